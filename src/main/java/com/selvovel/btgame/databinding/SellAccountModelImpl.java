/*
 * Builds the sell-account binding: the static id table gives each of the 17 identified views a
 * slot, mapBindings fills an 18-entry array from the inflated tree, and the private constructor
 * casts each entry for the superclass. A dirty-flag word guarded by this object's lock marks
 * pending work. setSellaccount only stores the bean and executeBindings only resets the flags, so
 * the bean's values never reach a view.
 */
package com.selvovel.btgame.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;

public class SellAccountModelImpl extends SellAccountModel {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots start at 1 because slot 0 is the root ScrollView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.game_name_layout, 1);
        sViewsWithIds.put(R.id.game_name_tv, 2);
        sViewsWithIds.put(R.id.game_account_layout, 3);
        sViewsWithIds.put(R.id.game_account_tv, 4);
        sViewsWithIds.put(R.id.game_regional_layout, 5);
        sViewsWithIds.put(R.id.game_regional_et, 6);
        sViewsWithIds.put(R.id.game_password_layout, 7);
        sViewsWithIds.put(R.id.game_password_et, 8);
        sViewsWithIds.put(R.id.game_price_layout, 9);
        sViewsWithIds.put(R.id.game_price_et, 10);
        sViewsWithIds.put(R.id.game_title_layout, 11);
        sViewsWithIds.put(R.id.game_title_et, 12);
        sViewsWithIds.put(R.id.game_detail_layout, 13);
        sViewsWithIds.put(R.id.game_detail_et, 14);
        sViewsWithIds.put(R.id.game_photo_layout, 15);
        sViewsWithIds.put(R.id.game_photo_gv, 16);
        sViewsWithIds.put(R.id.submit_tv, 17);
    }
    /**
     * All bits stay set until the constructor's invalidateAll writes 0x2; any nonzero value means
     * a pass is pending.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public SellAccountModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 covers the root slot plus ids 1 to 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private SellAccountModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order is the superclass's parameter order, so slots are taken out of
        // sequence: slot 3 (game_account_layout) comes first and slot 17 (submit_tv) last.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (com.selvovel.base.weight.SelfAdaptionGridView) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.EditText) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.EditText) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.EditText) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[17]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag on the root ScrollView before setRootTag binds this object to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The write happens under the same lock as executeBindings, so it never
                // interleaves with that method's read-and-reset.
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
        // Only id 48 is accepted; other ids return false without touching the bean.
        if (48 == variableId) {
            setSellaccount((com.selvovel.btgame.ui.main.model.SellAccountBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSellaccount(@Nullable com.selvovel.btgame.ui.main.model.SellAccountBean Sellaccount) {
        // Stores the bean but sets no dirty bit and requests no rebind.
        this.mSellaccount = Sellaccount;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class tracks no observable fields here (the count is 0), so this always returns
        // false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
