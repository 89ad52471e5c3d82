/*
 * Supplies the concrete binding for frg_buy_account. A static id-to-slot table lets mapBindings
 * collect seventeen views into an array, with the root RelativeLayout at slot 0. The private
 * constructor then distributes them to the base fields. A single dirty-flag word, guarded by
 * synchronized blocks on this object, links invalidateAll, hasPendingBindings and executeBindings.
 * The BuyAccountBean variable is only stored and never drives a view.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;

public class BuyAccountModelImpl extends BuyAccountModel {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run from 1 to 16 in layout order. Slot 0 is taken by the root, which is why the
        // array size passed to mapBindings is 17.
        sViewsWithIds.put(R.id.sell_layout, 1);
        sViewsWithIds.put(R.id.account_classify_layout, 2);
        sViewsWithIds.put(R.id.account_classify_tv, 3);
        sViewsWithIds.put(R.id.account_search_layout, 4);
        sViewsWithIds.put(R.id.search_tv, 5);
        sViewsWithIds.put(R.id.account_sort_layout, 6);
        sViewsWithIds.put(R.id.account_sort_tv, 7);
        sViewsWithIds.put(R.id.refresh_layout, 8);
        sViewsWithIds.put(R.id.buy_account_rv, 9);
        sViewsWithIds.put(R.id.gv_layout, 10);
        sViewsWithIds.put(R.id.type_gv, 11);
        sViewsWithIds.put(R.id.sort_gv, 12);
        sViewsWithIds.put(R.id.spinner_transparent_iv, 13);
        sViewsWithIds.put(R.id.login_layout, 14);
        sViewsWithIds.put(R.id.login_hint_tv, 15);
        sViewsWithIds.put(R.id.login_tv, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public BuyAccountModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private BuyAccountModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's alphabetical field order, not slot order. So
        // accountClassifyLayout reads slot 2, refreshLayout reads slot 8, sortGv reads slot 12 and
        // typeGv reads slot 11. Each cast must match the real view class at that slot.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (com.selvovel.base.weight.SelfAdaptionGridView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (com.selvovel.base.weight.SelfAdaptionGridView) bindings[11]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag, lets setRootTag link this binding to the root, and then calls
        // invalidateAll. invalidateAll replaces the all-ones initial flags with 0x2 and requests a
        // rebind.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings true until executeBindings clears it.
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
        // Recognizes only variable id 26, which it forwards to setBuyaccount. Any other id returns
        // false with no effect.
        if (26 == variableId) {
            setBuyaccount((com.selvovel.btgame.ui.main.model.BuyAccountBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBuyaccount(@Nullable com.selvovel.btgame.ui.main.model.BuyAccountBean Buyaccount) {
        // Keeps the reference only. The flags are not marked and requestRebind is not called.
        this.mBuyaccount = Buyaccount;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, because no observable field is registered (the local field count
        // is 0).
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Swapping the flags out under the lock means a concurrent invalidateAll either lands
            // before the swap and is consumed, or lands after it and stays pending.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
