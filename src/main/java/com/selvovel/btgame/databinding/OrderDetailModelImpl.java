/*
 * Fills the OrderDetailModel view handles from the act_order_detail tree and holds its
 * OrderDetailBean. mapBindings uses the static id table to put each view in a numbered slot. The
 * private constructor casts the slots in the superclass's parameter order, keeps the root
 * LinearLayout in its own field and calls invalidateAll. A lock-guarded dirty-flag long reports
 * pending work and is cleared by executeBindings.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;

public class OrderDetailModelImpl extends OrderDetailModel {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.icon_iv, 2);
        sViewsWithIds.put(R.id.name_tv, 3);
        sViewsWithIds.put(R.id.small_name_tv, 4);
        sViewsWithIds.put(R.id.type_tv, 5);
        sViewsWithIds.put(R.id.security_layout, 6);
        sViewsWithIds.put(R.id.download_tv, 7);
        sViewsWithIds.put(R.id.time_hint, 8);
        sViewsWithIds.put(R.id.time_tv, 9);
        sViewsWithIds.put(R.id.service_hint, 10);
        sViewsWithIds.put(R.id.service_tv, 11);
        sViewsWithIds.put(R.id.real_recharge_hint, 12);
        sViewsWithIds.put(R.id.real_recharge_tv, 13);
        sViewsWithIds.put(R.id.account_id_hint, 14);
        sViewsWithIds.put(R.id.account_id_tv, 15);
        sViewsWithIds.put(R.id.price_tv, 16);
        sViewsWithIds.put(R.id.account_password_layout, 17);
        sViewsWithIds.put(R.id.account_password_hint, 18);
        sViewsWithIds.put(R.id.account_password_tv, 19);
        sViewsWithIds.put(R.id.detail_hint, 20);
        sViewsWithIds.put(R.id.detail_tv, 21);
        sViewsWithIds.put(R.id.account_photo_gv, 22);
        sViewsWithIds.put(R.id.share_layout, 23);
        sViewsWithIds.put(R.id.collection_layout, 24);
        sViewsWithIds.put(R.id.collection_iv, 25);
        sViewsWithIds.put(R.id.collection_tv, 26);
        sViewsWithIds.put(R.id.submit_tv, 27);
    }
    /**
     * All bits are set at start, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    public OrderDetailModelImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 28 slots cover the root plus the 27 ids; this count must exceed the highest index in
        // the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private OrderDetailModelImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are picked to match the superclass's name-sorted parameters. The first parameter,
        // accountIdHint, is account_id_hint at slot 14, and title is slot 1 cast to GobackTitle. A
        // local field count of 0 means nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (com.selvovel.base.weight.SelfAdaptionGridView) bindings[22]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.selvovel.base.weight.GobackTitle) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root tag is cleared, then setRootTag stores this binding on the root so it can be
        // found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier flags with bit 0x2 before requesting a rebind, so the next
                // executeBindings pass sees pending work.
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
        // 52 is the only accepted variable id; other ids return false, and a value of another type
        // fails at the cast.
        if (52 == variableId) {
            setOrderdetail((com.selvovel.btgame.ui.orderdetail.model.OrderDetailBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrderdetail(@Nullable com.selvovel.btgame.ui.orderdetail.model.OrderDetailBean Orderdetail) {
        // Only stores the bean; no dirty bit is set and no rebind is requested, so this call alone
        // does not refresh any view.
        this.mOrderdetail = Orderdetail;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock, so hasPendingBindings stays false until
            // invalidateAll runs again; no view is written here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever reported.
        return false;
    }
}
