/*
 * Declares the typed view holder for the act_wallet layout. It exposes twenty-six views as public
 * final fields and keeps a bindable WalletBean slot. The views include parallel cash, coin and
 * money sets numbered one to six, an EditText, a GobackTitle and the wx and zfb layouts with their
 * ImageView radios. Static inflate and bind helpers build or attach an instance through
 * ViewDataBinding, using DataBindingUtil's default component when none is given. A subclass
 * provides the views in the constructor's alphabetical parameter order and implements setWallet.
 */
package com.selvovel.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvovel.base.weight.GobackTitle;
import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.wallet.model.WalletBean;

public abstract class WalletModel extends ViewDataBinding {

    /**
     * The cash, coin and money fields come in sets of six named one to six, declared
     * alphabetically rather than by number. Matching entries of each set are therefore not
     * adjacent in this list.
     */
    @NonNull
    public final TextView cashFiveTv;
    @NonNull
    public final TextView cashFourTv;
    @NonNull
    public final TextView cashOneTv;
    @NonNull
    public final TextView cashSixTv;
    @NonNull
    public final TextView cashThreeTv;
    @NonNull
    public final TextView cashTwoTv;
    @NonNull
    public final TextView coinFiveTv;
    @NonNull
    public final TextView coinFourTv;
    @NonNull
    public final TextView coinOneTv;
    @NonNull
    public final TextView coinSixTv;
    @NonNull
    public final TextView coinThreeTv;
    @NonNull
    public final TextView coinTwoTv;
    @NonNull
    public final TextView exchangeRateTv;
    /**
     * The only editable view in the set.
     */
    @NonNull
    public final EditText moneyEt;
    @NonNull
    public final LinearLayout moneyFiveLayout;
    @NonNull
    public final LinearLayout moneyFourLayout;
    @NonNull
    public final LinearLayout moneyOneLayout;
    @NonNull
    public final LinearLayout moneySixLayout;
    @NonNull
    public final LinearLayout moneyThreeLayout;
    @NonNull
    public final LinearLayout moneyTwoLayout;
    @NonNull
    public final View submitCv;
    /**
     * Typed as GobackTitle, so a view of another class at this id fails the subclass's cast.
     */
    @NonNull
    public final GobackTitle title;
    @NonNull
    public final View wxLayout;
    /**
     * wxRadio and zfbRadio are ImageViews; each sits next to the wx or zfb layout field of the
     * same prefix.
     */
    @NonNull
    public final ImageView wxRadio;
    @NonNull
    public final View zfbLayout;
    @NonNull
    public final ImageView zfbRadio;
    @Bindable
    protected WalletBean mWallet;

    protected WalletModel(Object _bindingComponent, View _root, int _localFieldCount
        , TextView cashFiveTv
        , TextView cashFourTv
        , TextView cashOneTv
        , TextView cashSixTv
        , TextView cashThreeTv
        , TextView cashTwoTv
        , TextView coinFiveTv
        , TextView coinFourTv
        , TextView coinOneTv
        , TextView coinSixTv
        , TextView coinThreeTv
        , TextView coinTwoTv
        , TextView exchangeRateTv
        , EditText moneyEt
        , LinearLayout moneyFiveLayout
        , LinearLayout moneyFourLayout
        , LinearLayout moneyOneLayout
        , LinearLayout moneySixLayout
        , LinearLayout moneyThreeLayout
        , LinearLayout moneyTwoLayout
        , View submitCv
        , GobackTitle title
        , View wxLayout
        , ImageView wxRadio
        , View zfbLayout
        , ImageView zfbRadio
    ) {
        // All twenty-six fields are final and set only here. Many parameters share the TextView or
        // View type, so a swapped argument would compile and silently point fields at the wrong
        // views.
        super(_bindingComponent, _root, _localFieldCount);
        this.cashFiveTv = cashFiveTv;
        this.cashFourTv = cashFourTv;
        this.cashOneTv = cashOneTv;
        this.cashSixTv = cashSixTv;
        this.cashThreeTv = cashThreeTv;
        this.cashTwoTv = cashTwoTv;
        this.coinFiveTv = coinFiveTv;
        this.coinFourTv = coinFourTv;
        this.coinOneTv = coinOneTv;
        this.coinSixTv = coinSixTv;
        this.coinThreeTv = coinThreeTv;
        this.coinTwoTv = coinTwoTv;
        this.exchangeRateTv = exchangeRateTv;
        this.moneyEt = moneyEt;
        this.moneyFiveLayout = moneyFiveLayout;
        this.moneyFourLayout = moneyFourLayout;
        this.moneyOneLayout = moneyOneLayout;
        this.moneySixLayout = moneySixLayout;
        this.moneyThreeLayout = moneyThreeLayout;
        this.moneyTwoLayout = moneyTwoLayout;
        this.submitCv = submitCv;
        this.title = title;
        this.wxLayout = wxLayout;
        this.wxRadio = wxRadio;
        this.zfbLayout = zfbLayout;
        this.zfbRadio = zfbRadio;
    }

    /**
     * Abstract so that the implementation decides what storing the wallet bean triggers.
     */
    public abstract void setWallet(@Nullable WalletBean Wallet);

    @Nullable
    public WalletBean getWallet() {
        // Returns the stored reference itself, with no copy, or null if none was set.
        return mWallet;
    }

    @NonNull
    public static WalletModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and delegates, so plain callers never handle components.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WalletModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates act_wallet under root. With attachToRoot false, root only supplies layout
        // parameters and the view is returned detached.
        return ViewDataBinding.<WalletModel>inflateInternal(inflater, R.layout.act_wallet, root, attachToRoot, component);
    }

    @NonNull
    public static WalletModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WalletModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses no parent and false for attachToRoot, so the view tree comes back detached for the
        // caller to place.
        return ViewDataBinding.<WalletModel>inflateInternal(inflater, R.layout.act_wallet, null, false, component);
    }

    public static WalletModel bind(@NonNull View view) {
        // Wraps an already inflated view, with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WalletModel bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having come from act_wallet.
        return (WalletModel)bind(component, view, R.layout.act_wallet);
    }
}
