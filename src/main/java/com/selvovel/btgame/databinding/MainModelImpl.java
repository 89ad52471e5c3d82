/*
 * Concrete MainModel. A static table maps twenty-seven view ids to array slots. mapBindings fills
 * a twenty-eight-slot array from the inflated tree, with slot 0 as the root RelativeLayout. The
 * constructor passes slots 1 to 27 to MainModel in its parameter order, clears the root's tag,
 * records the binding on the root and marks it dirty. mDirtyFlags is shared by invalidateAll,
 * hasPendingBindings and executeBindings under the object's lock. setVariable accepts only the
 * main variable id.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.main.model.MainBean;

public class MainModelImpl extends MainModel {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.main_viewpager, 1);
        sViewsWithIds.put(R.id.navigation_bar_layout, 2);
        sViewsWithIds.put(R.id.first_layout, 3);
        sViewsWithIds.put(R.id.first_iv, 4);
        sViewsWithIds.put(R.id.first_tv, 5);
        sViewsWithIds.put(R.id.second_layout, 6);
        sViewsWithIds.put(R.id.second_iv, 7);
        sViewsWithIds.put(R.id.second_tv, 8);
        sViewsWithIds.put(R.id.third_layout, 9);
        sViewsWithIds.put(R.id.third_iv, 10);
        sViewsWithIds.put(R.id.third_tv, 11);
        sViewsWithIds.put(R.id.fourth_layout, 12);
        sViewsWithIds.put(R.id.fourth_iv, 13);
        sViewsWithIds.put(R.id.fourth_tv, 14);
        sViewsWithIds.put(R.id.fiveth_layout, 15);
        sViewsWithIds.put(R.id.fiveth_iv, 16);
        sViewsWithIds.put(R.id.fiveth_tv, 17);
        sViewsWithIds.put(R.id.first_big_layout, 18);
        sViewsWithIds.put(R.id.first_big_iv, 19);
        sViewsWithIds.put(R.id.second_big_layout, 20);
        sViewsWithIds.put(R.id.second_big_iv, 21);
        sViewsWithIds.put(R.id.third_big_layout, 22);
        sViewsWithIds.put(R.id.third_big_iv, 23);
        sViewsWithIds.put(R.id.fourth_big_layout, 24);
        sViewsWithIds.put(R.id.fourth_big_iv, 25);
        sViewsWithIds.put(R.id.fiveth_big_layout, 26);
        sViewsWithIds.put(R.id.fiveth_big_iv, 27);
    }
    // views
    @NonNull
    private final RelativeLayout boundRoot;

    public MainModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 28 must stay one more than the largest slot in sViewsWithIds, because slot 0 is
        // reserved for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private MainModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments pick slots by name, not in sequence. For example, the first parameter,
        // firstBigIv, reads slot 19, which the table gives R.id.first_big_iv; the next one,
        // firstBigLayout, reads slot 18.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[19]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (com.selvovel.base.weight.NoScrollViewPager) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[11]
            );
        // The root RelativeLayout has no field in MainModel, so it is kept here from slot 0.
        this.boundRoot = (android.widget.RelativeLayout) bindings[0];
        this.boundRoot.setTag(null);
        // Records this binding on the root view so that later lookups on that view find this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Taking the same lock as hasPendingBindings and executeBindings keeps their reads and
        // resets of mDirtyFlags consistent. requestRebind is called after the lock is released.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means pending. The constructor's invalidateAll keeps this true until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the binding id of the main variable
        if (5 == variableId) {
            setMain((MainBean) variable);
        }
        else {
            // Returns false for every other id, so the caller knows this binding has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setMain(@Nullable MainBean Main) {
        // Stores the reference so that getMain in MainModel can return it.
        mMain = Main;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under one lock means flags set concurrently are either taken
            // here or left for the next call.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
