/*
 * Base binding for the frg_classify layout. It holds final references to six of the layout's views
 * and the bindable ClassifyBean, and offers static ways to create itself. Each inflate and bind
 * overload without a component forwards to the matching overload with DataBindingUtil's default
 * component. Those overloads call ViewDataBinding.inflateInternal or bind with
 * R.layout.frg_classify. A subclass passes the looked-up views into the constructor and supplies
 * setClassify.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.main.model.ClassifyBean;

public abstract class ClassifyModel extends ViewDataBinding {

    @NonNull
    public final View classifyDownloadBtn;
    @NonNull
    public final View classifyDownloadTipe;
    @NonNull
    public final View classifySearchLayout;
    @NonNull
    public final TextView classifySearchTv;
    @NonNull
    public final TabLayout classifyTabLayout;
    @NonNull
    public final ViewPager classifyVp;
    @Bindable
    protected ClassifyBean mClassify;

    protected ClassifyModel(Object _bindingComponent, View _root, int _localFieldCount
        , View classifyDownloadBtn
        , View classifyDownloadTipe
        , View classifySearchLayout
        , TextView classifySearchTv
        , TabLayout classifyTabLayout
        , ViewPager classifyVp
    ) {
        // The views arrive in alphabetical parameter order. The first three are all plain View, so
        // passing them in another order would put views in the wrong fields without any type
        // error. _localFieldCount goes to ViewDataBinding unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.classifyDownloadBtn = classifyDownloadBtn;
        this.classifyDownloadTipe = classifyDownloadTipe;
        this.classifySearchLayout = classifySearchLayout;
        this.classifySearchTv = classifySearchTv;
        this.classifyTabLayout = classifyTabLayout;
        this.classifyVp = classifyVp;
    }

    public abstract void setClassify(@Nullable ClassifyBean Classify);

    @Nullable
    public ClassifyBean getClassify() {
        // Null until a subclass's setClassify stores a bean.
        return mClassify;
    }

    @NonNull
    public static ClassifyModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated layout is added to root. With false, root only
        // supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ClassifyModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ClassifyModel>inflateInternal(inflater, R.layout.frg_classify, root, attachToRoot, component);
    }

    @NonNull
    public static ClassifyModel inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the layout_ attributes on the layout's root element are not
        // turned into layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ClassifyModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ClassifyModel>inflateInternal(inflater, R.layout.frg_classify, null, false, component);
    }

    public static ClassifyModel bind(@NonNull View view) {
        // Binds a view already inflated from frg_classify, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ClassifyModel bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells bind which layout the view must come from, and the result is cast to
        // this type.
        return (ClassifyModel)bind(component, view, R.layout.frg_classify);
    }
}
