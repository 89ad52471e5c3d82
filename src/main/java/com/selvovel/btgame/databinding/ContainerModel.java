/*
 * Typed binding for the act_container layout. It holds public final references to its FrameLayout
 * container and GobackTitle view, plus a bindable ContainerBean slot that a subclass assigns
 * through setContainer. The inflate overloads build the tree with ViewDataBinding.inflateInternal,
 * and the bind overloads wrap a tree that is already inflated. Every overload without a component
 * argument delegates with DataBindingUtil.getDefaultComponent().
 */
package com.selvovel.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvovel.base.weight.GobackTitle;
import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.container.model.ContainerBean;

public abstract class ContainerModel extends ViewDataBinding {

    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final GobackTitle title;
    @Bindable
    protected ContainerBean mContainer;

    /**
     * The subclass passes the views already cast. _localFieldCount goes unchanged to
     * ViewDataBinding, which sizes its observer slots from it.
     */
    protected ContainerModel(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout fragmentContainer
        , GobackTitle title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.title = title;
    }

    public abstract void setContainer(@Nullable ContainerBean Container);

    @Nullable
    public ContainerBean getContainer() {
        return mContainer;
    }

    @NonNull
    public static ContainerModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ContainerModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ContainerModel>inflateInternal(inflater, R.layout.act_container, root, attachToRoot, component);
    }

    @NonNull
    public static ContainerModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ContainerModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ContainerModel>inflateInternal(inflater, R.layout.act_container, null, false, component);
    }

    /**
     * The view is expected to be the root of an inflated act_container tree, because the layout id
     * passed on tells the library which binding to build.
     */
    public static ContainerModel bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContainerModel bind(@NonNull View view, @Nullable Object component) {
        // The library returns a plain ViewDataBinding for the layout id, and the cast narrows it
        // to this type.
        return (ContainerModel)bind(component, view, R.layout.act_container);
    }
}
