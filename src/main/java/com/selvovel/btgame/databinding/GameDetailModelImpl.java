/*
 * Concrete binding for the game detail screen. One tree walk finds the root RelativeLayout and the
 * 56 id-bearing views, and the private constructor casts each slot to its field type and passes it
 * to the abstract parent. A single long of dirty flags, guarded by synchronizing on this, tracks
 * pending work. Construction ends with invalidateAll, which requests a rebind right away, and
 * executeBindings later takes and clears the flags under the same lock.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvovel.base.weight.FlowTagLayout;
import com.selvovel.base.weight.GobackTitle;
import com.selvovel.base.weight.StickyScrollView;
import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.gamedetail.model.GameDetailBean;
import com.selvovel.btgame.weight.web.BaseWebView;

public class GameDetailModelImpl extends GameDetailModel {
  /**
   * Null, so mapBindings builds no nested bindings for included layouts and every slot holds a
   * plain view.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots run from 1 to 56, with 0 reserved for the root, which is why mapBindings below is
    // asked for 57 entries. An id absent from the inflated tree leaves its slot null, and the
    // matching field would then hold null despite its annotation.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.refresh_layout, 2);
    sViewsWithIds.put(R.id.scroll_view, 3);
    sViewsWithIds.put(R.id.icon_iv, 4);
    sViewsWithIds.put(R.id.name_tv, 5);
    sViewsWithIds.put(R.id.small_name_tv, 6);
    sViewsWithIds.put(R.id.type_tv, 7);
    sViewsWithIds.put(R.id.game_flag_layout, 8);
    sViewsWithIds.put(R.id.discount_tv, 9);
    sViewsWithIds.put(R.id.service_layout, 10);
    sViewsWithIds.put(R.id.new_service_hint, 11);
    sViewsWithIds.put(R.id.more_service_layout, 12);
    sViewsWithIds.put(R.id.service_type_tv, 13);
    sViewsWithIds.put(R.id.coupon_layout, 14);
    sViewsWithIds.put(R.id.coupon_point_tv, 15);
    sViewsWithIds.put(R.id.gift_layout, 16);
    sViewsWithIds.put(R.id.gift_point_tv, 17);
    sViewsWithIds.put(R.id.game_tab_layout, 18);
    sViewsWithIds.put(R.id.welfare_tip_tv, 19);
    sViewsWithIds.put(R.id.welfare_tip, 20);
    sViewsWithIds.put(R.id.activity_point_tv, 21);
    sViewsWithIds.put(R.id.activity_tip_tv, 22);
    sViewsWithIds.put(R.id.activity_tip, 23);
    sViewsWithIds.put(R.id.comment_point_tv, 24);
    sViewsWithIds.put(R.id.comment_tip_tv, 25);
    sViewsWithIds.put(R.id.comment_tip, 26);
    sViewsWithIds.put(R.id.welfare_layout, 27);
    sViewsWithIds.put(R.id.game_rv, 28);
    sViewsWithIds.put(R.id.welfare_hint, 29);
    sViewsWithIds.put(R.id.welfare_tv, 30);
    sViewsWithIds.put(R.id.more_layout, 31);
    sViewsWithIds.put(R.id.more_tv, 32);
    sViewsWithIds.put(R.id.more_iv, 33);
    sViewsWithIds.put(R.id.rebate_layout, 34);
    sViewsWithIds.put(R.id.rebate_hint, 35);
    sViewsWithIds.put(R.id.rebate_tv, 36);
    sViewsWithIds.put(R.id.rebate_hint_tv, 37);
    sViewsWithIds.put(R.id.vip_hint, 38);
    sViewsWithIds.put(R.id.vip_hint_webview, 39);
    sViewsWithIds.put(R.id.vip_hint_tv, 40);
    sViewsWithIds.put(R.id.activity_rv, 41);
    sViewsWithIds.put(R.id.comment_list_layout, 42);
    sViewsWithIds.put(R.id.comment_hint, 43);
    sViewsWithIds.put(R.id.comment_tv, 44);
    sViewsWithIds.put(R.id.comment_rv, 45);
    sViewsWithIds.put(R.id.foot_layoout, 46);
    sViewsWithIds.put(R.id.share_layout, 47);
    sViewsWithIds.put(R.id.collection_layout, 48);
    sViewsWithIds.put(R.id.collection_iv, 49);
    sViewsWithIds.put(R.id.collection_tv, 50);
    sViewsWithIds.put(R.id.comment_layout, 51);
    sViewsWithIds.put(R.id.download_Layout, 52);
    sViewsWithIds.put(R.id.download_tv, 53);
    sViewsWithIds.put(R.id.size_tv, 54);
    sViewsWithIds.put(R.id.hint_layout, 55);
    sViewsWithIds.put(R.id.hint_tv, 56);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public GameDetailModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the tree once and returns an array indexed by sViewsWithIds, which the
    // private constructor unpacks slot by slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 57, sIncludes, sViewsWithIds));
  }
  private GameDetailModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's alphabetical parameter order, so slot numbers jump around. The
    // first argument, activityPointTv, is slot 21 (activity_point_tv), and the last, welfareTv, is
    // slot 30 (welfare_tv). A slot holding a view of another class throws ClassCastException here.
    super(bindingComponent, root, 0
        , (TextView) bindings[21]
        , (RecyclerView) bindings[41]
        , (View) bindings[23]
        , (TextView) bindings[22]
        , (ImageView) bindings[49]
        , (LinearLayout) bindings[48]
        , (TextView) bindings[50]
        , (TextView) bindings[43]
        , (LinearLayout) bindings[51]
        , (LinearLayout) bindings[42]
        , (TextView) bindings[24]
        , (RecyclerView) bindings[45]
        , (View) bindings[26]
        , (TextView) bindings[25]
        , (TextView) bindings[44]
        , (LinearLayout) bindings[14]
        , (TextView) bindings[15]
        , (TextView) bindings[9]
        , (LinearLayout) bindings[52]
        , (TextView) bindings[53]
        , (LinearLayout) bindings[46]
        , (FlowTagLayout) bindings[8]
        , (RecyclerView) bindings[28]
        , (LinearLayout) bindings[18]
        , (LinearLayout) bindings[16]
        , (TextView) bindings[17]
        , (RelativeLayout) bindings[55]
        , (TextView) bindings[56]
        , (ImageView) bindings[4]
        , (ImageView) bindings[33]
        , (LinearLayout) bindings[31]
        , (LinearLayout) bindings[12]
        , (TextView) bindings[32]
        , (TextView) bindings[5]
        , (TextView) bindings[11]
        , (TextView) bindings[35]
        , (TextView) bindings[37]
        , (RelativeLayout) bindings[34]
        , (TextView) bindings[36]
        , (SwipeRefreshLayout) bindings[2]
        , (StickyScrollView) bindings[3]
        , (RelativeLayout) bindings[10]
        , (TextView) bindings[13]
        , (LinearLayout) bindings[47]
        , (TextView) bindings[54]
        , (TextView) bindings[6]
        , (GobackTitle) bindings[1]
        , (TextView) bindings[7]
        , (TextView) bindings[38]
        , (TextView) bindings[40]
        , (BaseWebView) bindings[39]
        , (TextView) bindings[29]
        , (LinearLayout) bindings[27]
        , (View) bindings[20]
        , (TextView) bindings[19]
        , (TextView) bindings[30]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Clears the root tag so setRootTag can attach this binding to root, letting the library later
    // look the binding up from the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The all-ones initial value of mDirtyFlags is already set when this body runs. invalidateAll
    // replaces it with 0x2, so hasPendingBindings reports true until the first executeBindings
    // pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns instead of ORing, so any earlier flag bits are replaced by 0x2. The lock matches
      // the ones in hasPendingBindings and executeBindings.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero bit counts as pending. Right after construction the value is 0x2, giving true;
      // after executeBindings it is 0, giving false.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 36 is the only variable id accepted here; any other id returns false with no change. A value
    // that is not a GameDetailBean throws ClassCastException, while null passes through and clears
    // the bean.
    if (36 == variableId) {
      setGamedetail((GameDetailBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setGamedetail(@Nullable GameDetailBean Gamedetail) {
    // setVariable with id 36 routes here too, so both paths store the same reference in the
    // parent's protected field.
    this.mGamedetail = Gamedetail;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The parent was given zero local fields, so no observable is registered and no field change
    // can report a need to rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and zeroes the flags in one locked step, so a concurrent invalidateAll either lands
    // before the copy or stays set after the reset for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
