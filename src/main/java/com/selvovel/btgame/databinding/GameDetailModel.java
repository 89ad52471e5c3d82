/*
 * Declares the binding for the act_game_detail layout. It holds 56 public final view references,
 * one bindable GameDetailBean slot, and static factories that inflate or bind that layout. Each
 * view field is assigned once in the constructor and never reassigned, so screen code can keep and
 * use these references for the binding's whole lifetime. Every factory routes through
 * ViewDataBinding with the same layout resource. The concrete subclass finds the views, passes
 * them in the constructor's order and implements setGamedetail.
 */
package com.selvovel.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvovel.base.weight.FlowTagLayout;
import com.selvovel.base.weight.GobackTitle;
import com.selvovel.base.weight.StickyScrollView;
import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.gamedetail.model.GameDetailBean;
import com.selvovel.btgame.weight.web.BaseWebView;

public abstract class GameDetailModel extends ViewDataBinding {
  @NonNull
  public final TextView activityPointTv;

  /**
   * The binding sets no adapter or layout manager here or on commentRv and gameRv. A RecyclerView
   * without a layout manager lays out no items, so screen code must supply both before any list
   * content appears.
   */
  @NonNull
  public final RecyclerView activityRv;

  /**
   * Typed as plain View, as are commentTip and welfareTip, so only View methods such as
   * setVisibility are available without a cast.
   */
  @NonNull
  public final View activityTip;

  @NonNull
  public final TextView activityTipTv;

  @NonNull
  public final ImageView collectionIv;

  @NonNull
  public final LinearLayout collectionLayout;

  @NonNull
  public final TextView collectionTv;

  @NonNull
  public final TextView commentHint;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final LinearLayout commentListLayout;

  @NonNull
  public final TextView commentPointTv;

  @NonNull
  public final RecyclerView commentRv;

  @NonNull
  public final View commentTip;

  @NonNull
  public final TextView commentTipTv;

  @NonNull
  public final TextView commentTv;

  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final TextView couponPointTv;

  @NonNull
  public final TextView discountTv;

  @NonNull
  public final LinearLayout downloadLayout;

  @NonNull
  public final TextView downloadTv;

  @NonNull
  public final LinearLayout footLayoout;

  @NonNull
  public final FlowTagLayout gameFlagLayout;

  @NonNull
  public final RecyclerView gameRv;

  @NonNull
  public final LinearLayout gameTabLayout;

  @NonNull
  public final LinearLayout giftLayout;

  @NonNull
  public final TextView giftPointTv;

  @NonNull
  public final RelativeLayout hintLayout;

  @NonNull
  public final TextView hintTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final ImageView moreIv;

  @NonNull
  public final LinearLayout moreLayout;

  @NonNull
  public final LinearLayout moreServiceLayout;

  @NonNull
  public final TextView moreTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView newServiceHint;

  @NonNull
  public final TextView rebateHint;

  @NonNull
  public final TextView rebateHintTv;

  @NonNull
  public final RelativeLayout rebateLayout;

  @NonNull
  public final TextView rebateTv;

  /**
   * The binding registers no OnRefreshListener, so screen code must add one to react to a pull
   * gesture. It must also call setRefreshing(false) itself to stop the indicator.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final StickyScrollView scrollView;

  @NonNull
  public final RelativeLayout serviceLayout;

  @NonNull
  public final TextView serviceTypeTv;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final TextView sizeTv;

  @NonNull
  public final TextView smallNameTv;

  @NonNull
  public final GobackTitle title;

  @NonNull
  public final TextView typeTv;

  @NonNull
  public final TextView vipHint;

  @NonNull
  public final TextView vipHintTv;

  @NonNull
  public final BaseWebView vipHintWebview;

  @NonNull
  public final TextView welfareHint;

  @NonNull
  public final LinearLayout welfareLayout;

  @NonNull
  public final View welfareTip;

  @NonNull
  public final TextView welfareTipTv;

  @NonNull
  public final TextView welfareTv;

  /**
   * Starts as null and is stored only through the subclass's setGamedetail. getGamedetail returns
   * it unchanged, so a reader sees exactly the last bean set, including null.
   */
  @Bindable
  protected GameDetailBean mGamedetail;

