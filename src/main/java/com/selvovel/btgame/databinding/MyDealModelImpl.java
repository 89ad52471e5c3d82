/*
 * Concrete binding for frg_my_deal. It collects the layout's thirteen id-tagged views plus the
 * root RelativeLayout into a fourteen-slot array and passes them to MyDealModel in that class's
 * constructor order. A dirty-flag word, guarded by the instance lock, marks a rebind as pending.
 * invalidateAll sets the flag and asks for a rebind, executeBindings clears it, and setVariable
 * routes variable id 23 to setMydeal.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.main.model.MyDealBean;

public class MyDealModelImpl extends MyDealModel {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Gives each view id a slot from 1 to 13, while slot 0 holds the root. For example, purchased_tv
   * maps to slot 2 and collection_rv maps to slot 13.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.deal_layout, 1);
    sViewsWithIds.put(R.id.purchased_tv, 2);
    sViewsWithIds.put(R.id.purchased_tip, 3);
    sViewsWithIds.put(R.id.sell_tv, 4);
    sViewsWithIds.put(R.id.sell_tip, 5);
    sViewsWithIds.put(R.id.collection_tv, 6);
    sViewsWithIds.put(R.id.collection_tip, 7);
    sViewsWithIds.put(R.id.purchased_refresh_layout, 8);
    sViewsWithIds.put(R.id.purchased_rv, 9);
    sViewsWithIds.put(R.id.sell_refresh_layout, 10);
    sViewsWithIds.put(R.id.sell_rv, 11);
    sViewsWithIds.put(R.id.collection_refresh_layout, 12);
    sViewsWithIds.put(R.id.collection_rv, 13);
  }
  private long mDirtyFlags = -1L;
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public MyDealModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The value 14 is the array size: 13 mapped views plus the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private MyDealModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast reads the slot assigned in the static table. For example, the first argument is
    // collection_refresh_layout at slot 12 and the second is collection_rv at slot 13, which
    // matches MyDealModel's parameter order.
    super(bindingComponent, root, 0
      , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[12]
      , (androidx.recyclerview.widget.RecyclerView) bindings[13]
      , (android.view.View) bindings[7]
      , (android.widget.TextView) bindings[6]
      , (android.widget.LinearLayout) bindings[1]
      , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[8]
      , (androidx.recyclerview.widget.RecyclerView) bindings[9]
      , (android.view.View) bindings[3]
      , (android.widget.TextView) bindings[2]
      , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[10]
      , (androidx.recyclerview.widget.RecyclerView) bindings[11]
      , (android.view.View) bindings[5]
      , (android.widget.TextView) bindings[4]
      );
    // The root's tag is cleared, then setRootTag ties the root to this binding.
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so the first pass runs even though no bean has been set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A non-zero value keeps hasPendingBindings true until executeBindings runs.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 23 is handled, and its value is cast to MyDealBean. Any other id returns false.
    if (23 == variableId) {
      setMydeal((com.selvovel.btgame.ui.main.model.MyDealBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMydeal(@Nullable MyDealBean Mydeal) {
    // Only stores the bean. No dirty flag is set and no rebind is requested.
    this.mMydeal = Mydeal;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields were registered because the local field count is 0, so this always
    // reports no change.
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and zeroed in one synchronized block, so an invalidateAll cannot slip
    // between the two steps.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
