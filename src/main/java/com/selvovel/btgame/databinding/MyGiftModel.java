/*
 * Declares the abstract binding for the act_my_gift layout. It exposes a title bar, a search row
 * with an EditText and a delete ImageView, and a RecyclerView inside a SwipeRefreshLayout,
 * together with one bindable MyGiftBean. The inflate overloads create the layout and the bind
 * overloads wrap an existing view. Each overload that takes no component uses DataBindingUtil's
 * default component.
 */
package com.selvovel.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvovel.base.weight.GobackTitle;
import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.mygift.model.MyGiftBean;

public abstract class MyGiftModel extends ViewDataBinding {
  @NonNull
  public final ImageView delBtn;

  @NonNull
  public final RecyclerView gameRv;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final EditText searchGameEt;

  @NonNull
  public final LinearLayout searchGameLayout;

  @NonNull
  public final GobackTitle title;

  @Bindable
  protected MyGiftBean mMygift;

  /**
   * The view arguments follow field-name order rather than their order in the layout. The
   * superclass receives the component, root and local field count.
   */
  protected MyGiftModel(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView delBtn, RecyclerView gameRv, SwipeRefreshLayout refreshLayout, EditText searchGameEt,
      LinearLayout searchGameLayout, GobackTitle title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.delBtn = delBtn;
    this.gameRv = gameRv;
    this.refreshLayout = refreshLayout;
    this.searchGameEt = searchGameEt;
    this.searchGameLayout = searchGameLayout;
    this.title = title;
  }

  /**
   * Implementations must store the bean in mMygift so that getMygift can return it.
   */
  public abstract void setMygift(@Nullable MyGiftBean mygift);

  @Nullable
  public MyGiftBean getMygift() {
    return mMygift;
  }

  @NonNull
  public static MyGiftModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyGiftModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the inflated tree is not added to root, which only provides layout
    // parameters.
    return ViewDataBinding.<MyGiftModel>inflateInternal(inflater, R.layout.act_my_gift, root, attachToRoot, component);
  }

  @NonNull
  public static MyGiftModel inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyGiftModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and no attachment, so the returned root stands alone until the caller
    // adds it somewhere.
    return ViewDataBinding.<MyGiftModel>inflateInternal(inflater, R.layout.act_my_gift, null, false, component);
  }

  public static MyGiftModel bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyGiftModel bind(@NonNull View view, @Nullable Object component) {
    // Casting is valid only when the view came from act_my_gift.
    return (MyGiftModel)bind(component, view, R.layout.act_my_gift);
  }
}
