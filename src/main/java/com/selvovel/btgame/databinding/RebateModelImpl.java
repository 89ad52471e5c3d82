/*
 * Concrete binding for frg_rebate. It maps the root LinearLayout and seven id-tagged views into an
 * eight-slot array and passes the seven views to RebateModel. A dirty-flag long, guarded by the
 * instance lock, records that a rebind is wanted. invalidateAll sets it and requests a rebind, and
 * executeBindings clears it. setVariable routes one variable id to setRebate.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.main.model.RebateBean;

public class RebateModelImpl extends RebateModel {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, so the ids take slots 1 to 7.
        sViewsWithIds.put(R.id.rebate_account_tv, 1);
        sViewsWithIds.put(R.id.rebate_account_tip, 2);
        sViewsWithIds.put(R.id.rebate_record_tv, 3);
        sViewsWithIds.put(R.id.rebate_record_tip, 4);
        sViewsWithIds.put(R.id.rebate_hint_tv, 5);
        sViewsWithIds.put(R.id.rebate_hint_tip, 6);
        sViewsWithIds.put(R.id.rebate_vp, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RebateModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root in 0, then the seven ids in 1 to 7, with rebate_vp in 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RebateModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are reordered to the parent's parameters. For example, rebateAccountTip gets
        // bindings[2] and rebateAccountTv gets bindings[1], because rebate_account_tv was mapped
        // first.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[7]
            );
        // Slot 0 is the root LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag attaches this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Narrows the all-ones initial flags to 0x2 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Each call leaves only bit 0x2 set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as a pending rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 43 is handled; any other id stores nothing and returns false.
        if (43 == variableId) {
            setRebate((RebateBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRebate(@Nullable RebateBean Rebate) {
        // Stores the reference only; no flag is set and no rebind is requested.
        this.mRebate = Rebate;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the lock shared with invalidateAll keeps a flag set
        // concurrently from being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so nothing here triggers a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
