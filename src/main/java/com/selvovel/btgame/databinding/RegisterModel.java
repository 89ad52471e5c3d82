/*
 * Base binding for the act_register layout. It holds ten views as public final fields, covering
 * the title bar, the phone, code and password inputs, and the tappable texts around them. It also
 * holds one RegisterBean variable for the concrete subclass to set. The static inflate and bind
 * methods pass the layout id to ViewDataBinding and cast the binding it returns. Callers then
 * reach each view through a field rather than looking it up by id.
 */
package com.selvovel.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvovel.base.weight.GobackTitle;
import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.register.model.RegisterBean;

public abstract class RegisterModel extends ViewDataBinding {
    @NonNull
    public final TextView getCodeTv;
    @NonNull
    public final TextView loginTv;
    @NonNull
    public final EditText messageEt;
    @NonNull
    public final CheckBox passwordChk;
    @NonNull
    public final EditText passwordEt;
    @NonNull
    public final EditText phoneEt;
    @NonNull
    public final ImageView radio;
    @NonNull
    public final TextView submitTv;
    @NonNull
    public final GobackTitle title;
    @NonNull
    public final TextView userAgreementTv;
    /**
     * Set through the abstract setRegister and read back by getRegister; it is null until set.
     */
    @Bindable
    protected RegisterBean mRegister;

    /**
     * The subclass passes views in exactly this parameter order, which is alphabetical by field
     * name rather than by position in the layout.
     */
    protected RegisterModel(Object _bindingComponent, View _root, int _localFieldCount
        , TextView getCodeTv
        , TextView loginTv
        , EditText messageEt
        , CheckBox passwordChk
        , EditText passwordEt
        , EditText phoneEt
        , ImageView radio
        , TextView submitTv
        , GobackTitle title
        , TextView userAgreementTv
    ) {
        // The local field count goes to ViewDataBinding before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.getCodeTv = getCodeTv;
        this.loginTv = loginTv;
        this.messageEt = messageEt;
        this.passwordChk = passwordChk;
        this.passwordEt = passwordEt;
        this.phoneEt = phoneEt;
        this.radio = radio;
        this.submitTv = submitTv;
        this.title = title;
        this.userAgreementTv = userAgreementTv;
    }
    public abstract void setRegister(@Nullable RegisterBean register);
    @Nullable
    public RegisterBean getRegister() {
        return mRegister;
    }
    @NonNull
    public static RegisterModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. With attachToRoot true, the view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RegisterModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates act_register and returns its binding, cast to this base type.
        return (RegisterModel)ViewDataBinding.inflateInternal(inflater, R.layout.act_register, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RegisterModel inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the view comes back detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RegisterModel inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Parent null and attachToRoot false: nothing is attached and no parent layout params
        // apply.
        return (RegisterModel)ViewDataBinding.inflateInternal(inflater, R.layout.act_register, null, false, bindingComponent);
    }
    public static RegisterModel bind(@NonNull View view) {
        // For a view already inflated from act_register; no new inflation happens.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RegisterModel bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells the library which binding to build for the view before the cast.
        return (RegisterModel)bind(bindingComponent, view, R.layout.act_register);
    }
}
