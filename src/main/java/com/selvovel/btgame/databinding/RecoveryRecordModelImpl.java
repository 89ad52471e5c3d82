/*
 * Concrete binding for the record layout, whose root is itself the SwipeRefreshLayout, so only the
 * list needs an id entry. The constructor maps the tree into a two-slot array and passes both
 * views to RecoveryRecordModel. It then marks a rebind pending. From then on, a synchronized long
 * of dirty flags tracks whether executeBindings still has to run.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.main.model.RecoveryRecordBean;

public class RecoveryRecordModelImpl extends RecoveryRecordModel  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the list; slot 0 is the root and needs no entry.
        sViewsWithIds.put(R.id.recovery_record_rv, 1);
    }

    public RecoveryRecordModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and the list at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RecoveryRecordModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // No separate root field here: the root view is recordRefreshLayout, so its tag is cleared
        // through that field.
        this.recordRefreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Always stores 0x2, replacing whatever was there.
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
        // Only id 18 sets the bean. Other ids return false, which shows the variable does not
        // belong to this layout.
        if (18 == variableId) {
            setRecoveryrecord((RecoveryRecordBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecoveryrecord(@Nullable RecoveryRecordBean Recoveryrecord) {
        this.mRecoveryrecord = Recoveryrecord;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered (count 0), no change is handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copied and zeroed together under the lock that hasPendingBindings also takes.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
