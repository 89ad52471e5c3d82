/*
 * Concrete LoginModel. mapBindings walks the inflated view tree and fills a sixteen-slot array
 * using the id-to-slot table. The constructor distributes those slots to LoginModel's fields and
 * keeps slot 0 as the root LinearLayout. It then tags the root and marks the binding dirty.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the object's lock.
 * setVariable accepts only the login variable id.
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
import com.selvovel.btgame.ui.login.model.LoginBean;

public class LoginModelImpl extends LoginModel {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.phone_et, 2);
        sViewsWithIds.put(R.id.message_layout, 3);
        sViewsWithIds.put(R.id.message_et, 4);
        sViewsWithIds.put(R.id.get_code_tv, 5);
        sViewsWithIds.put(R.id.password_layout, 6);
        sViewsWithIds.put(R.id.password_et, 7);
        sViewsWithIds.put(R.id.password_chk, 8);
        sViewsWithIds.put(R.id.submit_tv, 9);
        sViewsWithIds.put(R.id.register_hint_tv, 10);
        sViewsWithIds.put(R.id.login_by_sim_tv, 11);
        sViewsWithIds.put(R.id.login_by_sim_view, 12);
        sViewsWithIds.put(R.id.login_by_type_tv, 13);
        sViewsWithIds.put(R.id.forget_password_tv, 14);
        sViewsWithIds.put(R.id.register_tv, 15);
    }
    // views
    @NonNull
    private final LinearLayout boundRoot;

    public LoginModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 16 must equal the highest slot in sViewsWithIds plus one, or the last views would
        // have no place in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private LoginModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks the slot that sViewsWithIds gives the matching id. For example,
        // R.id.forget_password_tv is slot 14, and it feeds the first parameter, forgetPasswordTv.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.EditText) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.EditText) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (com.selvovel.base.weight.GobackTitle) bindings[1]
            );
        // The root has no field in LoginModel, so it is held here from slot 0.
        this.boundRoot = (android.widget.LinearLayout) bindings[0];
        this.boundRoot.setTag(null);
        // Ties this binding to the root view so that later lookups on that view return this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This lock guards mDirtyFlags for hasPendingBindings and executeBindings as well.
        // requestRebind is called outside it.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending. The constructor's invalidateAll makes this true
            // until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 31 is the binding id of the login variable
        if (31 == variableId) {
            setLogin((LoginBean) variable);
        }
        else {
            // Returns false for any id other than the login one, so callers can tell the variable
            // was not accepted.
            variableSet = false;
        }
            return variableSet;
    }

    public void setLogin(@Nullable LoginBean Login) {
        // Only stores the reference; getLogin in LoginModel returns it.
        mLogin = Login;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the reset happen together under the lock, so flags set by another
            // thread are either seen here or kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
