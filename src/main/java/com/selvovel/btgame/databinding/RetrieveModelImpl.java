/*
 * Binds the act_retrieve views into RetrieveModel: twenty-one view ids map to slots 1 to 21,
 * mapBindings builds a 22-slot array from the root, and the constructor passes each slot, cast to
 * its widget type, to the parent. Pending work is a long of dirty bits kept under the object's
 * lock. invalidateAll marks it and requests a rebind, executeBindings takes and clears it, and
 * hasPendingBindings tests it. setVariable routes only the retrieve id to setRetrieve, which
 * stores the bean without touching any view.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;

public class RetrieveModelImpl extends RetrieveModel {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view resource ids and values are slot numbers. Slot 0 is the root and is not
        // listed, which is why 21 entries need an array of 22.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.account_iv, 2);
        sViewsWithIds.put(R.id.account_tv, 3);
        sViewsWithIds.put(R.id.account_et, 4);
        sViewsWithIds.put(R.id.time_iv, 5);
        sViewsWithIds.put(R.id.time_tv, 6);
        sViewsWithIds.put(R.id.spinner_gv, 7);
        sViewsWithIds.put(R.id.game_iv, 8);
        sViewsWithIds.put(R.id.game_tv, 9);
        sViewsWithIds.put(R.id.game_et, 10);
        sViewsWithIds.put(R.id.order_iv, 11);
        sViewsWithIds.put(R.id.order_tv, 12);
        sViewsWithIds.put(R.id.order_et, 13);
        sViewsWithIds.put(R.id.phone_iv, 14);
        sViewsWithIds.put(R.id.phone_tv, 15);
        sViewsWithIds.put(R.id.phone_et, 16);
        sViewsWithIds.put(R.id.code_iv, 17);
        sViewsWithIds.put(R.id.code_tv, 18);
        sViewsWithIds.put(R.id.code_et, 19);
        sViewsWithIds.put(R.id.get_code_tv, 20);
        sViewsWithIds.put(R.id.submit_cv, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RetrieveModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 22 is the highest slot, 21, plus one; it has to change together with the table
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private RetrieveModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: accountEt comes first
        // from slot 4, accountIv next from slot 2, and the title last from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[19]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.EditText) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[20]
            , (android.widget.EditText) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.EditText) bindings[16]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (com.selvovel.base.weight.SelfAdaptionGridView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[21]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.selvovel.base.weight.GobackTitle) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the layout in slot 0; setRootTag then records this binding on the root
        // view so it can be found again from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // mDirtyFlags already holds all ones from its initializer at this point; this call narrows
        // it to 0x2 and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a nonzero bit rather than clearing, so hasPendingBindings stays true until
                // executeBindings runs.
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
        // Returns false for any id other than the retrieve variable, so a caller setting variables
        // by id can tell this layout did not take it.
        boolean variableSet = true;
        // 21 is the generated id of the "retrieve" variable
        if (21 == variableId) {
            setRetrieve((com.selvovel.btgame.ui.retrieve.model.RetrieveBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRetrieve(@Nullable com.selvovel.btgame.ui.retrieve.model.RetrieveBean Retrieve) {
        // A plain store: no dirty bit, no rebind request and no change notification, so the bound
        // views are not refreshed by this call.
        this.mRetrieve = Retrieve;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so a field change never calls
        // for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means a concurrent invalidateAll is
            // either covered by this pass or leaves its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
