/*
 * Concrete binding for act_my_gift. It collects six id-tagged views and the root RelativeLayout
 * into an array and passes the six views to MyGiftModel. A lock-guarded dirty-flag word records
 * whether a rebind is pending. invalidateAll sets the flag, executeBindings clears it, and
 * setVariable passes variable id 3 to setMygift.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.mygift.model.MyGiftBean;

public class MyGiftModelImpl extends MyGiftModel {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Assigns slots 1 to 6 in layout order, from title to game_rv. Slot 0 holds the root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.search_game_layout, 2);
    sViewsWithIds.put(R.id.search_game_et, 3);
    sViewsWithIds.put(R.id.del_btn, 4);
    sViewsWithIds.put(R.id.refresh_layout, 5);
    sViewsWithIds.put(R.id.game_rv, 6);
  }
  private long mDirtyFlags = -1L;
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public MyGiftModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size 7 covers the six mapped views plus the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private MyGiftModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts pick slots to match the constructor's field-name order. For example, delBtn comes
    // first from slot 4, and title comes last from slot 1.
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[4]
      , (androidx.recyclerview.widget.RecyclerView) bindings[6]
      , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
      , (android.widget.EditText) bindings[3]
      , (android.widget.LinearLayout) bindings[2]
      , (com.selvovel.base.weight.GobackTitle) bindings[1]
      );
    // Clears the root's tag and then tags the root with this binding so that bind can recover it.
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting a non-zero value makes hasPendingBindings return true until executeBindings
        // resets the flag.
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
    // Accepts only id 3 and casts its value to MyGiftBean. Other ids return false.
    if (3 == variableId) {
      setMygift((com.selvovel.btgame.ui.mygift.model.MyGiftBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMygift(@Nullable MyGiftBean Mygift) {
    // Stores the bean only. The dirty flags and the rebind request are left alone.
    this.mMygift = Mygift;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
