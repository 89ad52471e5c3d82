/*
 * Binds act_account_management by mapping its inflated tree into an array, handing the six
 * id-tagged views to the parent constructor and keeping the root layout itself. A value reaches
 * the bean slot either through setAccountmanagement or through setVariable with id 44. A rebind
 * reads and clears the dirty bits.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.BR;
import com.selvovel.btgame.R;

public class AccountManagementModelImpl extends AccountManagementModel {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id maps to its slot in the view array: a view with id del_btn lands in bindings[4]
        // and becomes delBtn, while slot 0 holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.search_account_layout, 2);
        sViewsWithIds.put(R.id.search_account_et, 3);
        sViewsWithIds.put(R.id.del_btn, 4);
        sViewsWithIds.put(R.id.refresh_layout, 5);
        sViewsWithIds.put(R.id.account_rv, 6);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public AccountManagementModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the root plus the six ids above, so the largest index used is 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AccountManagementModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (android.widget.ImageView) bindings[4]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
                , (android.widget.EditText) bindings[3]
                , (android.widget.LinearLayout) bindings[2]
                , (com.selvovel.base.weight.GobackTitle) bindings[1]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the all-ones starting value with one bit. That is enough for
            // hasPendingBindings to report true until the next rebind.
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
        // Any other id returns false and stores nothing. A value of another type throws
        // ClassCastException, while null is stored as is.
        if (BR.accountmanagement == variableId) {
            setAccountmanagement((com.selvovel.btgame.ui.accountmanagement.model.AccountManagementBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAccountmanagement(@Nullable com.selvovel.btgame.ui.accountmanagement.model.AccountManagementBean Accountmanagement) {
        this.mAccountmanagement = Accountmanagement;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and reset happen under one lock so that a concurrent invalidateAll is not lost
            // between them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
