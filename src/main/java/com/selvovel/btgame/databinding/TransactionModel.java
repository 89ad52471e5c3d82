/*
 * Declares the typed view holder for the frg_transaction layout. It exposes fourteen views as
 * public final fields and keeps a bindable TransactionBean slot. Callers get an instance from the
 * static inflate or bind helpers. Those helpers fill in DataBindingUtil's default component when
 * none is given and pass everything to ViewDataBinding. A concrete subclass passes the views in
 * the constructor's alphabetical parameter order and implements setTransaction.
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
import com.selvovel.btgame.ui.main.model.TransactionBean;

public abstract class TransactionModel extends ViewDataBinding {

    @NonNull
    public final View buyAccountLayout;
    @NonNull
    public final TextView buyAccountTv;
    @NonNull
    public final View buyAccountV;
    @NonNull
    public final View myDealLayout;
    @NonNull
    public final TextView myDealTv;
    @NonNull
    public final View myDealV;
    @NonNull
    public final View queryBtn;
    @NonNull
    public final View sellAccountLayout;
    @NonNull
    public final TextView sellAccountTv;
    @NonNull
    public final View sellAccountV;
    @NonNull
    public final View transactionDynamicsLayout;
    @NonNull
    public final TextView transactionDynamicsTv;
    @NonNull
    public final View transactionDynamicsV;
    @NonNull
    public final ViewPager transactionVp;
    @Bindable
    protected TransactionBean mTransaction;

    protected TransactionModel(Object _bindingComponent, View _root, int _localFieldCount
        , View buyAccountLayout
        , TextView buyAccountTv
        , View buyAccountV
        , View myDealLayout
        , TextView myDealTv
        , View myDealV
        , View queryBtn
        , View sellAccountLayout
        , TextView sellAccountTv
        , View sellAccountV
        , View transactionDynamicsLayout
        , TextView transactionDynamicsTv
        , View transactionDynamicsV
        , ViewPager transactionVp
    ) {
        // Each field is final and assigned only here, so a subclass must pass every view in this
        // exact parameter order. Swapping two View arguments would still compile, but it would
        // point the fields at the wrong views.
        super(_bindingComponent, _root, _localFieldCount);
        this.buyAccountLayout = buyAccountLayout;
        this.buyAccountTv = buyAccountTv;
        this.buyAccountV = buyAccountV;
        this.myDealLayout = myDealLayout;
        this.myDealTv = myDealTv;
        this.myDealV = myDealV;
        this.queryBtn = queryBtn;
        this.sellAccountLayout = sellAccountLayout;
        this.sellAccountTv = sellAccountTv;
        this.sellAccountV = sellAccountV;
        this.transactionDynamicsLayout = transactionDynamicsLayout;
        this.transactionDynamicsTv = transactionDynamicsTv;
        this.transactionDynamicsV = transactionDynamicsV;
        this.transactionVp = transactionVp;
    }

    /**
     * Abstract so that each implementation chooses how storing the bean affects pending bindings.
     */
    public abstract void setTransaction(@Nullable TransactionBean Transaction);

    @Nullable
    public TransactionBean getTransaction() {
        // Returns the stored bean as it is, without copying it, or null if none was set.
        return mTransaction;
    }

    @NonNull
    public static TransactionModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component, so most callers never deal with components.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TransactionModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates frg_transaction under root. When attachToRoot is false, root only shapes the
        // layout parameters and the returned view stays detached.
        return ViewDataBinding.<TransactionModel>inflateInternal(inflater, R.layout.frg_transaction, root, attachToRoot, component);
    }

    @NonNull
    public static TransactionModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TransactionModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given and attachToRoot is false, so the caller gets a detached view tree
        // and attaches it itself.
        return ViewDataBinding.<TransactionModel>inflateInternal(inflater, R.layout.frg_transaction, null, false, component);
    }

    public static TransactionModel bind(@NonNull View view) {
        // Binds an already inflated view, with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TransactionModel bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes that view was inflated from frg_transaction.
        return (TransactionModel)bind(component, view, R.layout.frg_transaction);
    }
}
