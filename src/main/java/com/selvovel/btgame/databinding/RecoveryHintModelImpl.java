/*
 * Binds the layout behind RecoveryHintModel. The constructor has mapBindings fill a seven-slot
 * view array, passes six of those views to the parent and keeps the root FrameLayout. It then
 * marks the binding dirty. A RecoveryHintBean arrives through setVariable or setRecoveryhint.
 * mDirtyFlags, guarded by this object's lock, is what hasPendingBindings reports on and what
 * executeBindings clears.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.main.model.RecoveryHintBean;

public class RecoveryHintModelImpl extends RecoveryHintModel {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. sIncludes is null, so no
     * included layout gets a binding of its own.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, so the ids take slots 1 to 6.
        sViewsWithIds.put(R.id.recovery_hint_layout, 1);
        sViewsWithIds.put(R.id.recovery_hint, 2);
        sViewsWithIds.put(R.id.recovery_redeem_hint, 3);
        sViewsWithIds.put(R.id.recovery_tip, 4);
        sViewsWithIds.put(R.id.login_hint_layout, 5);
        sViewsWithIds.put(R.id.login_tv, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public RecoveryHintModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the array length: the root in slot 0 plus the six ids mapped above. A smaller
        // count would leave no room for the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RecoveryHintModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order, which is why
        // bindings[5] comes first. The 0 is the count of observed local fields, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that inflation left on the root, and setRootTag then records this binding
        // on it. invalidateAll comes last so that the first pass runs only after every view field
        // is assigned.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value with the single bit 0x2. Any nonzero value
                // counts as pending.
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
        // Only this id routes to setRecoveryhint, and any other id returns false. A null passes
        // the cast, but an object of another type throws ClassCastException.
        if (46 == variableId) {
            setRecoveryhint((RecoveryHintBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecoveryhint(@Nullable RecoveryHintBean Recoveryhint) {
        // Stores the reference only. mDirtyFlags and the rebind request are left as they were.
        this.mRecoveryhint = Recoveryhint;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags in one locked step, so a flag set by another thread
            // between the read and the reset is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
