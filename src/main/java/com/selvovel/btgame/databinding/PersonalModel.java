/*
 * Binding base for the act_personal layout that holds fixed view handles and a bindable
 * PersonalBean. A concrete subclass passes every view to the protected constructor and implements
 * setPersonal. The static inflate and bind overloads go through the data binding library with the
 * act_personal layout id and cast the result.
 */
package com.selvovel.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvovel.base.weight.GobackTitle;
import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.personal.model.PersonalBean;

/**
 * Callers reach views through the public final fields and never see the concrete class.
 */
public abstract class PersonalModel extends ViewDataBinding {

    /**
     * Each view field is set once in the constructor and never reassigned; NonNull holds only if
     * the subclass passes a view for every parameter.
     */
    @NonNull
    public final ImageView gotoIv;
    @NonNull
    public final TextView idTv;
    @NonNull
    public final TextView logoutTv;
    @NonNull
    public final LinearLayout nameLayout;
    @NonNull
    public final TextView nameTv;
    @NonNull
    public final LinearLayout passwordLayout;
    @NonNull
    public final LinearLayout phoneLayout;
    @NonNull
    public final TextView phoneTv;
    @NonNull
    public final ImageView portraitIv;
    @NonNull
    public final RelativeLayout portraitLayout;
    @NonNull
    public final LinearLayout realNameLayout;
    @NonNull
    public final TextView realNameTv;
    @NonNull
    public final GobackTitle title;
    @Bindable
    protected PersonalBean mPersonal;

    /**
     * Views arrive in the alphabetical order of the field names, so a subclass must match this
     * sequence exactly. Views of the same type passed in swapped places would still compile.
     */
    protected PersonalModel(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView gotoIv
        , TextView idTv
        , TextView logoutTv
        , LinearLayout nameLayout
        , TextView nameTv
        , LinearLayout passwordLayout
        , LinearLayout phoneLayout
        , TextView phoneTv
        , ImageView portraitIv
        , RelativeLayout portraitLayout
        , LinearLayout realNameLayout
        , TextView realNameTv
        , GobackTitle title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gotoIv = gotoIv;
        this.idTv = idTv;
        this.logoutTv = logoutTv;
        this.nameLayout = nameLayout;
        this.nameTv = nameTv;
        this.passwordLayout = passwordLayout;
        this.phoneLayout = phoneLayout;
        this.phoneTv = phoneTv;
        this.portraitIv = portraitIv;
        this.portraitLayout = portraitLayout;
        this.realNameLayout = realNameLayout;
        this.realNameTv = realNameTv;
        this.title = title;
    }
    /**
     * Abstract so that the subclass decides what setting the bean does to the views.
     */
    public abstract void setPersonal(@Nullable PersonalBean Personal);
    @Nullable
    public PersonalBean getPersonal() {
        return mPersonal;
    }
    @NonNull
    public static PersonalModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PersonalModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only because act_personal resolves to a PersonalModel subclass.
        return (PersonalModel)ViewDataBinding.inflateInternal(inflater, R.layout.act_personal, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PersonalModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PersonalModel inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (PersonalModel)ViewDataBinding.inflateInternal(inflater, R.layout.act_personal, null, false, bindingComponent);
    }
    public static PersonalModel bind(@NonNull View view) {
        // Binds an existing act_personal view tree instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PersonalModel bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (PersonalModel)bind(bindingComponent, view, com.selvovel.btgame.R.layout.act_personal);
    }
}
