/*
 * Gives typed access to six views of the act_account_management layout and holds one nullable
 * AccountManagementBean. The static inflate methods build a view tree from that layout and return
 * its binding, and bind wraps a view that is already inflated. Either way, the concrete subclass
 * runs the constructor that fills the view fields. Storing the bean is left abstract, while
 * reading it returns the protected field directly.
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
import com.selvovel.btgame.ui.accountmanagement.model.AccountManagementBean;

public abstract class AccountManagementModel extends ViewDataBinding {
  @NonNull
  public final RecyclerView accountRv;

  @NonNull
  public final ImageView delBtn;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final EditText searchAccountEt;

  @NonNull
  public final LinearLayout searchAccountLayout;

  @NonNull
  public final GobackTitle title;

  /**
   * Starts null and stays so until a subclass setter stores a value. getAccountmanagement returns
   * it unchanged.
   */
  @Bindable
  protected AccountManagementBean mAccountmanagement;

  /**
   * Views are stored exactly as passed. The subclass casts them out of its mapped view array, so
   * renaming or retyping a view in the layout must be mirrored in these parameters.
   */
  protected AccountManagementModel(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView accountRv, ImageView delBtn, SwipeRefreshLayout refreshLayout,
      EditText searchAccountEt, LinearLayout searchAccountLayout, GobackTitle title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountRv = accountRv;
    this.delBtn = delBtn;
    this.refreshLayout = refreshLayout;
    this.searchAccountEt = searchAccountEt;
    this.searchAccountLayout = searchAccountLayout;
    this.title = title;
  }

  public abstract void setAccountmanagement(@Nullable AccountManagementBean accountmanagement);

  @Nullable
  public AccountManagementBean getAccountmanagement() {
    return mAccountmanagement;
  }

  @NonNull
  public static AccountManagementModel inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was installed through DataBindingUtil, or null if none
    // was.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static AccountManagementModel inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the new tree takes root's layout parameters but is not added to
    // root.
    return ViewDataBinding.<AccountManagementModel>inflateInternal(inflater, R.layout.act_account_management, root, attachToRoot, component);
  }

  @NonNull
  public static AccountManagementModel inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static AccountManagementModel inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<AccountManagementModel>inflateInternal(inflater, R.layout.act_account_management, null, false, component);
  }

  public static AccountManagementModel bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static AccountManagementModel bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from act_account_management, because the layout
    // id selects which binding class is created.
    return (AccountManagementModel)bind(component, view, R.layout.act_account_management);
  }
}
