/*
 * Concrete binding for act_gift_detail. Its constructor resolves ten view slots, keeps slot 0 as
 * the root LinearLayout, and passes slots 1 to 9 to GiftDetailModel in parameter order. Rebind
 * state lives in one mDirtyFlags long: invalidateAll sets it, hasPendingBindings tests it and
 * executeBindings clears it, each while synchronized on this. setGiftdetail keeps the bean and
 * nothing more.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.giftdetail.model.GiftDetailBean;

public class GiftDetailModelImpl extends GiftDetailModel {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, so the ids take slots 1 to 9.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.icon_iv, 2);
        sViewsWithIds.put(R.id.name_tv, 3);
        sViewsWithIds.put(R.id.type_tv, 4);
        sViewsWithIds.put(R.id.get_tv, 5);
        sViewsWithIds.put(R.id.hint_layout, 6);
        sViewsWithIds.put(R.id.download_layout, 7);
        sViewsWithIds.put(R.id.download_tv, 8);
        sViewsWithIds.put(R.id.size_tv, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public GiftDetailModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots are the root plus the nine ids registered above, giving indices 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private GiftDetailModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the superclass parameters. For example, slot 7
        // (download_layout) is first and slot 4 (type_tv) is last, while title at slot 1 is
        // eighth. A local field count of 0 means no observables.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (com.selvovel.base.weight.GobackTitle) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the root's tag, after which setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already stored all ones. This call resets the value to 0x2L
        // and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces, not merges, the existing flags. The non-zero result keeps
                // hasPendingBindings true until executeBindings runs.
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
        // Only id 10 maps to setGiftdetail. Other ids return false and change nothing. A
        // non-GiftDetailBean value throws ClassCastException.
        if (10 == variableId) {
            setGiftdetail((GiftDetailBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGiftdetail(@Nullable GiftDetailBean Giftdetail) {
        // The reference is stored as given. No dirty bit is raised and no rebind is requested.
        this.mGiftdetail = Giftdetail;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under one lock means a racing invalidateAll is either covered by
            // this pass or left pending for the next.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so every field change is reported as not handled.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
