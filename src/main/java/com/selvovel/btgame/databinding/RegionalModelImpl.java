/*
 * Concrete binding for the regional screen. The constructor maps the view tree once into a
 * four-slot array: the root LinearLayout at 0, and the title, refresh layout and list at the slots
 * in sViewsWithIds. It passes those three views to RegionalModel and keeps the root itself. A
 * synchronized long of dirty flags is set by invalidateAll and cleared by executeBindings, and
 * hasPendingBindings reports it.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.regional.model.RegionalBean;

public class RegionalModelImpl extends RegionalModel  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1–3; slot 0 is the root, which has no entry.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.regional_rv, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public RegionalModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array of 4: the root plus three views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RegionalModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The constructor takes refresh layout, list, then title, so the slots go 2, 3, 1. A
        // mismatch would fail a cast or give a field the wrong view.
        super(bindingComponent, root, 0
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.selvovel.base.weight.GobackTitle) bindings[1]
            );
        // Kept privately because RegionalModel has no field for the root.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending so the first executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Always 0x2, however many times it is called.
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
        // Accepts only id 27. For that id, a value that is not a RegionalBean throws
        // ClassCastException at the cast; null passes through.
        if (27 == variableId) {
            setRegional((RegionalBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRegional(@Nullable RegionalBean Regional) {
        // Only stores the bean; mDirtyFlags is not touched here.
        this.mRegional = Regional;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields (count 0), so every change returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taken and zeroed in one locked step; after this, hasPendingBindings returns false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
