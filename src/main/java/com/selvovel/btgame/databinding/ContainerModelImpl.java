/*
 * Ties a ContainerModel binding to a layout whose root LinearLayout holds a GobackTitle and a
 * FrameLayout container, and stores one container bean. The public constructor maps the view tree
 * into a three-slot array. The private constructor casts each slot to the view type the base class
 * expects, then marks the binding dirty. A single long field guarded by this instance's lock holds
 * the pending state: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears
 * it.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;

public class ContainerModelImpl extends ContainerModel  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids and values are slots in the bindings array. Slot 0 is kept for the
        // root, so title lands in slot 1 and fragment_container in slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.fragment_container, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ContainerModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 sizes the array to slots 0 through 2, one for each entry above plus the
        // root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ContainerModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing zero observed local fields matches onFieldChange, which never reports a change.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (com.selvovel.base.weight.GobackTitle) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's own tag before setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns bit 0x2 rather than OR-ing it in, so any earlier bits, including the
                // all-ones start value, are replaced.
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
        // Only id 1 is accepted. Any other id returns false and leaves mContainer as it was.
        if (1 == variableId) {
            setContainer((com.selvovel.btgame.ui.container.model.ContainerBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setContainer(@Nullable com.selvovel.btgame.ui.container.model.ContainerBean Container) {
        this.mContainer = Container;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the reset happen under one lock, so an invalidateAll running at the
            // same time is either seen here or kept for the next pass.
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
