/*
 * Declares the binding for the act_bind_phone layout. It holds final references to the title bar,
 * the phone and code inputs, and the get-code and submit text views, plus one bindable
 * BindPhoneBean variable. Callers get an instance only through the static inflate or bind methods,
 * and every one of them passes the same layout id to ViewDataBinding. A subclass supplies the
 * located views and implements the variable setter.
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
import com.selvovel.btgame.ui.bindphone.model.BindPhoneBean;

public abstract class BindPhoneModel extends ViewDataBinding {
    @NonNull
    public final TextView getCodeTv;
    @NonNull
    public final EditText messageEt;
    @NonNull
    public final EditText phoneEt;
    @NonNull
    public final TextView submitTv;
    @NonNull
    public final GobackTitle title;
    @Bindable
    protected BindPhoneBean mBindphone;

    /**
     * Receives views the subclass has already found and cast. The first three arguments go
     * straight to ViewDataBinding, and the assignments only keep the references.
     */
    protected BindPhoneModel(Object _bindingComponent, View _root, int _localFieldCount,
            TextView getCodeTv, EditText messageEt, EditText phoneEt, TextView submitTv,
            GobackTitle title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.getCodeTv = getCodeTv;
        this.messageEt = messageEt;
        this.phoneEt = phoneEt;
        this.submitTv = submitTv;
        this.title = title;
    }

    /**
     * Left to the subclass. The getter below returns whatever that setter stored, so it stays null
     * until a bean is set.
     */
    public abstract void setBindphone(@Nullable BindPhoneBean bindphone);

    @Nullable
    public BindPhoneBean getBindphone() {
        return mBindphone;
    }

    @NonNull
    public static BindPhoneModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Fills in the default component from DataBindingUtil and follows LayoutInflater rules:
        // when attachToRoot is true, the new hierarchy is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BindPhoneModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Takes an explicit binding component instead of the default one. The layout id is fixed,
        // so this can only produce act_bind_phone.
        return ViewDataBinding.<BindPhoneModel>inflateInternal(inflater, R.layout.act_bind_phone, root, attachToRoot, component);
    }

    @NonNull
    public static BindPhoneModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BindPhoneModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the returned root is free-standing and the
        // caller must add it somewhere.
        return ViewDataBinding.<BindPhoneModel>inflateInternal(inflater, R.layout.act_bind_phone, null, false, component);
    }

    public static BindPhoneModel bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BindPhoneModel bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that was already inflated from act_bind_phone instead of inflating a new
        // one. The cast assumes the returned binding is of this type.
        return (BindPhoneModel)bind(component, view, R.layout.act_bind_phone);
    }
}
