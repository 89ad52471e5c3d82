/*
 * Binds a ScrollView-rooted layout to a MyBean variable. mapBindings walks the inflated tree,
 * using the static id table to fill an array of view slots. The private constructor casts each
 * slot and passes it to MyModel, then invalidateAll marks the binding dirty and requests a rebind.
 * A lock-guarded dirty-flag long drives hasPendingBindings and is cleared by executeBindings.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;

public class MyModelImpl extends MyModel {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is left to the root view, so the
     * ids fill slots 1 to 17.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.personal_layout, 1);
        sViewsWithIds.put(R.id.portrait_iv, 2);
        sViewsWithIds.put(R.id.name_tv, 3);
        sViewsWithIds.put(R.id.id_tv, 4);
        sViewsWithIds.put(R.id.card_content_layout, 5);
        sViewsWithIds.put(R.id.card_layout, 6);
        sViewsWithIds.put(R.id.card_iv, 7);
        sViewsWithIds.put(R.id.card_name_tv, 8);
        sViewsWithIds.put(R.id.card_content_tv, 9);
        sViewsWithIds.put(R.id.card_tv, 10);
        sViewsWithIds.put(R.id.money_layout, 11);
        sViewsWithIds.put(R.id.money_tv, 12);
        sViewsWithIds.put(R.id.coupon_layout, 13);
        sViewsWithIds.put(R.id.coupon_tv, 14);
        sViewsWithIds.put(R.id.integral_layout, 15);
        sViewsWithIds.put(R.id.integral_tv, 16);
        sViewsWithIds.put(R.id.tab_layout, 17);
    }
    /**
     * Starts with every bit set, so the binding counts as pending until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public MyModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 18 slots are the root in slot 0 plus the 17 ids in the table; this count must cover
        // the highest index the table uses.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private MyModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which matches onFieldChange
        // returning false. Each view comes from its table slot: card_iv is put at 7, so
        // bindings[7] is cast to ImageView.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.LinearLayout) bindings[17]
            );
        // The root tag is cleared, then setRootTag stores this binding on the root so it can be
        // found again from the view.
        this.root.setTag(null);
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
        // 19 is the only accepted variable id; any other id returns false and changes nothing, and
        // a value of another type fails at the cast.
        if (19 == variableId) {
            setMy((com.selvovel.btgame.ui.main.model.MyBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMy(@Nullable com.selvovel.btgame.ui.main.model.MyBean My) {
        // Only stores the bean; no dirty bit is set and no rebind is requested.
        this.mMy = My;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock, so hasPendingBindings turns false until
            // invalidateAll sets 0x2 again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
