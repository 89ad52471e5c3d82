/*
 * Typed binding for the act_gift layout. It exposes a RecyclerView, the SwipeRefreshLayout holding
 * it and a GobackTitle, and keeps a bindable GiftBean that a subclass sets through setGift.
 * Instances come from the inflate overloads, which build R.layout.act_gift through
 * inflateInternal, or from the bind overloads, which wrap an existing root. Overloads missing a
 * component supply DataBindingUtil.getDefaultComponent().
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

import com.selvovel.base.weight.GobackTitle;
import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.gift.model.GiftBean;

public abstract class GiftModel extends ViewDataBinding {

    @NonNull
    public final RecyclerView giftRv;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final GobackTitle title;
    @Bindable
    protected GiftBean mGift;

    /**
     * The views come already cast from the subclass. _localFieldCount is handed to ViewDataBinding
     * unchanged.
     */
    protected GiftModel(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView giftRv
        , SwipeRefreshLayout refreshLayout
        , GobackTitle title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.giftRv = giftRv;
        this.refreshLayout = refreshLayout;
        this.title = title;
    }

    public abstract void setGift(@Nullable GiftBean Gift);

    @Nullable
    public GiftBean getGift() {
        return mGift;
    }

    @NonNull
    public static GiftModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GiftModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<GiftModel>inflateInternal(inflater, R.layout.act_gift, root, attachToRoot, component);
    }

    @NonNull
    public static GiftModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GiftModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<GiftModel>inflateInternal(inflater, R.layout.act_gift, null, false, component);
    }

    /**
     * The view must be the root of an inflated act_gift tree for the layout id below to select
     * this binding.
     */
    public static GiftModel bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GiftModel bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the ViewDataBinding returned for R.layout.act_gift.
        return (GiftModel)bind(component, view, R.layout.act_gift);
    }
}
