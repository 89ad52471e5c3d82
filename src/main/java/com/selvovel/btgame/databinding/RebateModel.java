/*
 * Gives typed access to the frg_rebate layout: three tab TextViews, a tip view paired with each,
 * and a ViewPager. It also holds one RebateBean variable. The inflate overloads create a new tree
 * from R.layout.frg_rebate, and bind wraps an existing one. A subclass passes the seven views in
 * constructor order and implements setRebate, whose value getRebate returns.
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
import androidx.viewpager.widget.ViewPager;

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.main.model.RebateBean;

public abstract class RebateModel extends ViewDataBinding {

    @NonNull
    public final View rebateAccountTip;
    @NonNull
    public final TextView rebateAccountTv;
    @NonNull
    public final View rebateHintTip;
    @NonNull
    public final TextView rebateHintTv;
    @NonNull
    public final View rebateRecordTip;
    @NonNull
    public final TextView rebateRecordTv;
    @NonNull
    public final ViewPager rebateVp;
    /**
     * Null until setRebate stores a bean; getRebate reads it.
     */
    @Bindable
    protected RebateBean mRebate;

    /**
     * Parameters alternate a tip View with its TextView for account, hint and record, then end
     * with the ViewPager. A subclass must pass them in this order.
     */
    protected RebateModel(Object _bindingComponent, View _root, int _localFieldCount
        , View rebateAccountTip
        , TextView rebateAccountTv
        , View rebateHintTip
        , TextView rebateHintTv
        , View rebateRecordTip
        , TextView rebateRecordTv
        , ViewPager rebateVp
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rebateAccountTip = rebateAccountTip;
        this.rebateAccountTv = rebateAccountTv;
        this.rebateHintTip = rebateHintTip;
        this.rebateHintTv = rebateHintTv;
        this.rebateRecordTip = rebateRecordTip;
        this.rebateRecordTv = rebateRecordTv;
        this.rebateVp = rebateVp;
    }

    /**
     * The concrete subclass keeps the bean in mRebate.
     */
    public abstract void setRebate(@Nullable RebateBean Rebate);

    @Nullable
    public RebateBean getRebate() {
        return mRebate;
    }

    /**
     * Supplies the default component; root and attachToRoot follow LayoutInflater.inflate.
     */
    @NonNull
    public static RebateModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RebateModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RebateModel>inflateInternal(inflater, R.layout.frg_rebate, root, attachToRoot, component);
    }

    /**
     * Inflates unattached with no parent, so the caller must add the root view to a container.
     */
    @NonNull
    public static RebateModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RebateModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<RebateModel>inflateInternal(inflater, R.layout.frg_rebate, null, false, component);
    }

    /**
     * Wraps an existing view tree inflated from frg_rebate.
     */
    public static RebateModel bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RebateModel bind(@NonNull View view, @Nullable Object component) {
        return (RebateModel)bind(component, view, R.layout.frg_rebate);
    }
}
