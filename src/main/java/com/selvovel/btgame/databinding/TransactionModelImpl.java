/*
 * Binds the layout behind TransactionModel. A static table gives fourteen view ids slots 1 to 14.
 * mapBindings fills a fifteen-slot array from that table. The constructor then hands those views
 * to the parent in its alphabetical parameter order and keeps the root LinearLayout.
 * setTransaction and setVariable store a TransactionBean. invalidateAll, hasPendingBindings and
 * executeBindings share mDirtyFlags under this object's lock.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.main.model.TransactionBean;

public class TransactionModelImpl extends TransactionModel {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, so the ids take slots 1 to 14.
        sViewsWithIds.put(R.id.buy_account_layout, 1);
        sViewsWithIds.put(R.id.buy_account_tv, 2);
        sViewsWithIds.put(R.id.buy_account_v, 3);
        sViewsWithIds.put(R.id.sell_account_layout, 4);
        sViewsWithIds.put(R.id.sell_account_tv, 5);
        sViewsWithIds.put(R.id.sell_account_v, 6);
        sViewsWithIds.put(R.id.my_deal_layout, 7);
        sViewsWithIds.put(R.id.my_deal_tv, 8);
        sViewsWithIds.put(R.id.my_deal_v, 9);
        sViewsWithIds.put(R.id.transaction_dynamics_layout, 10);
        sViewsWithIds.put(R.id.transaction_dynamics_tv, 11);
        sViewsWithIds.put(R.id.transaction_dynamics_v, 12);
        sViewsWithIds.put(R.id.query_btn, 13);
        sViewsWithIds.put(R.id.transaction_vp, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TransactionModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 15 covers the root in slot 0 plus the fourteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private TransactionModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is picked by slot. For example, myDealLayout, fourth in the parent's
        // order, gets bindings[7] because my_deal_layout maps to 7. queryBtn gets bindings[13] for
        // query_btn.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[12]
            , (androidx.viewpager.widget.ViewPager) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the inflation tag on the root, then setRootTag marks the root with this binding.
        // invalidateAll runs only once all fields are set.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets just bit 0x2 in place of the initial all-ones value. Any nonzero word means
                // a pass is pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no included bindings, so only this object's flags are checked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this id sets the transaction, and any other id returns false. null is accepted, but
        // another type fails the cast.
        if (50 == variableId) {
            setTransaction((TransactionBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTransaction(@Nullable TransactionBean Transaction) {
        // Stores the bean without marking anything dirty or scheduling a rebind.
        this.mTransaction = Transaction;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The read and the reset share one lock, so a flag raised by another thread is seen by
            // either this pass or the next.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since the local field count is 0, so every change notification is
        // reported as not handled.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
