/*
 * Gives typed access to nine views of the act_apply_rebate layout, among them a RecyclerView
 * inside a SwipeRefreshLayout, and holds one nullable ApplyRebateBean. inflate creates the tree
 * from that layout and returns its binding, and bind attaches to a tree already inflated. Both end
 * in the subclass constructor, which casts the mapped views and passes them to the constructor
 * here.
 */
package com.selvovel.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvovel.base.weight.GobackTitle;
import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.applyrebate.model.ApplyRebateBean;

public abstract class ApplyRebateModel extends ViewDataBinding {
  @NonNull
  public final TextView accountTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView rechargeMoneyTv;

  @NonNull
  public final RecyclerView recordRv;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView smallNameTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final GobackTitle title;

  /**
   * Null until a subclass setter runs. getApplyrebate returns it directly.
   */
  @Bindable
  protected ApplyRebateBean mApplyrebate;

  /**
   * Parameters are in name order, not layout order, so each caller must pass views in exactly this
   * sequence. Two adjacent TextViews swapped would still compile but would bind the wrong view.
   */
  protected ApplyRebateModel(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountTv, ImageView iconIv, TextView nameTv, TextView rechargeMoneyTv,
      RecyclerView recordRv, SwipeRefreshLayout refreshLayout, TextView smallNameTv,
      TextView timeTv, GobackTitle title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountTv = accountTv;
    this.iconIv = iconIv;
    this.nameTv = nameTv;
    this.rechargeMoneyTv = rechargeMoneyTv;
    this.recordRv = recordRv;
    this.refreshLayout = refreshLayout;
    this.smallNameTv = smallNameTv;
    this.timeTv = timeTv;
    this.title = title;
  }

  public abstract void setApplyrebate(@Nullable ApplyRebateBean applyrebate);

  @Nullable
  public ApplyRebateBean getApplyrebate() {
    return mApplyrebate;
  }

  @NonNull
  public static ApplyRebateModel inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the component DataBindingUtil holds by default, which is null when none was
    // installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ApplyRebateModel inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root only supplies layout parameters unless attachToRoot is true, in which case the tree is
    // added to it.
    return ViewDataBinding.<ApplyRebateModel>inflateInternal(inflater, R.layout.act_apply_rebate, root, attachToRoot, component);
  }

  @NonNull
  public static ApplyRebateModel inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ApplyRebateModel inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller places the root view itself.
    return ViewDataBinding.<ApplyRebateModel>inflateInternal(inflater, R.layout.act_apply_rebate, null, false, component);
  }

  public static ApplyRebateModel bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ApplyRebateModel bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for act_apply_rebate from view. The cast holds only for a view of that
    // layout.
    return (ApplyRebateModel)bind(component, view, R.layout.act_apply_rebate);
  }
}
