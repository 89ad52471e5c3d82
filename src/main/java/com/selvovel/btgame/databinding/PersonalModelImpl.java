/*
 * Concrete binding for a personal-details screen. It maps fourteen slots, keeps slot 0 as the root
 * LinearLayout, and passes slots 1 to 13 to PersonalModel as typed views in that constructor's
 * parameter order. One mDirtyFlags long is set by invalidateAll, tested by hasPendingBindings and
 * cleared by executeBindings, each inside synchronized(this). setPersonal only holds on to the
 * bean.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.personal.model.PersonalBean;

public class PersonalModelImpl extends PersonalModel {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, so the ids take slots 1 to 13.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.portrait_layout, 2);
        sViewsWithIds.put(R.id.portrait_iv, 3);
        sViewsWithIds.put(R.id.goto_iv, 4);
        sViewsWithIds.put(R.id.name_layout, 5);
        sViewsWithIds.put(R.id.name_tv, 6);
        sViewsWithIds.put(R.id.id_tv, 7);
        sViewsWithIds.put(R.id.phone_layout, 8);
        sViewsWithIds.put(R.id.phone_tv, 9);
        sViewsWithIds.put(R.id.password_layout, 10);
        sViewsWithIds.put(R.id.real_name_layout, 11);
        sViewsWithIds.put(R.id.real_name_tv, 12);
        sViewsWithIds.put(R.id.logout_tv, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PersonalModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the root slot plus the thirteen ids registered above, so indices run from 0 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private PersonalModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot numbers. The first is slot 4
        // (goto_iv, an ImageView) and the last is slot 1 (title). portrait_layout at slot 2 must
        // be a RelativeLayout or the cast throws. A local field count of 0 registers no
        // observables.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (com.selvovel.base.weight.GobackTitle) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's tag before setRootTag records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer's all-ones value is already in place here. This call replaces it
        // with 0x2L and requests the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops any previous bits. The non-zero result keeps a bind pending
                // until executeBindings.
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
        // Only id 16 reaches setPersonal. Other ids return false and leave mPersonal as it was. A
        // value that is not a PersonalBean throws ClassCastException.
        if (16 == variableId) {
            setPersonal((PersonalBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPersonal(@Nullable PersonalBean Personal) {
        // Only the reference is stored. No dirty bit is set and requestRebind is not called.
        this.mPersonal = Personal;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing within one lock means a concurrent invalidateAll either precedes
            // the snapshot or leaves the flags non-zero for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was told there are zero local fields, so no change callback is handled
        // and false is always returned.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
