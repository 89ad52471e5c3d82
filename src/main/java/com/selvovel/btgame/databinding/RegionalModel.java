/*
 * Base binding for the act_regional layout. It exposes a title bar, a SwipeRefreshLayout and a
 * RecyclerView as final fields, plus one RegionalBean variable. Callers get an instance from the
 * static inflate or bind methods, which delegate to ViewDataBinding with the layout id and cast
 * the result. setRegional is abstract and is implemented by the concrete binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvovel.base.weight.GobackTitle;
import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.regional.model.RegionalBean;

public abstract class RegionalModel extends ViewDataBinding {
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView regionalRv;
    @NonNull
    public final GobackTitle title;
    /**
     * Written by setRegional in the subclass and returned unchanged by getRegional; it is null
     * until set.
     */
    @Bindable
    protected RegionalBean mRegional;

    /**
     * Views arrive in parameter order from the subclass, which takes them out of its bindings
     * array.
     */
    protected RegionalModel(Object _bindingComponent, View _root, int _localFieldCount
        , SwipeRefreshLayout refreshLayout
        , RecyclerView regionalRv
        , GobackTitle title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.regionalRv = regionalRv;
        this.title = title;
    }
    public abstract void setRegional(@Nullable RegionalBean regional);
    @Nullable
    public RegionalBean getRegional() {
        return mRegional;
    }
    @NonNull
    public static RegionalModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Shortcut that passes the default component. attachToRoot decides whether the new view is
        // added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RegionalModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates act_regional and returns its binding, cast to this base type.
        return (RegionalModel)ViewDataBinding.inflateInternal(inflater, R.layout.act_regional, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RegionalModel inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the overload below inflates the view detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RegionalModel inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Detached inflation: no parent and attachToRoot false.
        return (RegionalModel)ViewDataBinding.inflateInternal(inflater, R.layout.act_regional, null, false, bindingComponent);
    }
    /**
     * For a view already inflated from act_regional, such as one inside an existing hierarchy.
     */
    public static RegionalModel bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RegionalModel bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells the library which binding to create for the view.
        return (RegionalModel)bind(bindingComponent, view, R.layout.act_regional);
    }
}
