/*
 * Concrete binding for act_game_list. It maps the layout's views into an array, hands three of
 * them to MoreListModel and keeps the root LinearLayout itself. One dirty-flag word, guarded by
 * the instance lock, records whether a rebind is pending. invalidateAll sets the flag and requests
 * a rebind, and executeBindings clears it. setVariable sends variable id 6 to setMorelist.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.gamelist.model.GameListBean;

public class MoreListModelImpl extends MoreListModel {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to a slot in the bindings array. Slot 0 is always the root, so the ids take
   * slots 1 to 3.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.refresh_layout, 2);
    sViewsWithIds.put(R.id.game_rv, 3);
  }
  /**
   * Starts non-zero, so hasPendingBindings already reports true before the constructor calls
   * invalidateAll.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public MoreListModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 4 sizes the bindings array: the root plus the three mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private MoreListModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (androidx.recyclerview.widget.RecyclerView) bindings[3]
      , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
      , (com.selvovel.base.weight.GobackTitle) bindings[1]
      );
    // The root's tag is removed, then setRootTag marks the root with this binding so a later bind
    // call can find it.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any non-zero value makes hasPendingBindings return true until executeBindings resets the
        // flag.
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
    // Only id 6 is accepted, and its value is cast to GameListBean. Any other id returns false and
    // leaves the binding unchanged.
    if (6 == variableId) {
      setMorelist((com.selvovel.btgame.ui.gamelist.model.GameListBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMorelist(@Nullable GameListBean Morelist) {
    // Stores the bean without touching mDirtyFlags or calling requestRebind.
    this.mMorelist = Morelist;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The superclass was given a local field count of 0, so no observable field is registered and
    // no change is ever reported.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Reading and resetting under one lock keeps an invalidateAll that runs between the read and
    // the reset from being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
