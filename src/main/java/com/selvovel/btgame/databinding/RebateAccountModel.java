/*
 * Gives typed access to the RecyclerView and SwipeRefreshLayout of the frg_rebate_account layout,
 * and holds one RebateAccountBean variable. The inflate overloads build a new tree from
 * R.layout.frg_rebate_account, and bind wraps a tree already inflated from it. A subclass passes
 * the two views to the constructor and implements setRebateaccount, whose stored value
 * getRebateaccount returns.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.main.model.RebateAccountBean;

public abstract class RebateAccountModel extends ViewDataBinding {

    @NonNull
    public final RecyclerView rebateRv;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    /**
     * Null until setRebateaccount stores a bean. getRebateaccount reads it back.
     */
    @Bindable
    protected RebateAccountBean mRebateaccount;

    /**
     * rebateRv comes before refreshLayout here, so a subclass must pass them in that order
     * whatever slots they occupy.
     */
    protected RebateAccountModel(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView rebateRv
        , SwipeRefreshLayout refreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rebateRv = rebateRv;
        this.refreshLayout = refreshLayout;
    }

    /**
     * The concrete subclass is expected to keep the bean in mRebateaccount.
     */
    public abstract void setRebateaccount(@Nullable RebateAccountBean Rebateaccount);

    @Nullable
    public RebateAccountBean getRebateaccount() {
        return mRebateaccount;
    }

    /**
     * Uses DataBindingUtil's default component. root and attachToRoot follow
     * LayoutInflater.inflate.
     */
    @NonNull
    public static RebateAccountModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes an explicit binding component; the overload above forwards here with the default one.
     */
    @Deprecated
    @NonNull
    public static RebateAccountModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RebateAccountModel>inflateInternal(inflater, R.layout.frg_rebate_account, root, attachToRoot, component);
    }

    /**
     * Inflates detached with no parent, so the caller must place the root view into a container.
     */
    @NonNull
    public static RebateAccountModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RebateAccountModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<RebateAccountModel>inflateInternal(inflater, R.layout.frg_rebate_account, null, false, component);
    }

    /**
     * Wraps an existing view tree from frg_rebate_account instead of inflating a new one.
     */
    public static RebateAccountModel bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RebateAccountModel bind(@NonNull View view, @Nullable Object component) {
        return (RebateAccountModel)bind(component, view, R.layout.frg_rebate_account);
    }
}
