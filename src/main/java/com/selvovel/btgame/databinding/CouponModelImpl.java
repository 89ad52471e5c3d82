/*
 * Fills a CouponModel from an act_coupon view tree and stores one CouponBean. The public
 * constructor maps fifteen slots: the root RelativeLayout and the fourteen id'd views. The private
 * constructor casts them into the base class's parameter order and marks the binding dirty.
 * Pending state is one long guarded by this instance's lock. invalidateAll sets it,
 * hasPendingBindings tests it for nonzero and executeBindings takes and clears it.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;

public class CouponModelImpl extends CouponModel  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids and values are array slots; slot 0 is kept for the root. For example,
        // available_rv maps to slot 10, and the constructor later passes bindings[10] as the base
        // class's second view argument, availableRv.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.coupon_tab_layout, 2);
        sViewsWithIds.put(R.id.available_tv, 3);
        sViewsWithIds.put(R.id.available_tip, 4);
        sViewsWithIds.put(R.id.use_tv, 5);
        sViewsWithIds.put(R.id.use_tip, 6);
        sViewsWithIds.put(R.id.expired_tv, 7);
        sViewsWithIds.put(R.id.expired_tip, 8);
        sViewsWithIds.put(R.id.available_refresh_layout, 9);
        sViewsWithIds.put(R.id.available_rv, 10);
        sViewsWithIds.put(R.id.use_refresh_layout, 11);
        sViewsWithIds.put(R.id.use_rv, 12);
        sViewsWithIds.put(R.id.expired_refresh_layout, 13);
        sViewsWithIds.put(R.id.expired_rv, 14);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public CouponModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 15 sizes the array for slot 0 plus the fourteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private CouponModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of numeric order because this parameter list follows the base class's
        // field order. The first argument is bindings[9], available_refresh_layout, and the last
        // is bindings[5], use_tv. Zero observed local fields matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (com.selvovel.base.weight.GobackTitle) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag, then setRootTag records this binding on the root so later lookups
        // from that view return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs. Starting from all ones, the value after construction
                // is 0x2, which hasPendingBindings reports as pending.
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
        // Only id 42 is accepted. Any other id returns false, and the cast runs only for the
        // accepted id.
        if (42 == variableId) {
            setCoupon((com.selvovel.btgame.ui.coupon.model.CouponBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCoupon(@Nullable com.selvovel.btgame.ui.coupon.model.CouponBean Coupon) {
        // Stores the reference in the field inherited from CouponModel, which getCoupon then
        // returns.
        this.mCoupon = Coupon;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under the same lock keeps an invalidateAll that runs meanwhile
            // from being lost between the two steps.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
