/*
 * Declares the abstract binding for the frg_my layout. It exposes eighteen views as public final
 * fields: a personal area with portrait, name and id, a card area, coupon, integral and money rows
 * each with a layout and a TextView, a tab layout, and a ScrollView. It also holds one bindable
 * MyBean for subclasses to set. The inflate overloads create the layout, the bind overloads wrap
 * an existing view, and the overloads without a component use DataBindingUtil's default component.
 */
package com.selvovel.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.main.model.MyBean;

public abstract class MyModel extends ViewDataBinding {
  @NonNull
  public final RelativeLayout cardContentLayout;

  @NonNull
  public final TextView cardContentTv;

  @NonNull
  public final ImageView cardIv;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final TextView cardNameTv;

  @NonNull
  public final TextView cardTv;

  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final TextView couponTv;

  @NonNull
  public final TextView idTv;

  @NonNull
  public final LinearLayout integralLayout;

  @NonNull
  public final TextView integralTv;

  @NonNull
  public final LinearLayout moneyLayout;

  @NonNull
  public final TextView moneyTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final RelativeLayout personalLayout;

  @NonNull
  public final ImageView portraitIv;

  /**
   * Holds the ScrollView passed in as the root argument. It is stored separately from the _root
   * view that ViewDataBinding receives.
   */
  @NonNull
  public final ScrollView root;

  @NonNull
  public final LinearLayout tabLayout;

  @Bindable
  protected MyBean mMy;

  /**
   * The eighteen views arrive in field-name order. Several TextView and LinearLayout arguments
   * share a type, so a misplaced argument still compiles but binds the wrong view.
   */
  protected MyModel(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout cardContentLayout, TextView cardContentTv, ImageView cardIv,
      LinearLayout cardLayout, TextView cardNameTv, TextView cardTv, LinearLayout couponLayout,
      TextView couponTv, TextView idTv, LinearLayout integralLayout, TextView integralTv,
      LinearLayout moneyLayout, TextView moneyTv, TextView nameTv, RelativeLayout personalLayout,
      ImageView portraitIv, ScrollView root, LinearLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContentLayout = cardContentLayout;
    this.cardContentTv = cardContentTv;
    this.cardIv = cardIv;
    this.cardLayout = cardLayout;
    this.cardNameTv = cardNameTv;
    this.cardTv = cardTv;
    this.couponLayout = couponLayout;
    this.couponTv = couponTv;
    this.idTv = idTv;
    this.integralLayout = integralLayout;
    this.integralTv = integralTv;
    this.moneyLayout = moneyLayout;
    this.moneyTv = moneyTv;
    this.nameTv = nameTv;
    this.personalLayout = personalLayout;
    this.portraitIv = portraitIv;
    this.root = root;
    this.tabLayout = tabLayout;
  }

  /**
   * Implementations must write the bean to mMy, because getMy reads that field.
   */
  public abstract void setMy(@Nullable MyBean my);

  @Nullable
  public MyBean getMy() {
    return mMy;
  }

  @NonNull
  public static MyModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the inflated layout is not added to root. Root only supplies layout
    // parameters.
    return ViewDataBinding.<MyModel>inflateInternal(inflater, R.layout.frg_my, root, attachToRoot, component);
  }

  @NonNull
  public static MyModel inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and without attaching the result.
    return ViewDataBinding.<MyModel>inflateInternal(inflater, R.layout.frg_my, null, false, component);
  }

  public static MyModel bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyModel bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from frg_my.
    return (MyModel)bind(component, view, R.layout.frg_my);
  }
}
