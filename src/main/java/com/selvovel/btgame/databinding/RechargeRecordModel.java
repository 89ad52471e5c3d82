/*
 * Abstract binding for the act_recharge_record layout, holding nine typed view references that are
 * set once in the constructor. Its static inflate and bind entry points resolve to
 * ViewDataBinding.inflateInternal or bind with that layout id. The overloads without a component
 * fetch DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads, which do
 * the work. RechargeRecordModelImpl supplies the views from its mapped array.
 */
package com.selvovel.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvovel.base.weight.GobackTitle;
import com.selvovel.btgame.R;

/**
 * Binding of act_recharge_record. BR has no id for this screen, so it declares no variable.
 */
public abstract class RechargeRecordModel extends ViewDataBinding {

    @NonNull
    public final SwipeRefreshLayout expenditureRefreshLayout;
    @NonNull
    public final RecyclerView expenditureRv;
    @NonNull
    public final View expenditureTip;
    @NonNull
    public final TextView expenditureTv;
    @NonNull
    public final SwipeRefreshLayout incomeRefreshLayout;
    @NonNull
    public final RecyclerView incomeRv;
    @NonNull
    public final View incomeTip;
    @NonNull
    public final TextView incomeTv;
    @NonNull
    public final GobackTitle title;

    /**
     * Views arrive in name order, from expenditureRefreshLayout through title. The two
     * SwipeRefreshLayout, RecyclerView, View and TextView parameters share types pairwise, so a
     * swapped pair still compiles but binds each field to the wrong view.
     */
    protected RechargeRecordModel(Object _bindingComponent, View _root, int _localFieldCount
        , SwipeRefreshLayout expenditureRefreshLayout
        , RecyclerView expenditureRv
        , View expenditureTip
        , TextView expenditureTv
        , SwipeRefreshLayout incomeRefreshLayout
        , RecyclerView incomeRv
        , View incomeTip
        , TextView incomeTv
        , GobackTitle title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.expenditureRefreshLayout = expenditureRefreshLayout;
        this.expenditureRv = expenditureRv;
        this.expenditureTip = expenditureTip;
        this.expenditureTv = expenditureTv;
        this.incomeRefreshLayout = incomeRefreshLayout;
        this.incomeRv = incomeRv;
        this.incomeTip = incomeTip;
        this.incomeTv = incomeTv;
        this.title = title;
    }

    @NonNull
    public static RechargeRecordModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the component set through DataBindingUtil.setDefaultComponent, which is null when
        // none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RechargeRecordModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates act_recharge_record. The root becomes the parent only when attachToRoot is
        // true; otherwise it just supplies layout parameters.
        return ViewDataBinding.<RechargeRecordModel>inflateInternal(inflater, R.layout.act_recharge_record, root, attachToRoot, component);
    }

    @NonNull
    public static RechargeRecordModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RechargeRecordModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the returned root has no parent and gets
        // no layout parameters from one.
        return ViewDataBinding.<RechargeRecordModel>inflateInternal(inflater, R.layout.act_recharge_record, null, false, component);
    }

    public static RechargeRecordModel bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RechargeRecordModel bind(@NonNull View view, @Nullable Object component) {
        // The library bind returns a plain ViewDataBinding, so the result is cast here; the view
        // is treated as the root of act_recharge_record.
        return (RechargeRecordModel)bind(component, view, R.layout.act_recharge_record);
    }
}
