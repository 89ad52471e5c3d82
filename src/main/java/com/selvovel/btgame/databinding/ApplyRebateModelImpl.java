/*
 * Binds act_apply_rebate: the view tree is mapped into a ten-slot array, nine id-tagged views go
 * to the parent constructor and the root LinearLayout stays here. The only variable accepted is
 * the ApplyRebateBean under id 24, and rebinding clears the dirty bits.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.BR;
import com.selvovel.btgame.R;

public class ApplyRebateModelImpl extends ApplyRebateModel {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The number stored for each id is its array slot. For example, recharge_money_tv goes to
        // bindings[6] and becomes rechargeMoneyTv, while slot 0 is reserved for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.icon_iv, 2);
        sViewsWithIds.put(R.id.name_tv, 3);
        sViewsWithIds.put(R.id.small_name_tv, 4);
        sViewsWithIds.put(R.id.account_tv, 5);
        sViewsWithIds.put(R.id.recharge_money_tv, 6);
        sViewsWithIds.put(R.id.time_tv, 7);
        sViewsWithIds.put(R.id.refresh_layout, 8);
        sViewsWithIds.put(R.id.record_rv, 9);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ApplyRebateModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots hold the root plus nine ids, with 9 as the highest index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ApplyRebateModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order, which is why bindings[5]
        // for accountTv comes first.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[5]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[8]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[7]
                , (com.selvovel.base.weight.GobackTitle) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty state and schedules the first rebind, so the binding starts out pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit replaces the all-ones initial value, and any non-zero value counts as
            // pending.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 24 is BR.applyrebate. Other ids return false and store nothing, and a value that is not
        // an ApplyRebateBean fails at the cast.
        if (BR.applyrebate == variableId) {
            setApplyrebate((com.selvovel.btgame.ui.applyrebate.model.ApplyRebateBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setApplyrebate(@Nullable com.selvovel.btgame.ui.applyrebate.model.ApplyRebateBean Applyrebate) {
        this.mApplyrebate = Applyrebate;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags in one locked step keeps a concurrent invalidateAll
            // from being erased unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