  /**
   * The 56 view parameters follow alphabetical field order, while the subclass takes them from
   * layout slots in a different order. Many share a type such as TextView or LinearLayout, so a
   * misplaced argument still compiles and silently wires the wrong view. Adding a view means
   * adding a field, a parameter here and an assignment below, all in step.
   */
  protected GameDetailModel(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activityPointTv, RecyclerView activityRv, View activityTip, TextView activityTipTv,
      ImageView collectionIv, LinearLayout collectionLayout, TextView collectionTv,
      TextView commentHint, LinearLayout commentLayout, LinearLayout commentListLayout,
      TextView commentPointTv, RecyclerView commentRv, View commentTip, TextView commentTipTv,
      TextView commentTv, LinearLayout couponLayout, TextView couponPointTv, TextView discountTv,
      LinearLayout downloadLayout, TextView downloadTv, LinearLayout footLayoout,
      FlowTagLayout gameFlagLayout, RecyclerView gameRv, LinearLayout gameTabLayout,
      LinearLayout giftLayout, TextView giftPointTv, RelativeLayout hintLayout, TextView hintTv,
      ImageView iconIv, ImageView moreIv, LinearLayout moreLayout, LinearLayout moreServiceLayout,
      TextView moreTv, TextView nameTv, TextView newServiceHint, TextView rebateHint,
      TextView rebateHintTv, RelativeLayout rebateLayout, TextView rebateTv,
      SwipeRefreshLayout refreshLayout, StickyScrollView scrollView, RelativeLayout serviceLayout,
      TextView serviceTypeTv, LinearLayout shareLayout, TextView sizeTv, TextView smallNameTv,
      GobackTitle title, TextView typeTv, TextView vipHint, TextView vipHintTv,
      BaseWebView vipHintWebview, TextView welfareHint, LinearLayout welfareLayout, View welfareTip,
      TextView welfareTipTv, TextView welfareTv) {
    // _localFieldCount sizes the parent's table of watched observable fields; the concrete
    // subclass passes 0, so nothing is watched.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityPointTv = activityPointTv;
    this.activityRv = activityRv;
    this.activityTip = activityTip;
    this.activityTipTv = activityTipTv;
    this.collectionIv = collectionIv;
    this.collectionLayout = collectionLayout;
    this.collectionTv = collectionTv;
    this.commentHint = commentHint;
    this.commentLayout = commentLayout;
    this.commentListLayout = commentListLayout;
    this.commentPointTv = commentPointTv;
    this.commentRv = commentRv;
    this.commentTip = commentTip;
    this.commentTipTv = commentTipTv;
    this.commentTv = commentTv;
    this.couponLayout = couponLayout;
    this.couponPointTv = couponPointTv;
    this.discountTv = discountTv;
    this.downloadLayout = downloadLayout;
    this.downloadTv = downloadTv;
    this.footLayoout = footLayoout;
    this.gameFlagLayout = gameFlagLayout;
    this.gameRv = gameRv;
    this.gameTabLayout = gameTabLayout;
    this.giftLayout = giftLayout;
    this.giftPointTv = giftPointTv;
    this.hintLayout = hintLayout;
    this.hintTv = hintTv;
    this.iconIv = iconIv;
    this.moreIv = moreIv;
    this.moreLayout = moreLayout;
    this.moreServiceLayout = moreServiceLayout;
    this.moreTv = moreTv;
    this.nameTv = nameTv;
    this.newServiceHint = newServiceHint;
    this.rebateHint = rebateHint;
    this.rebateHintTv = rebateHintTv;
    this.rebateLayout = rebateLayout;
    this.rebateTv = rebateTv;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.serviceLayout = serviceLayout;
    this.serviceTypeTv = serviceTypeTv;
    this.shareLayout = shareLayout;
    this.sizeTv = sizeTv;
    this.smallNameTv = smallNameTv;
    this.title = title;
    this.typeTv = typeTv;
    this.vipHint = vipHint;
    this.vipHintTv = vipHintTv;
    this.vipHintWebview = vipHintWebview;
    this.welfareHint = welfareHint;
    this.welfareLayout = welfareLayout;
    this.welfareTip = welfareTip;
    this.welfareTipTv = welfareTipTv;
    this.welfareTv = welfareTv;
  }

  /**
   * Implemented by the concrete binding, where setVariable with the matching id also routes, so
   * both call paths store the bean the same way.
   */
  public abstract void setGamedetail(@Nullable GameDetailBean gamedetail);

  @Nullable
  public GameDetailBean getGamedetail() {
    return mGamedetail;
  }

  /**
   * Uses the default binding component, which is null unless one was registered through
   * DataBindingUtil.setDefaultComponent. With attachToRoot true and a non-null root, the tree is
   * added to root. Otherwise root only supplies layout parameters and the caller attaches
   * getRoot().
   */
  @NonNull
  public static GameDetailModel inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets a caller pass an explicit binding component instead of the process-wide default;
   * inflateInternal receives it as given.
   */
  @Deprecated
  @NonNull
  public static GameDetailModel inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GameDetailModel>inflateInternal(inflater, R.layout.act_game_detail, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root is unattached and has no parent-derived layout
   * parameters. The caller must attach getRoot(), for example with setContentView.
   */
  @NonNull
  public static GameDetailModel inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameDetailModel inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GameDetailModel>inflateInternal(inflater, R.layout.act_game_detail, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from act_game_detail rather than inflating a new one. The
   * result is cast to GameDetailModel, so the view must come from that layout.
   */
  public static GameDetailModel bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes component first to match the inherited ViewDataBinding.bind helper, whose argument
   * order differs from this public overload.
   */
  @Deprecated
  public static GameDetailModel bind(@NonNull View view, @Nullable Object component) {
    return (GameDetailModel)bind(component, view, R.layout.act_game_detail);
  }
}
