/*
 * Gives typed access to the twelve views of the act_rebate_detail layout: nine EditTexts, the
 * rootLayout and submitTv views, and a GobackTitle. It also holds one RebateDetailBean variable.
 * The inflate overloads build a new tree from R.layout.act_rebate_detail, and bind wraps an
 * existing one. A subclass passes the views to the constructor in parameter order and implements
 * setRebatedetail, whose stored bean getRebatedetail returns.
 */
package com.selvovel.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvovel.base.weight.GobackTitle;
import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.rebatedetail.model.RebateDetailBean;

public abstract class RebateDetailModel extends ViewDataBinding {

    @NonNull
    public final EditText accountEt;
    @NonNull
    public final EditText gameNameEt;
    @NonNull
    public final EditText gameRegionalEt;
    @NonNull
    public final EditText idEt;
    @NonNull
    public final EditText memberEt;
    @NonNull
    public final EditText nameEt;
    @NonNull
    public final EditText rechargeDataEt;
    @NonNull
    public final EditText rechargeMoneyEt;
    @NonNull
    public final EditText remarksEt;
    /**
     * rootLayout is a view inside the tree, separate from the binding's own root view.
     */
    @NonNull
    public final View rootLayout;
    @NonNull
    public final View submitTv;
    @NonNull
    public final GobackTitle title;
    /**
     * Null until setRebatedetail stores a bean. getRebatedetail reads it back.
     */
    @Bindable
    protected RebateDetailBean mRebatedetail;

    /**
     * The parameters run in field-name order, from accountEt to title. A subclass must match this
     * order, not the order of the views in the layout.
     */
    protected RebateDetailModel(Object _bindingComponent, View _root, int _localFieldCount
        , EditText accountEt
        , EditText gameNameEt
        , EditText gameRegionalEt
        , EditText idEt
        , EditText memberEt
        , EditText nameEt
        , EditText rechargeDataEt
        , EditText rechargeMoneyEt
        , EditText remarksEt
        , View rootLayout
        , View submitTv
        , GobackTitle title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountEt = accountEt;
        this.gameNameEt = gameNameEt;
        this.gameRegionalEt = gameRegionalEt;
        this.idEt = idEt;
        this.memberEt = memberEt;
        this.nameEt = nameEt;
        this.rechargeDataEt = rechargeDataEt;
        this.rechargeMoneyEt = rechargeMoneyEt;
        this.remarksEt = remarksEt;
        this.rootLayout = rootLayout;
        this.submitTv = submitTv;
        this.title = title;
    }

    /**
     * The concrete subclass keeps the bean in mRebatedetail.
     */
    public abstract void setRebatedetail(@Nullable RebateDetailBean Rebatedetail);

    @Nullable
    public RebateDetailBean getRebatedetail() {
        return mRebatedetail;
    }

    /**
     * Supplies the default component; root and attachToRoot have LayoutInflater.inflate's meaning.
     */
    @NonNull
    public static RebateDetailModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes an explicit binding component and inflates R.layout.act_rebate_detail through
     * ViewDataBinding.
     */
    @Deprecated
    @NonNull
    public static RebateDetailModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RebateDetailModel>inflateInternal(inflater, R.layout.act_rebate_detail, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent and without attaching; the caller must add the root view itself.
     */
    @NonNull
    public static RebateDetailModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RebateDetailModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<RebateDetailModel>inflateInternal(inflater, R.layout.act_rebate_detail, null, false, component);
    }

    /**
     * Wraps views already inflated from act_rebate_detail. The cast assumes that layout produced
     * the view.
     */
    public static RebateDetailModel bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RebateDetailModel bind(@NonNull View view, @Nullable Object component) {
        return (RebateDetailModel)bind(component, view, R.layout.act_rebate_detail);
    }
}
