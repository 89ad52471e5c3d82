/*
 * Concrete binding for the register screen. The constructor maps the inflated tree once into an
 * eleven-slot array: the root LinearLayout at 0 and ten views at the slots in sViewsWithIds. It
 * hands the ten views to RegisterModel in that class's parameter order and keeps the root itself.
 * A synchronized long of dirty flags records a pending rebind: invalidateAll sets it,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.register.model.RegisterBean;

public class RegisterModelImpl extends RegisterModel  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1–10 follow the order of the views in this table; slot 0 is the root.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.phone_et, 2);
        sViewsWithIds.put(R.id.message_et, 3);
        sViewsWithIds.put(R.id.get_code_tv, 4);
        sViewsWithIds.put(R.id.password_et, 5);
        sViewsWithIds.put(R.id.password_chk, 6);
        sViewsWithIds.put(R.id.radio, 7);
        sViewsWithIds.put(R.id.user_agreement_tv, 8);
        sViewsWithIds.put(R.id.submit_tv, 9);
        sViewsWithIds.put(R.id.login_tv, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public RegisterModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root plus ten views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private RegisterModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match RegisterModel's parameters; for example, get_code_tv at
        // slot 4 goes first and login_tv at slot 10 second. Any change to the id table has to be
        // mirrored here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.EditText) bindings[3]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (com.selvovel.base.weight.GobackTitle) bindings[1]
            , (android.widget.TextView) bindings[8]
            );
        // Kept here because RegisterModel has no field for the root.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapping; setRootTag then attaches this binding to the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2; it does not combine with earlier bits.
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
        // Only id 54 is accepted. Any other id returns false and leaves mRegister unchanged.
        if (54 == variableId) {
            setRegister((RegisterBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRegister(@Nullable RegisterBean Register) {
        // Stores the bean as given, null included.
        this.mRegister = Register;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field count is 0, so nothing is observed and false is returned.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and zeroed under one lock; afterwards hasPendingBindings is false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
