/*
 * Fills an EconomicalCardModel from an act_economical_card view tree and stores one
 * EconomicalCardBean. The public constructor maps five slots, the root LinearLayout plus four id'd
 * views. The private constructor casts them in the base class's order and marks the binding dirty.
 * One long, guarded by this instance's lock, tracks pending work. invalidateAll sets it,
 * hasPendingBindings checks it and executeBindings takes and clears it.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;

public class EconomicalCardModelImpl extends EconomicalCardModel  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // View ids map to slots 1 through 4, with slot 0 kept for the root. For example,
        // economical_layout is slot 3 and becomes the base class's first view argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.root_layout, 2);
        sViewsWithIds.put(R.id.economical_layout, 3);
        sViewsWithIds.put(R.id.tips_layout, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public EconomicalCardModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 covers the root slot plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private EconomicalCardModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the base class's parameter order, 3, 2, 4 and then 1. The zero local
        // field count matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (com.selvovel.base.weight.GobackTitle) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2, so after construction only that bit is set.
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
        // Only id 7 is accepted. Other ids return false and leave mEconomicalcard untouched.
        if (7 == variableId) {
            setEconomicalcard((com.selvovel.btgame.ui.economicalcard.model.EconomicalCardBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEconomicalcard(@Nullable com.selvovel.btgame.ui.economicalcard.model.EconomicalCardBean Economicalcard) {
        // Stores the reference in the inherited field that getEconomicalcard returns.
        this.mEconomicalcard = Economicalcard;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The read and the reset share one lock, so an invalidateAll running meanwhile is not
            // dropped between them.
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
