/*
 * Concrete binding for frg_recommend. The constructor maps a seven-slot array from the root, casts
 * slots 1 to 6 into the base constructor's order, keeps slot 0 as the root LinearLayout, and marks
 * the binding dirty. One variable id reaches setRecommend, which stores the bean. The dirty flags
 * are read and written under this object's lock and only report and clear pending work, since
 * executeBindings sets no view.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.main.model.RecommendBean;

public class RecommendModelImpl extends RecommendModel {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, so the ids take slots 1 to 6.
        sViewsWithIds.put(R.id.recommend_search_layout, 1);
        sViewsWithIds.put(R.id.recommend_search_tv, 2);
        sViewsWithIds.put(R.id.recommend_download_btn, 3);
        sViewsWithIds.put(R.id.recommend_download_tipe, 4);
        sViewsWithIds.put(R.id.game_tablayout, 5);
        sViewsWithIds.put(R.id.game_vp, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RecommendModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the root slot plus six ids. An id missing from the layout leaves null in its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RecommendModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: 5 is the TabLayout, 6 the ViewPager, 3, 4 and 1
        // the three plain Views, and 2 the TextView. Slots 1, 3 and 4 are checked only as View, so
        // a swap among them would go unnoticed.
        super(bindingComponent, root, 0
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[6]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // After the initializer's all-ones value, this sets 0x2L and queues a rebind.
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
        // Only id 29 reaches setRecommend; other ids return false. A non-null value that is not a
        // RecommendBean throws at the cast.
        if (29 == variableId) {
            setRecommend((RecommendBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecommend(@Nullable RecommendBean Recommend) {
        // Stores the bean only; no dirty bit is set.
        this.mRecommend = Recommend;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reset under the lock, so hasPendingBindings reports false after this pass until
            // invalidateAll runs again.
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
