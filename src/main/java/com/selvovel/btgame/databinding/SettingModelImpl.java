/*
 * Builds the settings binding: an 11-entry id table feeds mapBindings, which fills 12 slots from
 * the inflated tree, and the private constructor casts those slots into the superclass's view
 * fields. Pending work is a single flag word guarded by this object's lock. setSetting stores the
 * bean, and executeBindings resets the flags without updating any view.
 */
package com.selvovel.btgame.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;

public class SettingModelImpl extends SettingModel {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 belongs to the root LinearLayout, so the ids take slots 1 to 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.auto_del_sb, 2);
        sViewsWithIds.put(R.id.auto_download_sb, 3);
        sViewsWithIds.put(R.id.message_layout, 4);
        sViewsWithIds.put(R.id.push_sb, 5);
        sViewsWithIds.put(R.id.cache_layout, 6);
        sViewsWithIds.put(R.id.cache_tv, 7);
        sViewsWithIds.put(R.id.check_update_layout, 8);
        sViewsWithIds.put(R.id.version_tv, 9);
        sViewsWithIds.put(R.id.privacy_policy_layout, 10);
        sViewsWithIds.put(R.id.user_agreement_layout, 11);
    }
    /**
     * Starts with every bit set; invalidateAll in the constructor replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SettingModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the root slot plus the 11 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SettingModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass parameters: slot 2 (auto_del_sb) goes first, slot 1
        // (title) ninth and slot 9 (version_tv) last.
        super(bindingComponent, root, 0
            , (com.kyleduo.switchbutton.SwitchButton) bindings[2]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[5]
            , (com.selvovel.base.weight.GobackTitle) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag so setRootTag can attach this binding.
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
        // True while any flag bit is set, that is, from construction or invalidateAll until the
        // next executeBindings.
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
        // Only id 8 maps to setSetting; any other id returns false.
        if (8 == variableId) {
            setSetting((com.selvovel.btgame.ui.setting.model.SettingBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSetting(@Nullable com.selvovel.btgame.ui.setting.model.SettingBean Setting) {
        // No dirty bit and no rebind request follow the store.
        this.mSetting = Setting;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
