/*
 * Concrete GuideModel that locates the layout's views through a static id-to-slot table, tracks
 * pending work in mDirtyFlags, and stores the GuideBean variable. Construction maps the views and
 * hands them to GuideModel. It then tags the root and calls invalidateAll, so hasPendingBindings
 * reports true until executeBindings clears the flags under the same lock.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.guide.model.GuideBean;

public class GuideModelImpl extends GuideModel {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.web_view, 1);
        sViewsWithIds.put(R.id.guide_iv, 2);
        sViewsWithIds.put(R.id.skip_tv, 3);
    }

    public GuideModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GuideModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of order to match GuideModel's alphabetical parameters. For example,
        // R.id.skip_tv is put in slot 3 above, and slot 3 becomes skipTv, the third view argument.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (com.selvovel.btgame.weight.web.BaseWebView) bindings[1]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This lock guards mDirtyFlags, which hasPendingBindings and executeBindings also access
        // under it. requestRebind runs after the lock is released.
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
        // 13 is the binding id of the guide variable
        if (13 == variableId) {
            setGuide((GuideBean) variable);
        }
        else {
            // Any other id returns false, telling the caller that this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setGuide(@Nullable GuideBean Guide) {
        mGuide = Guide;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing happen in one locked step, so an invalidateAll from another
            // thread either lands before the copy or leaves the flags set again afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
