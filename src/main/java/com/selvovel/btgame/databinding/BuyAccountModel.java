/*
 * Declares the binding for the frg_buy_account layout. It exposes sixteen final view references:
 * the sell, classify, search and sort rows with their labels, a SwipeRefreshLayout, the account
 * RecyclerView, two SelfAdaptionGridView grids in a FrameLayout, a transparent image and a login
 * block. It also carries one bindable BuyAccountBean variable. Every static factory resolves to
 * either ViewDataBinding.inflateInternal or bind with the frg_buy_account id. The subclass finds
 * the views and implements the setter.
 */
package com.selvovel.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvovel.base.weight.SelfAdaptionGridView;
import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.main.model.BuyAccountBean;

public abstract class BuyAccountModel extends ViewDataBinding {
    @NonNull
    public final LinearLayout accountClassifyLayout;
    @NonNull
    public final TextView accountClassifyTv;
    @NonNull
    public final LinearLayout accountSearchLayout;
    @NonNull
    public final LinearLayout accountSortLayout;
    @NonNull
    public final TextView accountSortTv;
    @NonNull
    public final RecyclerView buyAccountRv;
    @NonNull
    public final FrameLayout gvLayout;
    @NonNull
    public final TextView loginHintTv;
    @NonNull
    public final LinearLayout loginLayout;
    @NonNull
    public final TextView loginTv;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TextView searchTv;
    @NonNull
    public final LinearLayout sellLayout;
    @NonNull
    public final SelfAdaptionGridView sortGv;
    @NonNull
    public final ImageView spinnerTransparentIv;
    @NonNull
    public final SelfAdaptionGridView typeGv;
    @Bindable
    protected BuyAccountBean mBuyaccount;

    /**
     * Each argument is stored unchanged in the field of the same name. The subclass must pass the
     * views in exactly this order, because several of them share a type, so a swap would still
     * compile and cast cleanly. Examples are the two grids and the four LinearLayouts.
     */
    protected BuyAccountModel(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout accountClassifyLayout, TextView accountClassifyTv,
            LinearLayout accountSearchLayout, LinearLayout accountSortLayout,
            TextView accountSortTv, RecyclerView buyAccountRv, FrameLayout gvLayout,
            TextView loginHintTv, LinearLayout loginLayout, TextView loginTv,
            SwipeRefreshLayout refreshLayout, TextView searchTv, LinearLayout sellLayout,
            SelfAdaptionGridView sortGv, ImageView spinnerTransparentIv,
            SelfAdaptionGridView typeGv) {
        // Hands the binding component, the root view and the count of observed local fields to
        // ViewDataBinding before any view field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.accountClassifyLayout = accountClassifyLayout;
        this.accountClassifyTv = accountClassifyTv;
        this.accountSearchLayout = accountSearchLayout;
        this.accountSortLayout = accountSortLayout;
        this.accountSortTv = accountSortTv;
        this.buyAccountRv = buyAccountRv;
        this.gvLayout = gvLayout;
        this.loginHintTv = loginHintTv;
        this.loginLayout = loginLayout;
        this.loginTv = loginTv;
        this.refreshLayout = refreshLayout;
        this.searchTv = searchTv;
        this.sellLayout = sellLayout;
        this.sortGv = sortGv;
        this.spinnerTransparentIv = spinnerTransparentIv;
        this.typeGv = typeGv;
    }

    /**
     * Abstract, so whether setting the bean affects pending bindings depends on the subclass.
     * getBuyaccount only returns the stored reference and is null until a bean is set.
     */
    public abstract void setBuyaccount(@Nullable BuyAccountBean buyaccount);

    @Nullable
    public BuyAccountBean getBuyaccount() {
        return mBuyaccount;
    }

    @NonNull
    public static BuyAccountModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses DataBindingUtil's default component. The root and attachToRoot arguments keep their
        // LayoutInflater meaning, so a null root with false yields a detached view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BuyAccountModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends here or in the parentless variant below. Both read the same
        // layout id.
        return ViewDataBinding.<BuyAccountModel>inflateInternal(inflater, R.layout.frg_buy_account, root, attachToRoot, component);
    }

    @NonNull
    public static BuyAccountModel inflate(@NonNull LayoutInflater inflater) {
        // The shortest form: it uses the default component and no parent. The caller attaches the
        // returned root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BuyAccountModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the inflated RelativeLayout root is not added to any
        // container.
        return ViewDataBinding.<BuyAccountModel>inflateInternal(inflater, R.layout.frg_buy_account, null, false, component);
    }

    public static BuyAccountModel bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BuyAccountModel bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view tree rather than creating one. The cast assumes the view
        // came from frg_buy_account.
        return (BuyAccountModel)bind(component, view, R.layout.frg_buy_account);
    }
}
