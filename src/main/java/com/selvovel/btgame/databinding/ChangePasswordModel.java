/*
 * Declares the binding for the act_change_password layout. It has final references to a title bar,
 * three password inputs (old, new and repeat), a submit view and a forgot-password view, and it
 * exposes a bindable ChangePasswordBean variable. The static inflate and bind overloads all end in
 * ViewDataBinding with this one layout id. The subclass locates the views and implements the
 * variable setter.
 */
package com.selvovel.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvovel.base.weight.GobackTitle;
import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.changepassword.model.ChangePasswordBean;

public abstract class ChangePasswordModel extends ViewDataBinding {
    @NonNull
    public final EditText againPasswordEt;
    @NonNull
    public final TextView forgetPasswordTv;
    @NonNull
    public final EditText newPasswordEt;
    @NonNull
    public final EditText oldPasswordEt;
    @NonNull
    public final TextView submitTv;
    @NonNull
    public final GobackTitle title;
    @Bindable
    protected ChangePasswordBean mChangepassword;

    /**
     * Three of the arguments are EditText, so a subclass that passes them in the wrong order would
     * still cast and compile but wire oldPasswordEt to the wrong field.
     */
    protected ChangePasswordModel(Object _bindingComponent, View _root, int _localFieldCount,
            EditText againPasswordEt, TextView forgetPasswordTv, EditText newPasswordEt,
            EditText oldPasswordEt, TextView submitTv, GobackTitle title) {
        // The base class receives the component, the root and the observed-field count before the
        // view references are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.againPasswordEt = againPasswordEt;
        this.forgetPasswordTv = forgetPasswordTv;
        this.newPasswordEt = newPasswordEt;
        this.oldPasswordEt = oldPasswordEt;
        this.submitTv = submitTv;
        this.title = title;
    }

    /**
     * Subclass-defined. getChangepassword returns the stored value and is null until this setter
     * runs.
     */
    public abstract void setChangepassword(@Nullable ChangePasswordBean changepassword);

    @Nullable
    public ChangePasswordBean getChangepassword() {
        return mChangepassword;
    }

    @NonNull
    public static ChangePasswordModel inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Takes DataBindingUtil's default component. With attachToRoot true, the new hierarchy
        // becomes a child of root under LayoutInflater rules.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ChangePasswordModel inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The explicit-component path, which the three-argument form delegates to.
        return ViewDataBinding.<ChangePasswordModel>inflateInternal(inflater, R.layout.act_change_password, root, attachToRoot, component);
    }

    @NonNull
    public static ChangePasswordModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ChangePasswordModel inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with a null parent and attachment off, so the caller must add the returned root
        // to a container.
        return ViewDataBinding.<ChangePasswordModel>inflateInternal(inflater, R.layout.act_change_password, null, false, component);
    }

    public static ChangePasswordModel bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChangePasswordModel bind(@NonNull View view, @Nullable Object component) {
        // Creates a binding for a view that is already inflated. The cast assumes that the view
        // belongs to act_change_password.
        return (ChangePasswordModel)bind(component, view, R.layout.act_change_password);
    }
}
