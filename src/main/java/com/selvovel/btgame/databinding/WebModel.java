/*
 * Binding base for the act_web layout: it holds the title bar and web view found when the layout
 * is inflated or bound, plus a bindable WebBean. Every inflate overload ends in inflateInternal
 * with R.layout.act_web, and the bind overloads cast the result of ViewDataBinding.bind, so a
 * concrete subclass supplies the instance and its setWeb.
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

import com.selvovel.base.weight.GobackTitle;
import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.web.model.WebBean;
import com.selvovel.btgame.weight.web.BaseWebView;

public abstract class WebModel extends ViewDataBinding {

    @NonNull
    public final GobackTitle title;
    @NonNull
    public final BaseWebView webView;
    /**
     * Read back by getWeb; only the subclass's setWeb writes it.
     */
    @Bindable
    protected WebBean mWeb;

    protected WebModel(Object _bindingComponent, View _root, int _localFieldCount
        , GobackTitle title
        , BaseWebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.webView = webView;
    }

    public abstract void setWeb(@Nullable WebBean Web);

    @Nullable
    public WebBean getWeb() {
        return mWeb;
    }

    @NonNull
    public static WebModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the app-wide default component, then the four-argument overload does the
        // inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WebModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<WebModel>inflateInternal(inflater, R.layout.act_web, root, attachToRoot, component);
    }

    @NonNull
    public static WebModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WebModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Never attaches: the parent is null and attachToRoot is false, so the caller must add the
        // returned root view itself.
        return ViewDataBinding.<WebModel>inflateInternal(inflater, R.layout.act_web, null, false, component);
    }

    public static WebModel bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WebModel bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the data binding lookup which binding class to build, so the cast
        // only holds for views inflated from act_web.
        return (WebModel)bind(component, view, R.layout.act_web);
    }
}
