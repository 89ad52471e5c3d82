/*
 * Gives typed access to the frg_rebate_hint layout's two hint containers and its loginTv view, and
 * holds one RebateHintBean variable. New trees come from the inflate overloads using
 * R.layout.frg_rebate_hint. Existing trees are wrapped by bind. A subclass passes the three views
 * to the constructor and implements setRebatehint, and getRebatehint returns what was stored.
 */
package com.selvovel.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.main.model.RebateHintBean;

public abstract class RebateHintModel extends ViewDataBinding {

    @NonNull
    public final View loginHintLayout;
    @NonNull
    public final View loginTv;
    /**
     * Typed as LinearLayout, while the other two fields are plain Views.
     */
    @NonNull
    public final LinearLayout rebateHintLayout;
    /**
     * Null until setRebatehint stores a bean.
     */
    @Bindable
    protected RebateHintBean mRebatehint;

    /**
     * Parameter order is loginHintLayout, loginTv, rebateHintLayout. A subclass must follow it
     * regardless of slot numbers.
     */
    protected RebateHintModel(Object _bindingComponent, View _root, int _localFieldCount
        , View loginHintLayout
        , View loginTv
        , LinearLayout rebateHintLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginHintLayout = loginHintLayout;
        this.loginTv = loginTv;
        this.rebateHintLayout = rebateHintLayout;
    }

    /**
     * The concrete subclass keeps the bean in mRebatehint for getRebatehint.
     */
    public abstract void setRebatehint(@Nullable RebateHintBean Rebatehint);

    @Nullable
    public RebateHintBean getRebatehint() {
        return mRebatehint;
    }

    /**
     * Forwards with the default component; root and attachToRoot follow LayoutInflater.inflate.
     */
    @NonNull
    public static RebateHintModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RebateHintModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RebateHintModel>inflateInternal(inflater, R.layout.frg_rebate_hint, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and unattached, leaving placement of the root view to the caller.
     */
    @NonNull
    public static RebateHintModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RebateHintModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<RebateHintModel>inflateInternal(inflater, R.layout.frg_rebate_hint, null, false, component);
    }

    /**
     * Wraps a view tree already inflated from frg_rebate_hint.
     */
    public static RebateHintModel bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RebateHintModel bind(@NonNull View view, @Nullable Object component) {
        return (RebateHintModel)bind(component, view, R.layout.frg_rebate_hint);
    }
}
