/*
 * Declares four LinearLayout and GobackTitle handles of the act_economical_card layout and one
 * bindable EconomicalCardBean. Instances come from inflate or bind, both of which pass
 * R.layout.act_economical_card to ViewDataBinding. The bean is written through the abstract
 * setEconomicalcard and read with getEconomicalcard.
 */
package com.selvovel.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvovel.base.weight.GobackTitle;
import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.economicalcard.model.EconomicalCardBean;

public abstract class EconomicalCardModel extends ViewDataBinding {

    /**
     * The fields are final and are set once by the constructor; three of them share the
     * LinearLayout type.
     */
    @NonNull
    public final LinearLayout economicalLayout;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout tipsLayout;

    @NonNull
    public final GobackTitle title;

    @Bindable
    protected EconomicalCardBean mEconomicalcard;

    /**
     * The parameters follow the field names. The three LinearLayout arguments share a type, so
     * passing them in the wrong order still compiles.
     */
    protected EconomicalCardModel(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout economicalLayout
        , LinearLayout rootLayout
        , LinearLayout tipsLayout
        , GobackTitle title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.economicalLayout = economicalLayout;
        this.rootLayout = rootLayout;
        this.tipsLayout = tipsLayout;
        this.title = title;
    }

    public abstract void setEconomicalcard(@Nullable EconomicalCardBean economicalcard);

    @Nullable
    public EconomicalCardBean getEconomicalcard() {
        return mEconomicalcard;
    }

    /**
     * Uses the default DataBindingComponent. With attachToRoot true the root is added to root.
     */
    @NonNull
    public static EconomicalCardModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EconomicalCardModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates act_economical_card and returns its binding typed as
        // EconomicalCardModel.
        return ViewDataBinding.<EconomicalCardModel>inflateInternal(inflater, R.layout.act_economical_card, root, attachToRoot, component);
    }
    @NonNull
    public static EconomicalCardModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EconomicalCardModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<EconomicalCardModel>inflateInternal(inflater, R.layout.act_economical_card, null, false, component);
    }
    /**
     * The view must be the root of an inflated act_economical_card layout.
     */
    public static EconomicalCardModel bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static EconomicalCardModel bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes that layout's binding is an EconomicalCardModel.
        return (EconomicalCardModel)bind(component, view, R.layout.act_economical_card);
    }}
