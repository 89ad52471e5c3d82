/*
 * Binds the search screen: one scan of the inflated view tree fills a slot array, the private
 * constructor passes each slot to the superclass as a typed view, and a dirty-flag word guarded by
 * this object's lock records whether a binding pass is pending. setSearch only stores the bean and
 * executeBindings only clears the flags, so no view is ever written from the bean.
 */
package com.selvovel.btgame.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;

public class SearchModelImpl extends SearchModel {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 holds the root, so the 13 ids take slots 1 to 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.goback_btn, 1);
        sViewsWithIds.put(R.id.search_layout, 2);
        sViewsWithIds.put(R.id.search_et, 3);
        sViewsWithIds.put(R.id.del_btn, 4);
        sViewsWithIds.put(R.id.search_tv, 5);
        sViewsWithIds.put(R.id.record_layout, 6);
        sViewsWithIds.put(R.id.search_clear_layout, 7);
        sViewsWithIds.put(R.id.search_clear_iv, 8);
        sViewsWithIds.put(R.id.search_clear_tv, 9);
        sViewsWithIds.put(R.id.search_record_layout, 10);
        sViewsWithIds.put(R.id.hot_rv, 11);
        sViewsWithIds.put(R.id.refresh_layout, 12);
        sViewsWithIds.put(R.id.search_rv, 13);
    }
    /**
     * Nonzero means a pass is pending; the constructor's invalidateAll replaces this all-ones
     * starting value with 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SearchModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots are the root slot plus the 13 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private SearchModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order: slot 4 (del_btn) goes
        // first and slot 1 (goback_btn) second.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (com.selvovel.base.weight.FlowTagLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Slot 0 is the root layout; its tag is cleared before setRootTag ties this binding to the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any id other than 34 leaves the binding untouched and returns false.
        if (34 == variableId) {
            setSearch((com.selvovel.btgame.ui.search.model.SearchBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSearch(@Nullable com.selvovel.btgame.ui.search.model.SearchBean Search) {
        // Stores the bean only; it sets no flag and requests no rebind.
        this.mSearch = Search;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the lock makes hasPendingBindings report false afterwards; the
        // captured value drives no view update.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
