/*
 * Declares the typed view holder for the frg_web layout. It holds one public BaseWebView and a
 * bindable WebBean slot. Its static inflate and bind helpers create a binding or attach one to an
 * existing view. They use DataBindingUtil's default component unless one is passed to the
 * deprecated overloads. A subclass passes the web view to the constructor and implements setWeb.
 */
package com.selvovel.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.main.model.WebBean;
import com.selvovel.btgame.weight.web.BaseWebView;

public abstract class WebFrgModel extends ViewDataBinding {

    @NonNull
    public final BaseWebView webView;
    @Bindable
    protected WebBean mWeb;

    protected WebFrgModel(Object _bindingComponent, View _root, int _localFieldCount
        , BaseWebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The only view field, assigned once here, so it keeps the view the subclass passed.
        this.webView = webView;
    }

    public abstract void setWeb(@Nullable WebBean Web);

    @Nullable
    public WebBean getWeb() {
        return mWeb;
    }

    @NonNull
    public static WebFrgModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WebFrgModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates frg_web under root. With attachToRoot false, the view comes back detached and
        // root only shapes its layout parameters.
        return ViewDataBinding.<WebFrgModel>inflateInternal(inflater, R.layout.frg_web, root, attachToRoot, component);
    }

    @NonNull
    public static WebFrgModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WebFrgModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Without a parent and with attachToRoot false, the caller must attach the returned view
        // itself.
        return ViewDataBinding.<WebFrgModel>inflateInternal(inflater, R.layout.frg_web, null, false, component);
    }

    public static WebFrgModel bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WebFrgModel bind(@NonNull View view, @Nullable Object component) {
        // The cast expects a view inflated from frg_web.
        return (WebFrgModel)bind(component, view, R.layout.frg_web);
    }
}
