/*
 * Binding base for the act_pay layout that exposes no view handles, only a bindable PayBean with
 * an abstract setter and a plain getter. The static inflate and bind overloads route to the data
 * binding library with the act_pay layout id and cast the result. When no component is given, they
 * fall back to the default component.
 */
package com.selvovel.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.pay.model.PayBean;

public abstract class PayModel extends ViewDataBinding {

    @Bindable
    protected PayBean mPay;

    /**
     * Takes no view parameters; only the count of local observable fields reaches the base class.
     */
    protected PayModel(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setPay(@Nullable PayBean Pay);
    @Nullable
    public PayBean getPay() {
        return mPay;
    }
    @NonNull
    public static PayModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PayModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only because act_pay resolves to a PayModel subclass.
        return (PayModel)ViewDataBinding.inflateInternal(inflater, R.layout.act_pay, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PayModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PayModel inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (PayModel)ViewDataBinding.inflateInternal(inflater, R.layout.act_pay, null, false, bindingComponent);
    }
    public static PayModel bind(@NonNull View view) {
        // Binds an existing act_pay view tree rather than inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PayModel bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (PayModel)bind(bindingComponent, view, com.selvovel.btgame.R.layout.act_pay);
    }
}
