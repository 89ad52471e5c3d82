/*
 * Supplies the concrete binding for act_change_password. mapBindings uses a static table of six
 * ids to fill a seven-slot array, with the root LinearLayout at slot 0, and the private
 * constructor passes those slots to the base fields. A single dirty-flag word under this object's
 * lock connects invalidateAll, hasPendingBindings and executeBindings. The ChangePasswordBean
 * variable is stored without reaching any view.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;

public class ChangePasswordModelImpl extends ChangePasswordModel {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers 1 to 6 are in layout order. Adding the root slot 0 gives the size 7 used by
        // mapBindings.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.old_password_et, 2);
        sViewsWithIds.put(R.id.new_password_et, 3);
        sViewsWithIds.put(R.id.again_password_et, 4);
        sViewsWithIds.put(R.id.submit_tv, 5);
        sViewsWithIds.put(R.id.forget_password_tv, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ChangePasswordModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ChangePasswordModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base parameters are in alphabetical field order, so the slots are passed out of
        // sequence. For example, againPasswordEt comes from slot 4, newPasswordEt from slot 3 and
        // oldPasswordEt from slot 2.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (com.selvovel.base.weight.GobackTitle) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, then setRootTag attaches this binding to the root. invalidateAll
        // then overwrites the all-ones field initializer with 0x2 and schedules a rebind.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock matches the one used by hasPendingBindings and executeBindings, so the
                // flag word is never read half-updated.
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
        // Accepts only variable id 40 and passes it to setChangepassword. Any other id leaves the
        // binding untouched and returns false.
        if (40 == variableId) {
            setChangepassword((com.selvovel.btgame.ui.changepassword.model.ChangePasswordBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChangepassword(@Nullable com.selvovel.btgame.ui.changepassword.model.ChangePasswordBean Changepassword) {
        // Stores the reference only. Pending-binding state does not change and no rebind is
        // scheduled.
        this.mChangepassword = Changepassword;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (count 0), so no change notification can mark
        // anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clears the flags under the lock so that hasPendingBindings returns false afterwards.
            // No view is updated from the bean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
