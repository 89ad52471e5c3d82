/*
 * Declares the binding for the frg_classify_list layout. It has two RecyclerViews, one for the
 * classify items and one for their titles, a SwipeRefreshLayout, and one bindable ClassifyListBean
 * variable. Instances come only from the static inflate and bind methods, and each of them passes
 * the frg_classify_list id to ViewDataBinding. A subclass must supply the views and implement the
 * setter.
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

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.main.model.ClassifyListBean;

public abstract class ClassifyListModel extends ViewDataBinding {
    @NonNull
    public final RecyclerView classifyRv;
    @NonNull
    public final RecyclerView classifyTitleRv;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @Bindable
    protected ClassifyListBean mClassifylist;

    /**
     * Both RecyclerView arguments have the same type, so a subclass that swaps them would compile
     * but put the title list into classifyRv.
     */
    protected ClassifyListModel(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView classifyRv, RecyclerView classifyTitleRv,
            SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.classifyRv = classifyRv;
        this.classifyTitleRv = classifyTitleRv;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Abstract. getClassifylist just returns the stored reference, which is null until this setter
     * has been called.
     */
    public abstract void setClassifylist(@Nullable ClassifyListBean classifylist);

    @Nullable
    public ClassifyListBean getClassifylist() {
        return mClassifylist;
    }

    @NonNull
    public static ClassifyListModel inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil and keeps LayoutInflater's root and
        // attachToRoot meaning.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ClassifyListModel inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates frg_classify_list with an explicit component. The other three-argument form
        // delegates here.
        return ViewDataBinding.<ClassifyListModel>inflateInternal(inflater, R.layout.frg_classify_list, root, attachToRoot, component);
    }

    @NonNull
    public static ClassifyListModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ClassifyListModel inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and no attachment, so the returned root view is free-standing.
        return ViewDataBinding.<ClassifyListModel>inflateInternal(inflater, R.layout.frg_classify_list, null, false, component);
    }

    public static ClassifyListModel bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ClassifyListModel bind(@NonNull View view, @Nullable Object component) {
        // Builds a binding over an existing view instead of inflating. The cast assumes the view
        // came from frg_classify_list.
        return (ClassifyListModel)bind(component, view, R.layout.frg_classify_list);
    }
}
