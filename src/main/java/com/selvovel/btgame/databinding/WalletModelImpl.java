/*
 * Binds the layout behind WalletModel. A static table puts twenty-six view ids in slots 1 to 26,
 * and mapBindings fills a twenty-seven-slot array from it. The constructor reorders those views
 * into the parent's alphabetical parameter list and keeps the root LinearLayout. setWallet and
 * setVariable store a WalletBean. mDirtyFlags, under this object's lock, records whether
 * executeBindings still has to run.
 */
package com.selvovel.btgame.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.wallet.model.WalletBean;

public class WalletModelImpl extends WalletModel {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, so the ids take slots 1 to 26.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.exchange_rate_tv, 2);
        sViewsWithIds.put(R.id.money_one_layout, 3);
        sViewsWithIds.put(R.id.cash_one_tv, 4);
        sViewsWithIds.put(R.id.coin_one_tv, 5);
        sViewsWithIds.put(R.id.money_two_layout, 6);
        sViewsWithIds.put(R.id.cash_two_tv, 7);
        sViewsWithIds.put(R.id.coin_two_tv, 8);
        sViewsWithIds.put(R.id.money_three_layout, 9);
        sViewsWithIds.put(R.id.cash_three_tv, 10);
        sViewsWithIds.put(R.id.coin_three_tv, 11);
        sViewsWithIds.put(R.id.money_four_layout, 12);
        sViewsWithIds.put(R.id.cash_four_tv, 13);
        sViewsWithIds.put(R.id.coin_four_tv, 14);
        sViewsWithIds.put(R.id.money_five_layout, 15);
        sViewsWithIds.put(R.id.cash_five_tv, 16);
        sViewsWithIds.put(R.id.coin_five_tv, 17);
        sViewsWithIds.put(R.id.money_six_layout, 18);
        sViewsWithIds.put(R.id.cash_six_tv, 19);
        sViewsWithIds.put(R.id.coin_six_tv, 20);
        sViewsWithIds.put(R.id.money_et, 21);
        sViewsWithIds.put(R.id.zfb_layout, 22);
        sViewsWithIds.put(R.id.zfb_radio, 23);
        sViewsWithIds.put(R.id.wx_layout, 24);
        sViewsWithIds.put(R.id.wx_radio, 25);
        sViewsWithIds.put(R.id.submit_cv, 26);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public WalletModelImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 27 is the root in slot 0 plus the twenty-six mapped ids. The array must be at least
        // one longer than the highest slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private WalletModelImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameters are alphabetical, so the first argument, cashFiveTv, takes
        // bindings[16] for cash_five_tv. cashFourTv takes bindings[13], and title takes
        // bindings[1]. Each cast assumes the layout has that view type at that id.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[21]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.view.View) bindings[26]
            , (com.selvovel.base.weight.GobackTitle) bindings[1]
            , (android.view.View) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.view.View) bindings[22]
            , (android.widget.ImageView) bindings[23]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the root's inflation tag, and setRootTag then stores this binding there.
        // invalidateAll runs after every field is assigned.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writes 0x2 over the all-ones initial value; any nonzero word counts as pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // No included bindings exist, so the answer rests on these flags alone.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this id reaches setWallet, and any other id returns false. A null is stored as it
        // is; a non-null object of the wrong type throws ClassCastException at the cast.
        if (41 == variableId) {
            setWallet((WalletBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWallet(@Nullable WalletBean Wallet) {
        // Keeps the reference without setting a dirty bit or requesting a rebind.
        this.mWallet = Wallet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under one lock, so a concurrent invalidateAll is not wiped out
            // between the read and the clear.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed local fields, no field change is ever handled here.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
