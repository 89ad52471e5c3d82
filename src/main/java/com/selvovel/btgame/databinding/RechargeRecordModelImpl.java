/*
 * Supplies the nine views of act_recharge_record to RechargeRecordModel. The public constructor
 * maps the root into a ten-slot array using sViewsWithIds, casts slots 1 to 9 into the base
 * constructor's name order, and keeps slot 0 as the root LinearLayout. It declares no variable, so
 * setVariable rejects every id. The dirty flags only track whether a rebind is pending, and
 * executeBindings clears them without touching a view.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;

public class RechargeRecordModelImpl extends RechargeRecordModel {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, so the ids take slots 1 to 9.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.income_tv, 2);
        sViewsWithIds.put(R.id.income_tip, 3);
        sViewsWithIds.put(R.id.expenditure_tv, 4);
        sViewsWithIds.put(R.id.expenditure_tip, 5);
        sViewsWithIds.put(R.id.income_refresh_layout, 6);
        sViewsWithIds.put(R.id.income_rv, 7);
        sViewsWithIds.put(R.id.expenditure_refresh_layout, 8);
        sViewsWithIds.put(R.id.expenditure_rv, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RechargeRecordModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 covers the root slot plus the nine ids. An id absent from the layout leaves a null
        // slot, which then reaches a @NonNull field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RechargeRecordModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to fit the parameters: 8 and 9 are the expenditure refresh layout
        // and list, 5 and 4 its tip and text, 6, 7, 3 and 2 the income ones, and 1 the title.
        // Mixing up two same-typed slots would still compile but bind the wrong view.
        super(bindingComponent, root, 0
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.selvovel.base.weight.GobackTitle) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already set all 64 bits; this replaces them with the single
        // bit 0x1L and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // No variable id is recognised, so every call returns false and the argument, null
        // included, is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing under the same lock as hasPendingBindings lets that method report false
            // after this pass. The copied flags drive no view update.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable field is registered, so there is never a
        // change to react to.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
