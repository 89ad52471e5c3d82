/*
 * Declares the binding for the act_login layout. It holds fifteen final view references (eight
 * TextViews, three EditTexts, two LinearLayouts, a CheckBox and a GobackTitle) and a nullable
 * LoginBean in mLogin. The static inflate and bind methods pass R.layout.act_login to
 * ViewDataBinding, which creates the concrete subclass. That subclass finds the views, feeds them
 * through the protected constructor and implements setLogin, while getLogin reads the shared
 * field.
 */
package com.selvovel.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvovel.base.weight.GobackTitle;
import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.login.model.LoginBean;

public abstract class LoginModel extends ViewDataBinding {

    @NonNull
    public final TextView forgetPasswordTv;
    @NonNull
    public final TextView getCodeTv;
    @NonNull
    public final TextView loginBySimTv;
    @NonNull
    public final TextView loginBySimView;
    @NonNull
    public final TextView loginByTypeTv;
    @NonNull
    public final EditText messageEt;
    @NonNull
    public final LinearLayout messageLayout;
    @NonNull
    public final CheckBox passwordChk;
    @NonNull
    public final EditText passwordEt;
    @NonNull
    public final LinearLayout passwordLayout;
    @NonNull
    public final EditText phoneEt;
    @NonNull
    public final TextView registerHintTv;
    @NonNull
    public final TextView registerTv;
    @NonNull
    public final TextView submitTv;
    @NonNull
    public final GobackTitle title;
    @Bindable
    protected LoginBean mLogin;

    protected LoginModel(Object _bindingComponent, View _root, int _localFieldCount,
                         TextView forgetPasswordTv, TextView getCodeTv, TextView loginBySimTv, TextView loginBySimView,
                         TextView loginByTypeTv, EditText messageEt, LinearLayout messageLayout, CheckBox passwordChk,
                         EditText passwordEt, LinearLayout passwordLayout, EditText phoneEt, TextView registerHintTv,
                         TextView registerTv, TextView submitTv, GobackTitle title) {
        // Parameters run in alphabetical field order. Eight of them are TextViews and three are
        // EditTexts, so passing two of these in swapped positions would still compile but wire the
        // wrong view to a field.
        super(_bindingComponent, _root, _localFieldCount);
        this.forgetPasswordTv = forgetPasswordTv;
        this.getCodeTv = getCodeTv;
        this.loginBySimTv = loginBySimTv;
        this.loginBySimView = loginBySimView;
        this.loginByTypeTv = loginByTypeTv;
        this.messageEt = messageEt;
        this.messageLayout = messageLayout;
        this.passwordChk = passwordChk;
        this.passwordEt = passwordEt;
        this.passwordLayout = passwordLayout;
        this.phoneEt = phoneEt;
        this.registerHintTv = registerHintTv;
        this.registerTv = registerTv;
        this.submitTv = submitTv;
        this.title = title;
    }

    public abstract void setLogin(@Nullable LoginBean login);

    @Nullable
    public LoginBean getLogin() {
        return mLogin;
    }

    @NonNull
    public static LoginModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LoginModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates act_login. When attachToRoot is true, the new view is added to root; otherwise
        // root only provides layout parameters.
        return ViewDataBinding.<LoginModel>inflateInternal(inflater, R.layout.act_login, root, attachToRoot, component);
    }

    @NonNull
    public static LoginModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LoginModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses a null parent and no attaching, so the returned root view has no parent until the
        // caller adds it somewhere.
        return ViewDataBinding.<LoginModel>inflateInternal(inflater, R.layout.act_login, null, false, component);
    }

    public static LoginModel bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LoginModel bind(@NonNull View view, @Nullable Object component) {
        // Succeeds only for a view that is the root of an act_login inflation, since the layout id
        // decides which binding class is produced.
        return (LoginModel)bind(component, view, R.layout.act_login);
    }
}
