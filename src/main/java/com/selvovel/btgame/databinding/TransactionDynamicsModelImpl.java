/*
 * Binds the layout behind TransactionDynamicsModel. The constructor fills a six-slot view array,
 * hands the five id-bearing views to the parent and keeps the root RelativeLayout. A
 * TransactionDynamicsBean can be set through setVariable or setTransactiondynamics. The dirty-flag
 * word, read and written under this object's lock, links invalidateAll, hasPendingBindings and
 * executeBindings.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.main.model.TransactionDynamicsBean;

public class TransactionDynamicsModelImpl extends TransactionDynamicsModel {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, so the ids take slots 1 to 5.
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.dynamics_rv, 2);
        sViewsWithIds.put(R.id.login_layout, 3);
        sViewsWithIds.put(R.id.login_hint_tv, 4);
        sViewsWithIds.put(R.id.login_tv, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public TransactionDynamicsModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 counts the root in slot 0 plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TransactionDynamicsModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so the RecyclerView from slot 2 is passed
        // first and the SwipeRefreshLayout from slot 1 last. The casts assume the layout has those
        // view types at those ids.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's inflation tag before setRootTag records this binding on it.
        // invalidateAll must run after the root field is set, so it comes last.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with 0x2; hasPendingBindings treats any
                // nonzero word as work to do.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // No included bindings exist to ask, so these flags alone decide the answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this id reaches setTransactiondynamics, and any other id makes the method return
        // false. A non-null object of another type fails the cast with ClassCastException.
        if (53 == variableId) {
            setTransactiondynamics((TransactionDynamicsBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTransactiondynamics(@Nullable TransactionDynamicsBean Transactiondynamics) {
        // Keeps the reference without changing mDirtyFlags or asking for a rebind.
        this.mTransactiondynamics = Transactiondynamics;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the snapshot and resetting the word under the same lock keeps a concurrent
            // invalidateAll from being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever reported as handled.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
