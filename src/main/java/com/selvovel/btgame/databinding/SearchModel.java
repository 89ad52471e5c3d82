/*
 * Exposes the thirteen views of the act_search layout as public final fields, among them an
 * EditText, two RecyclerViews, a FlowTagLayout and a SwipeRefreshLayout, together with the
 * bindable SearchBean in mSearch. Construction is protected and only copies the passed views.
 * setSearch is abstract, so a subclass decides how the bean is stored. Each inflate and bind
 * overload either calls its deprecated variant with DataBindingUtil's default component or, in
 * that variant, hands the act_search layout id to the data binding library.
 */
package com.selvovel.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvovel.base.weight.FlowTagLayout;
import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.search.model.SearchBean;

public abstract class SearchModel extends ViewDataBinding {
    @NonNull
    public final ImageView delBtn;
    @NonNull
    public final ImageView gobackBtn;
    @NonNull
    public final RecyclerView hotRv;
    @NonNull
    public final RelativeLayout recordLayout;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final ImageView searchClearIv;
    @NonNull
    public final LinearLayout searchClearLayout;
    @NonNull
    public final TextView searchClearTv;
    @NonNull
    public final EditText searchEt;
    @NonNull
    public final LinearLayout searchLayout;
    @NonNull
    public final FlowTagLayout searchRecordLayout;
    @NonNull
    public final RecyclerView searchRv;
    @NonNull
    public final TextView searchTv;
    /**
     * Null until a subclass's setSearch stores a bean; getSearch returns it as is.
     */
    @Bindable
    protected SearchBean mSearch;

    /**
     * A subclass must pass the views in this order. Several parameters share a type (three
     * ImageViews, two RecyclerViews, two LinearLayouts, two TextViews), so swapping two of them
     * compiles yet points fields at the wrong views.
     */
    protected SearchModel(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView delBtn, ImageView gobackBtn, RecyclerView hotRv, RelativeLayout recordLayout
        , SwipeRefreshLayout refreshLayout, ImageView searchClearIv
        , LinearLayout searchClearLayout, TextView searchClearTv, EditText searchEt
        , LinearLayout searchLayout, FlowTagLayout searchRecordLayout, RecyclerView searchRv
        , TextView searchTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.delBtn = delBtn;
        this.gobackBtn = gobackBtn;
        this.hotRv = hotRv;
        this.recordLayout = recordLayout;
        this.refreshLayout = refreshLayout;
        this.searchClearIv = searchClearIv;
        this.searchClearLayout = searchClearLayout;
        this.searchClearTv = searchClearTv;
        this.searchEt = searchEt;
        this.searchLayout = searchLayout;
        this.searchRecordLayout = searchRecordLayout;
        this.searchRv = searchRv;
        this.searchTv = searchTv;
    }

    public abstract void setSearch(@Nullable SearchBean Search);
    @Nullable
    public SearchBean getSearch() {
        return mSearch;
    }
    @NonNull
    public static SearchModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the new tree is added to root; with false root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SearchModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SearchModel>inflateInternal(inflater, R.layout.act_search,
            root, attachToRoot, component);
    }

    @NonNull
    public static SearchModel inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component; the variant below passes no parent and false, so the tree
        // comes back detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SearchModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<SearchModel>inflateInternal(inflater, R.layout.act_search, null, false, component);
    }

    public static SearchModel bind(@NonNull View view) {
        // Binds a view that was already inflated from act_search, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SearchModel bind(@NonNull View view, @Nullable Object component) {
        // The library resolves the binding from the layout id, and the cast expects that id to map
        // to a SearchModel subclass.
        return (SearchModel)bind(component, view, R.layout.act_search);
    }
}
