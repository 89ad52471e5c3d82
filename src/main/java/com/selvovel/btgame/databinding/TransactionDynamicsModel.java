/*
 * Exposes the five views of the frg_transaction_dynamics layout as final fields: a list, a
 * pull-to-refresh container and a login prompt group. It also holds the bindable
 * TransactionDynamicsBean. The static inflate and bind overloads create or wrap that layout and
 * return this type, and the protected constructor assigns each view once. The bean is written
 * through the abstract setter and read with getTransactiondynamics.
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
import com.selvovel.btgame.ui.main.model.TransactionDynamicsBean;

public abstract class TransactionDynamicsModel extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView dynamicsRv;
    @NonNull
    public final TextView loginHintTv;
    @NonNull
    public final android.widget.LinearLayout loginLayout;
    @NonNull
    public final TextView loginTv;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    /**
     * Null until the subclass setter stores a bean.
     */
    @Bindable
    protected TransactionDynamicsBean mTransactiondynamics;

    protected TransactionDynamicsModel(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView dynamicsRv
        , TextView loginHintTv
        , android.widget.LinearLayout loginLayout
        , TextView loginTv
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
    ) {
        // _localFieldCount passes unchanged to the base class.
        super(_bindingComponent, _root, _localFieldCount);
        this.dynamicsRv = dynamicsRv;
        this.loginHintTv = loginHintTv;
        this.loginLayout = loginLayout;
        this.loginTv = loginTv;
        this.refreshLayout = refreshLayout;
    }

    /**
     * The method is abstract, so the subclass chooses what storing the bean does.
     */
    public abstract void setTransactiondynamics(@Nullable TransactionDynamicsBean Transactiondynamics);
    @Nullable
    public TransactionDynamicsBean getTransactiondynamics() {
        return mTransactiondynamics;
    }
    @NonNull
    public static TransactionDynamicsModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default component and delegates to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransactionDynamicsModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated tree is added to root; with false, root is used only
        // for layout parameters.
        return ViewDataBinding.<TransactionDynamicsModel>inflateInternal(inflater, R.layout.frg_transaction_dynamics, root, attachToRoot, component);
    }
    @NonNull
    public static TransactionDynamicsModel inflate(@NonNull LayoutInflater inflater) {
        // The parentless form uses the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransactionDynamicsModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and attachToRoot false, the returned tree has no parent.
        return ViewDataBinding.<TransactionDynamicsModel>inflateInternal(inflater, R.layout.frg_transaction_dynamics, null, false, component);
    }
    public static TransactionDynamicsModel bind(@NonNull View view) {
        // Wraps a view already inflated from frg_transaction_dynamics.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TransactionDynamicsModel bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because the base bind returns the general binding type.
        return (TransactionDynamicsModel)bind(component, view, R.layout.frg_transaction_dynamics);
    }
}
