/*
 * Concrete binding for the forget-password screen. One tree walk finds the root LinearLayout and
 * the nine id-bearing views, and the private constructor casts each one and hands it to the
 * abstract parent. A single long of dirty flags, guarded by synchronizing on this, tracks pending
 * work. Construction ends with invalidateAll, so a rebind is requested at once, and
 * executeBindings later takes and clears the flags under the same lock.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvovel.base.weight.GobackTitle;
import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.forgetpassword.model.ForgetPasswordBean;

public class ForgetPasswordModelImpl extends ForgetPasswordModel {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each layout id to its slot in the array that mapBindings fills. Slot 0 is reserved for
    // the root, so the highest slot, 9, gives the array size of 10 used below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.phone_et, 2);
    sViewsWithIds.put(R.id.message_et, 3);
    sViewsWithIds.put(R.id.get_code_tv, 4);
    sViewsWithIds.put(R.id.password_et, 5);
    sViewsWithIds.put(R.id.password_chk, 6);
    sViewsWithIds.put(R.id.submit_tv, 7);
    sViewsWithIds.put(R.id.account_appeal_tv, 8);
    sViewsWithIds.put(R.id.change_password_tv, 9);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  public ForgetPasswordModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root once and returns the views indexed by sViewsWithIds; the private
    // constructor then unpacks them slot by slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ForgetPasswordModelImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields means no observable is watched, which matches onFieldChange returning
    // false. Each cast must match the layout's view class or construction throws
    // ClassCastException. For example, phone_et sits in slot 2 and becomes phoneEt.
    super(bindingComponent, root, 0
        , (TextView) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[4]
        , (EditText) bindings[3]
        , (CheckBox) bindings[6]
        , (EditText) bindings[5]
        , (EditText) bindings[2]
        , (TextView) bindings[7]
        , (GobackTitle) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's tag before setRootTag stores this binding on root, so the library can
    // later look the binding up from the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, so any earlier bits are replaced by 0x2. hasPendingBindings then
      // reports true until executeBindings zeroes the value.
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

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 38 is the only variable id this binding accepts; any other id returns false and changes
    // nothing. A value of another type throws ClassCastException, while null passes through and
    // clears the bean.
    if (38 == variableId) {
      setForgetpassword((ForgetPasswordBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setForgetpassword(@Nullable ForgetPasswordBean Forgetpassword) {
    this.mForgetpassword = Forgetpassword;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing in one locked step means a concurrent invalidateAll either lands before
    // the copy or stays set after the reset.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
