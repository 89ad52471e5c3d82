/*
 * Declares the typed view holder for the frg_recovery layout. Nine public final fields hold its
 * views, and a bindable RecoveryBean slot holds the data. Static inflate and bind helpers create a
 * binding or attach one to an existing view. The shorter overloads fetch DataBindingUtil's default
 * component and delegate to the deprecated ones, which take the component explicitly. A subclass
 * supplies the views in the constructor's parameter order and implements setRecovery.
 */
package com.selvovel.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.main.model.RecoveryBean;

public abstract class RecoveryModel extends ViewDataBinding {

    @NonNull
    public final View division;
    @NonNull
    public final View recoveryAccountTip;
    @NonNull
    public final TextView recoveryAccountTv;
    @NonNull
    public final View recoveryHintTip;
    @NonNull
    public final TextView recoveryHintTv;
    @NonNull
    public final LinearLayout recoveryItemLayout;
    @NonNull
    public final View recoveryRecordTip;
    @NonNull
    public final TextView recoveryRecordTv;
    @NonNull
    public final ViewPager recoveryVp;
    @Bindable
    protected RecoveryBean mRecovery;

    protected RecoveryModel(Object _bindingComponent, View _root, int _localFieldCount
        , View division
        , View recoveryAccountTip
        , TextView recoveryAccountTv
        , View recoveryHintTip
        , TextView recoveryHintTv
        , LinearLayout recoveryItemLayout
        , View recoveryRecordTip
        , TextView recoveryRecordTv
        , ViewPager recoveryVp
    ) {
        // The view fields are assigned only here and are final, so each keeps the view the
        // subclass passed for the binding's whole life. _localFieldCount goes to the base class
        // unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.division = division;
        this.recoveryAccountTip = recoveryAccountTip;
        this.recoveryAccountTv = recoveryAccountTv;
        this.recoveryHintTip = recoveryHintTip;
        this.recoveryHintTv = recoveryHintTv;
        this.recoveryItemLayout = recoveryItemLayout;
        this.recoveryRecordTip = recoveryRecordTip;
        this.recoveryRecordTv = recoveryRecordTv;
        this.recoveryVp = recoveryVp;
    }

    /**
     * Abstract so that each implementation decides what storing the bean triggers, for example
     * whether it schedules a rebind.
     */
    public abstract void setRecovery(@Nullable RecoveryBean Recovery);

    @Nullable
    public RecoveryBean getRecovery() {
        return mRecovery;
    }

    @NonNull
    public static RecoveryModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so a caller who has no component of its own can inflate with
        // just the inflater, parent and attach flag.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecoveryModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates frg_recovery with the given parent. When attachToRoot is false, root only
        // supplies layout parameters and the view comes back detached.
        return ViewDataBinding.<RecoveryModel>inflateInternal(inflater, R.layout.frg_recovery, root, attachToRoot, component);
    }

    @NonNull
    public static RecoveryModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecoveryModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false for attachToRoot, so the view comes back unattached and
        // the caller must add it to a hierarchy itself.
        return ViewDataBinding.<RecoveryModel>inflateInternal(inflater, R.layout.frg_recovery, null, false, component);
    }

    public static RecoveryModel bind(@NonNull View view) {
        // Binds a view that already exists instead of inflating a new one, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecoveryModel bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from frg_recovery; a view from another layout
        // does not yield this type.
        return (RecoveryModel)bind(component, view, R.layout.frg_recovery);
    }
}
