/*
 * Base binding for the act_collection layout. It keeps final references to nine views: a title bar
 * plus a text, tip, refresh layout and list for each of the game and account sections. It also
 * holds the bindable CollectionBean. Static inflate and bind overloads without a component forward
 * to the ones taking DataBindingUtil's default component. Those call
 * ViewDataBinding.inflateInternal or bind with R.layout.act_collection. A subclass looks up the
 * views, passes them to the constructor and implements setCollection.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvovel.base.weight.GobackTitle;
import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.collection.model.CollectionBean;

public abstract class CollectionModel extends ViewDataBinding {

    @NonNull
    public final SwipeRefreshLayout accountRefreshLayout;
    @NonNull
    public final RecyclerView accountRv;
    @NonNull
    public final View accountTip;
    @NonNull
    public final TextView accountTv;
    @NonNull
    public final SwipeRefreshLayout gameRefreshLayout;
    @NonNull
    public final RecyclerView gameRv;
    @NonNull
    public final View gameTip;
    @NonNull
    public final TextView gameTv;
    @NonNull
    public final GobackTitle title;
    @Bindable
    protected CollectionBean mCollection;

    protected CollectionModel(Object _bindingComponent, View _root, int _localFieldCount
        , SwipeRefreshLayout accountRefreshLayout
        , RecyclerView accountRv
        , View accountTip
        , TextView accountTv
        , SwipeRefreshLayout gameRefreshLayout
        , RecyclerView gameRv
        , View gameTip
        , TextView gameTv
        , GobackTitle title
    ) {
        // Parameters come in alphabetical order, account views before game views. The two sections
        // use the same types, so swapping them would compile and quietly fill the wrong fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.accountRefreshLayout = accountRefreshLayout;
        this.accountRv = accountRv;
        this.accountTip = accountTip;
        this.accountTv = accountTv;
        this.gameRefreshLayout = gameRefreshLayout;
        this.gameRv = gameRv;
        this.gameTip = gameTip;
        this.gameTv = gameTv;
        this.title = title;
    }

    public abstract void setCollection(@Nullable CollectionBean Collection);

    @Nullable
    public CollectionBean getCollection() {
        // Null until a subclass's setCollection stores a bean.
        return mCollection;
    }

    @NonNull
    public static CollectionModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated layout joins root; with false, root only supplies
        // layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CollectionModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CollectionModel>inflateInternal(inflater, R.layout.act_collection, root, attachToRoot, component);
    }

    @NonNull
    public static CollectionModel inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the layout root's layout_ attributes are not applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CollectionModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CollectionModel>inflateInternal(inflater, R.layout.act_collection, null, false, component);
    }

    public static CollectionModel bind(@NonNull View view) {
        // Binds an already inflated act_collection view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CollectionModel bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells bind which layout the view must come from, and the result is cast to
        // this type.
        return (CollectionModel)bind(component, view, R.layout.act_collection);
    }
}
