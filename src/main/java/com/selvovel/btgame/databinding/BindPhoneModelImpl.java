/*
 * Supplies the concrete binding for act_bind_phone. A static table gives each view with an id a
 * numbered slot, mapBindings fills a six-slot array from the inflated tree, and the private
 * constructor hands those slots to the base class. invalidateAll, hasPendingBindings and
 * executeBindings share one dirty-flag word, guarded by the object's monitor. The bean variable is
 * stored but never written into any view.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;

public class BindPhoneModelImpl extends BindPhoneModel {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 1 because slot 0 holds the root LinearLayout. Five ids plus the root give
        // the array size of 6 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.phone_et, 2);
        sViewsWithIds.put(R.id.message_et, 3);
        sViewsWithIds.put(R.id.get_code_tv, 4);
        sViewsWithIds.put(R.id.submit_tv, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public BindPhoneModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BindPhoneModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order. For example,
        // getCodeTv comes from slot 4 and title from slot 1. A local field count of 0 means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (com.selvovel.base.weight.GobackTitle) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The field initializer has already set mDirtyFlags to all ones by this point. The root's
        // tag is cleared, setRootTag then attaches this binding to the root, and invalidateAll
        // replaces the flags with 0x2 and schedules a rebind.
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
        // Only id 15 is accepted, and it routes to setBindphone and returns true. Any other id
        // changes nothing and returns false.
        if (15 == variableId) {
            setBindphone((com.selvovel.btgame.ui.bindphone.model.BindPhoneBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBindphone(@Nullable com.selvovel.btgame.ui.bindphone.model.BindPhoneBean Bindphone) {
        // Only stores the reference. The dirty flags are left as they are, and no rebind is
        // requested.
        this.mBindphone = Bindphone;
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
            // Reads and resets the flags under the same lock the other methods use, so
            // hasPendingBindings reports false afterwards. No view is changed.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
