/*
 * Concrete binding for act_rebate_detail. It maps the root LinearLayout and twelve id-tagged views
 * into a thirteen-slot array and hands twelve of them to RebateDetailModel. A dirty-flag long,
 * read and written under the instance lock, marks that a rebind is pending. invalidateAll sets it
 * and requests a rebind, and executeBindings clears it. setVariable routes one variable id to
 * setRebatedetail.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.rebatedetail.model.RebateDetailBean;

public class RebateDetailModelImpl extends RebateDetailModel {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, so the ids take slots 1 to 12.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.root_layout, 2);
        sViewsWithIds.put(R.id.game_name_et, 3);
        sViewsWithIds.put(R.id.game_regional_et, 4);
        sViewsWithIds.put(R.id.name_et, 5);
        sViewsWithIds.put(R.id.id_et, 6);
        sViewsWithIds.put(R.id.account_et, 7);
        sViewsWithIds.put(R.id.member_et, 8);
        sViewsWithIds.put(R.id.recharge_money_et, 9);
        sViewsWithIds.put(R.id.recharge_data_et, 10);
        sViewsWithIds.put(R.id.remarks_et, 11);
        sViewsWithIds.put(R.id.submit_tv, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RebateDetailModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: the root in 0 and the ids in 1 to 12, so the highest slot used is 12
        // (submit_tv).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private RebateDetailModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes views in field-name order, so the slots are picked out of sequence. For
        // example, accountEt comes first and receives bindings[7] because account_et was mapped to
        // 7, and remarksEt receives bindings[11].
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[11]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[12]
            , (com.selvovel.base.weight.GobackTitle) bindings[1]
            );
        // Slot 0 is the root LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag attaches this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Narrows the all-ones flags left by the field initializer to 0x2 and requests the first
        // rebind.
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
            // Any set bit means a pending rebind until executeBindings zeroes the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 12 is handled. Note this is a variable id, unrelated to slot 12. Any other id
        // stores nothing and returns false.
        if (12 == variableId) {
            setRebatedetail((RebateDetailBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRebatedetail(@Nullable RebateDetailBean Rebatedetail) {
        // Stores the reference only, without setting a flag or requesting a rebind.
        this.mRebatedetail = Rebatedetail;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The same lock as invalidateAll makes the read and reset one step, so a concurrently set
        // flag is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change ever asks for a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
