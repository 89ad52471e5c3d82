/*
 * Declares the abstract binding for the act_game_list layout. It exposes three views from that
 * layout as public final fields and holds one bindable GameListBean. The static inflate overloads
 * create the layout through ViewDataBinding.inflateInternal, and the bind overloads attach to a
 * view that is already inflated. The shorter overloads pass DataBindingUtil's default component on
 * to the deprecated ones that take an explicit component. Subclasses supply the setter that stores
 * the bean.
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
import com.selvovel.btgame.ui.gamelist.model.GameListBean;

public abstract class MoreListModel extends ViewDataBinding {
  @NonNull
  public final RecyclerView gameRv;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final GobackTitle title;

  @Bindable
  protected GameListBean mMorelist;

  /**
   * Stores views that a subclass has already looked up. The superclass keeps the component, the
   * root view and the count of observed local fields.
   */
  protected MoreListModel(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView gameRv, SwipeRefreshLayout refreshLayout, GobackTitle title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gameRv = gameRv;
    this.refreshLayout = refreshLayout;
    this.title = title;
  }

  /**
   * Implementations must place the bean in mMorelist, because getMorelist reads that field.
   */
  public abstract void setMorelist(@Nullable GameListBean morelist);

  @Nullable
  public GameListBean getMorelist() {
    return mMorelist;
  }

  @NonNull
  public static MoreListModel inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MoreListModel inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the layout is not added to root. Root then only provides layout
    // parameters.
    return ViewDataBinding.<MoreListModel>inflateInternal(inflater, R.layout.act_game_list, root, attachToRoot, component);
  }

  @NonNull
  public static MoreListModel inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MoreListModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned root is not attached to any container.
    return ViewDataBinding.<MoreListModel>inflateInternal(inflater, R.layout.act_game_list, null, false, component);
  }

  public static MoreListModel bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MoreListModel bind(@NonNull View view, @Nullable Object component) {
    // The cast only succeeds when the view was inflated from act_game_list, because bind looks the
    // layout up by that id.
    return (MoreListModel)bind(component, view, R.layout.act_game_list);
  }
}
