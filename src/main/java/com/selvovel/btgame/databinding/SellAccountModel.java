/*
 * Exposes the views of the frg_sell_account layout as final public fields and holds the bindable
 * SellAccountBean. The static inflate and bind methods are the entry points: each inflates or
 * wraps a view for that layout and returns a binding cast to this type. That binding's constructor
 * fills every view field once through the protected constructor below. The bean is written through
 * the abstract setSellaccount and read back with getSellaccount.
 */
package com.selvovel.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.main.model.SellAccountBean;

public abstract class SellAccountModel extends ViewDataBinding {
    /**
     * Every view field is final and is set exactly once, in the constructor.
     */
    @NonNull
    public final android.widget.LinearLayout gameAccountLayout;
    @NonNull
    public final TextView gameAccountTv;
    @NonNull
    public final android.widget.EditText gameDetailEt;
    @NonNull
    public final android.widget.LinearLayout gameDetailLayout;
    @NonNull
    public final android.widget.LinearLayout gameNameLayout;
    @NonNull
    public final TextView gameNameTv;
    @NonNull
    public final android.widget.EditText gamePasswordEt;
    @NonNull
    public final android.widget.LinearLayout gamePasswordLayout;
    @NonNull
    public final com.selvovel.base.weight.SelfAdaptionGridView gamePhotoGv;
    @NonNull
    public final android.widget.LinearLayout gamePhotoLayout;
    @NonNull
    public final android.widget.EditText gamePriceEt;
    @NonNull
    public final android.widget.LinearLayout gamePriceLayout;
    @NonNull
    public final android.widget.EditText gameRegionalEt;
    @NonNull
    public final android.widget.LinearLayout gameRegionalLayout;
    @NonNull
    public final android.widget.EditText gameTitleEt;
    @NonNull
    public final android.widget.LinearLayout gameTitleLayout;
    @NonNull
    public final TextView submitTv;
    /**
     * This field is protected so the subclass setter can write it; the getter returns whatever was
     * last stored, which is null until a bean is set.
     */
    @Bindable
    protected SellAccountBean mSellaccount;

    protected SellAccountModel(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout gameAccountLayout
        , TextView gameAccountTv
        , android.widget.EditText gameDetailEt
        , android.widget.LinearLayout gameDetailLayout
        , android.widget.LinearLayout gameNameLayout
        , TextView gameNameTv
        , android.widget.EditText gamePasswordEt
        , android.widget.LinearLayout gamePasswordLayout
        , com.selvovel.base.weight.SelfAdaptionGridView gamePhotoGv
        , android.widget.LinearLayout gamePhotoLayout
        , android.widget.EditText gamePriceEt
        , android.widget.LinearLayout gamePriceLayout
        , android.widget.EditText gameRegionalEt
        , android.widget.LinearLayout gameRegionalLayout
        , android.widget.EditText gameTitleEt
        , android.widget.LinearLayout gameTitleLayout
        , TextView submitTv
    ) {
        // _localFieldCount tells the base class how many observable fields to track; it is passed
        // straight through.
        super(_bindingComponent, _root, _localFieldCount);
        this.gameAccountLayout = gameAccountLayout;
        this.gameAccountTv = gameAccountTv;
        this.gameDetailEt = gameDetailEt;
        this.gameDetailLayout = gameDetailLayout;
        this.gameNameLayout = gameNameLayout;
        this.gameNameTv = gameNameTv;
        this.gamePasswordEt = gamePasswordEt;
        this.gamePasswordLayout = gamePasswordLayout;
        this.gamePhotoGv = gamePhotoGv;
        this.gamePhotoLayout = gamePhotoLayout;
        this.gamePriceEt = gamePriceEt;
        this.gamePriceLayout = gamePriceLayout;
        this.gameRegionalEt = gameRegionalEt;
        this.gameRegionalLayout = gameRegionalLayout;
        this.gameTitleEt = gameTitleEt;
        this.gameTitleLayout = gameTitleLayout;
        this.submitTv = submitTv;
    }

    /**
     * The method is abstract, so the subclass decides what setting the bean does to its views.
     */
    public abstract void setSellaccount(@Nullable SellAccountBean Sellaccount);
    @Nullable
    public SellAccountBean getSellaccount() {
        return mSellaccount;
    }
    @NonNull
    public static SellAccountModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component, then delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SellAccountModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies the layout parameters; with attachToRoot true, the inflated tree is also
        // added to root.
        return ViewDataBinding.<SellAccountModel>inflateInternal(inflater, R.layout.frg_sell_account, root, attachToRoot, component);
    }
    @NonNull
    public static SellAccountModel inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SellAccountModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and attachToRoot false, the tree is returned detached, and the caller
        // must add its root view to a parent.
        return ViewDataBinding.<SellAccountModel>inflateInternal(inflater, R.layout.frg_sell_account, null, false, component);
    }
    public static SellAccountModel bind(@NonNull View view) {
        // Wraps an already inflated view of frg_sell_account, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SellAccountModel bind(@NonNull View view, @Nullable Object component) {
        // The base bind returns the general binding type, so the result is cast here.
        return (SellAccountModel)bind(component, view, R.layout.frg_sell_account);
    }
}
