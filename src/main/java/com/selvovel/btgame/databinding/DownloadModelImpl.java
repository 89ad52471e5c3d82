/*
 * Fills a DownloadModel from an act_download view tree and stores one DownloadBean. The public
 * constructor maps ten slots, which are the root RelativeLayout and nine id'd views. The private
 * constructor casts them in the base class's order and marks the binding dirty. One long, guarded
 * by this instance's lock, holds the pending state. invalidateAll sets it, hasPendingBindings
 * checks it and executeBindings takes and clears it.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;

public class DownloadModelImpl extends DownloadModel  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to array slots starting at 1, because slot 0 is the root. For example,
        // download_rv takes slot 8 and becomes the base class's first view argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.download_tab_layout, 3);
        sViewsWithIds.put(R.id.download_tv, 4);
        sViewsWithIds.put(R.id.download_tip, 5);
        sViewsWithIds.put(R.id.install_tv, 6);
        sViewsWithIds.put(R.id.install_tip, 7);
        sViewsWithIds.put(R.id.download_rv, 8);
        sViewsWithIds.put(R.id.install_rv, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public DownloadModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 covers slot 0 plus the nine ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DownloadModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the base class's parameter order, from bindings[8] for downloadRv to
        // bindings[1] for title. The zero local field count agrees with onFieldChange returning
        // false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (com.selvovel.base.weight.GobackTitle) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2 instead of adding a bit, so the all-ones start value
                // is gone after construction.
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
        // Only id 9 is accepted. Other ids return false and leave mDownload unchanged.
        if (9 == variableId) {
            setDownload((com.selvovel.btgame.ui.download.model.DownloadBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDownload(@Nullable com.selvovel.btgame.ui.download.model.DownloadBean Download) {
        // Stores the reference in the inherited field that getDownload returns.
        this.mDownload = Download;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under one lock keeps a concurrent invalidateAll from being lost
            // between the two steps.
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
