/*
 * Abstract binding for frg_recovery_hint. It stores six final view references (three TextViews and
 * three plain Views) and one @Bindable RecoveryHintBean whose setter subclasses implement. Static
 * inflate and bind methods are fixed to that layout. The overloads without a component take
 * DataBindingUtil's default and forward to the deprecated ones, which do the inflating or binding
 * through ViewDataBinding.
 */
package com.selvovel.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.main.model.RecoveryHintBean;

public abstract class RecoveryHintModel extends ViewDataBinding {

    @NonNull
    public final View loginHintLayout;
    @NonNull
    public final View loginTv;
    @NonNull
    public final TextView recoveryHint;
    @NonNull
    public final View recoveryHintLayout;
    @NonNull
    public final TextView recoveryRedeemHint;
    @NonNull
    public final TextView recoveryTip;
    /**
     * Null until a subclass stores a bean through setRecoveryhint; getRecoveryhint returns it as
     * is.
     */
    @Bindable
    protected RecoveryHintBean mRecoveryhint;

    /**
     * Views arrive in name order. loginHintLayout, loginTv and recoveryHintLayout share the type
     * View, and the three TextViews share theirs, so only the order keeps each field on the right
     * view.
     */
    protected RecoveryHintModel(Object _bindingComponent, View _root, int _localFieldCount
        , View loginHintLayout
        , View loginTv
        , TextView recoveryHint
        , View recoveryHintLayout
        , TextView recoveryRedeemHint
        , TextView recoveryTip
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginHintLayout = loginHintLayout;
        this.loginTv = loginTv;
        this.recoveryHint = recoveryHint;
        this.recoveryHintLayout = recoveryHintLayout;
        this.recoveryRedeemHint = recoveryRedeemHint;
        this.recoveryTip = recoveryTip;
    }

    /**
     * Abstract, so the concrete binding decides what storing the bean triggers.
     */
    public abstract void setRecoveryhint(@Nullable RecoveryHintBean Recoveryhint);

    @Nullable
    public RecoveryHintBean getRecoveryhint() {
        return mRecoveryhint;
    }

    @NonNull
    public static RecoveryHintModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecoveryHintModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates frg_recovery_hint. The root becomes the parent only if attachToRoot is true;
        // otherwise it just supplies layout parameters.
        return ViewDataBinding.<RecoveryHintModel>inflateInternal(inflater, R.layout.frg_recovery_hint, root, attachToRoot, component);
    }

    @NonNull
    public static RecoveryHintModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecoveryHintModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the returned root has none until the caller adds it.
        return ViewDataBinding.<RecoveryHintModel>inflateInternal(inflater, R.layout.frg_recovery_hint, null, false, component);
    }

    public static RecoveryHintModel bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecoveryHintModel bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from frg_recovery_hint and narrows the result to this
        // type.
        return (RecoveryHintModel)bind(component, view, R.layout.frg_recovery_hint);
    }
}
