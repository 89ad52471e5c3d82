/*
 * Concrete binding for the recovery layout. The public constructor walks the inflated view tree
 * once and gathers the root at slot 0 and nine child views at the slots listed in sViewsWithIds.
 * It then hands those views to RecoveryModel's constructor. One long of dirty flags, guarded by
 * synchronizing on this, tracks whether a rebind is pending: invalidateAll sets it, requestRebind
 * schedules the work, and executeBindings takes and clears it. The RecoveryBean comes in through
 * setVariable or setRecovery.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.main.model.RecoveryBean;

public class RecoveryModelImpl extends RecoveryModel  {

    /**
     * No included layouts are declared, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is left for the root, so ids
        // fill slots 1 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recovery_item_layout, 1);
        sViewsWithIds.put(R.id.recovery_hint_tv, 2);
        sViewsWithIds.put(R.id.recovery_hint_tip, 3);
        sViewsWithIds.put(R.id.recovery_account_tv, 4);
        sViewsWithIds.put(R.id.recovery_account_tip, 5);
        sViewsWithIds.put(R.id.recovery_record_tv, 6);
        sViewsWithIds.put(R.id.recovery_record_tip, 7);
        sViewsWithIds.put(R.id.division, 8);
        sViewsWithIds.put(R.id.recovery_vp, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public RecoveryModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 sizes that array: slot 0 for the root plus slots 1–9 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RecoveryModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order of RecoveryModel's parameters, not by slot number; for
        // example, slot 8 (division) goes first and slot 9 (the ViewPager) last. Changing the
        // order on one side only would cast the wrong view. The 0 is the local field count: no
        // observable fields are watched.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (androidx.viewpager.widget.ViewPager) bindings[9]
            );
        // The root has no field in the base class, so it is kept here.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag once mapping is done; setRootTag then records this binding on the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending from the start.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2 rather than adding a bit, so repeated calls leave
                // the same value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag value counts as pending, read under the same lock that writers
            // hold.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 30 is accepted. Any other id returns false and leaves the bean as it was; a
        // non-RecoveryBean value for id 30 throws ClassCastException.
        if (30 == variableId) {
            setRecovery((RecoveryBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecovery(@Nullable RecoveryBean Recovery) {
        this.mRecovery = Recovery;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, since the local field count is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags in one locked step. Afterwards hasPendingBindings returns
        // false until the next invalidateAll.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
