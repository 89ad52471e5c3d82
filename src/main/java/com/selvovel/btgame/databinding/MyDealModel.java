/*
 * Declares the abstract binding for the frg_my_deal layout, which holds three parallel sections
 * named purchased, sell and collection. Each section has a SwipeRefreshLayout, a RecyclerView, a
 * tip View and a TextView, and a dealLayout LinearLayout sits alongside them. All thirteen views
 * are public final fields, and one bindable MyDealBean is held for subclasses to set. The inflate
 * and bind overloads create or attach the binding, and the forms without a component pass
 * DataBindingUtil's default component to the deprecated forms.
 */
package com.selvovel.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.main.model.MyDealBean;

public abstract class MyDealModel extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout collectionRefreshLayout;

  @NonNull
  public final RecyclerView collectionRv;

  @NonNull
  public final View collectionTip;

  @NonNull
  public final TextView collectionTv;

  @NonNull
  public final LinearLayout dealLayout;

  @NonNull
  public final SwipeRefreshLayout purchasedRefreshLayout;

  @NonNull
  public final RecyclerView purchasedRv;

  @NonNull
  public final View purchasedTip;

  @NonNull
  public final TextView purchasedTv;

  @NonNull
  public final SwipeRefreshLayout sellRefreshLayout;

  @NonNull
  public final RecyclerView sellRv;

  @NonNull
  public final View sellTip;

  @NonNull
  public final TextView sellTv;

  @Bindable
  protected MyDealBean mMydeal;

  /**
   * The arguments arrive in field-name order. Each section passes one SwipeRefreshLayout,
   * RecyclerView, View and TextView, so swapping two arguments of the same type still compiles but
   * wires a view to the wrong section's field.
   */
  protected MyDealModel(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRefreshLayout collectionRefreshLayout, RecyclerView collectionRv, View collectionTip,
      TextView collectionTv, LinearLayout dealLayout, SwipeRefreshLayout purchasedRefreshLayout,
      RecyclerView purchasedRv, View purchasedTip, TextView purchasedTv,
      SwipeRefreshLayout sellRefreshLayout, RecyclerView sellRv, View sellTip, TextView sellTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collectionRefreshLayout = collectionRefreshLayout;
    this.collectionRv = collectionRv;
    this.collectionTip = collectionTip;
    this.collectionTv = collectionTv;
    this.dealLayout = dealLayout;
    this.purchasedRefreshLayout = purchasedRefreshLayout;
    this.purchasedRv = purchasedRv;
    this.purchasedTip = purchasedTip;
    this.purchasedTv = purchasedTv;
    this.sellRefreshLayout = sellRefreshLayout;
    this.sellRv = sellRv;
    this.sellTip = sellTip;
    this.sellTv = sellTv;
  }

  /**
   * Implementations store the bean in mMydeal, which getMydeal returns.
   */
  public abstract void setMydeal(@Nullable MyDealBean mydeal);

  @Nullable
  public MyDealBean getMydeal() {
    return mMydeal;
  }

  @NonNull
  public static MyDealModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyDealModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the inflated view is not added to root. Root then only provides
    // layout parameters.
    return ViewDataBinding.<MyDealModel>inflateInternal(inflater, R.layout.frg_my_deal, root, attachToRoot, component);
  }

  @NonNull
  public static MyDealModel inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyDealModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the caller must place the returned
    // root itself.
    return ViewDataBinding.<MyDealModel>inflateInternal(inflater, R.layout.frg_my_deal, null, false, component);
  }

  public static MyDealModel bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyDealModel bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from frg_my_deal.
    return (MyDealModel)bind(component, view, R.layout.frg_my_deal);
  }
}
