/*
 * Connects the views of one screen layout to RepresentationModel: a static table gives each view
 * id a slot, mapBindings fills a 16-slot array from the inflated root, and the constructor casts
 * each slot into the parent's view fields. One long of dirty bits, guarded by the object's lock,
 * tracks pending work. invalidateAll sets a bit and asks for a rebind, hasPendingBindings reports
 * whether any bit is set, and executeBindings clears the bits. The AppealBean variable is only
 * stored, and executeBindings writes nothing to any view.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;

public class RepresentationModelImpl extends RepresentationModel  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root layout, so the named views take slots 1 to 15. The 16 passed
        // to mapBindings is the highest slot here plus one and has to change together with this
        // table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.representation_cv, 2);
        sViewsWithIds.put(R.id.representation_title, 3);
        sViewsWithIds.put(R.id.representation_hint_tv, 4);
        sViewsWithIds.put(R.id.representation_layout, 5);
        sViewsWithIds.put(R.id.phone_tv, 6);
        sViewsWithIds.put(R.id.download_btn, 7);
        sViewsWithIds.put(R.id.name_tv, 8);
        sViewsWithIds.put(R.id.submit_iv, 9);
        sViewsWithIds.put(R.id.submit_hint_tv, 10);
        sViewsWithIds.put(R.id.submit_et, 11);
        sViewsWithIds.put(R.id.submit_cv, 12);
        sViewsWithIds.put(R.id.submit_tv, 13);
        sViewsWithIds.put(R.id.forget_name_tv, 14);
        sViewsWithIds.put(R.id.error_cv, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RepresentationModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private RepresentationModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order; for example,
        // slot 7 (download_btn) is passed first and slot 1 (the title) last. The zero local field
        // count means no observable fields are watched.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (android.widget.EditText) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (com.selvovel.base.weight.GobackTitle) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the layout in slot 0; setRootTag below then records this binding on
        // the root view so the library can find it again from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers run after super returns, so mDirtyFlags already holds all ones here;
        // this call replaces it with 0x2 and schedules the first binding pass.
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
        // 32 is the generated id of the "representation" variable
        if (32 == variableId) {
            setRepresentation((com.selvovel.btgame.ui.appeal.model.AppealBean) variable);
        }
        else {
            // Any id other than the representation variable returns false, so a caller setting
            // variables by id can tell this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setRepresentation(@Nullable com.selvovel.btgame.ui.appeal.model.AppealBean Representation) {
        // Only the field changes: no dirty bit is set and no rebind is requested, so the views
        // stay as they are.
        this.mRepresentation = Representation;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because no observable fields were registered (local field count 0).
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under one lock means a concurrent invalidateAll either lands
            // before the read or leaves its bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
