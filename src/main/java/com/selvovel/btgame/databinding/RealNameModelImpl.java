/*
 * Concrete binding for act_realname. It finds the six id-tagged views and the root LinearLayout,
 * passes them up to RealNameModel, and keeps a dirty-flag word that marks when a rebind is wanted.
 * Construction maps the view tree into a seven-slot array, fills the fields, tags the root and
 * calls invalidateAll, which sets the flags and requests a rebind. executeBindings later takes and
 * clears the flags under the instance lock. setVariable sends one variable id to setRealname.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.realname.model.RealNameBean;

public class RealNameModelImpl extends RealNameModel {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, so the ids take slots 1 to 6.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.real_name_et, 2);
        sViewsWithIds.put(R.id.real_name_id_et, 3);
        sViewsWithIds.put(R.id.real_name_tips, 4);
        sViewsWithIds.put(R.id.submit_tv, 5);
        sViewsWithIds.put(R.id.hint_tv, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RealNameModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: slot 0 for the root plus the six ids listed above. For example, hint_tv
        // maps to 6, so bindings[6] becomes hintTv in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RealNameModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (com.selvovel.base.weight.GobackTitle) bindings[1]
            );
        // Slot 0 is always the root, which this layout types as a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // By this point the field initializer has set all 64 flag bits. invalidateAll narrows
        // mDirtyFlags to 0x2, so hasPendingBindings reports true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Each call leaves only bit 0x2 set, whatever bits were pending before.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. Only executeBindings zeroing the word makes this
            // return false again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 45 is handled. For any other id nothing is stored, and false tells the caller
        // the variable was not taken.
        if (45 == variableId) {
            setRealname((RealNameBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRealname(@Nullable RealNameBean Realname) {
        // Only stores the reference; it sets no flag and requests no rebind.
        this.mRealname = Realname;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the same lock as invalidateAll keeps a flag set by another
        // thread from being lost between the read and the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false reports that no observed field change calls for a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
