/*
 * Typed binding for act_game_management. It exposes five views: a View, a RecyclerView, its
 * SwipeRefreshLayout, an EditText and a GobackTitle. It also holds a bindable GameManagementBean
 * assigned by a subclass through setGamemanagement. The inflate overloads create the layout
 * through inflateInternal with R.layout.act_game_management, and the bind overloads wrap a root
 * that already exists. Overloads without a component fill in DataBindingUtil.getDefaultComponent()
 * and call the component-taking form.
 */
package com.selvovel.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvovel.base.weight.GobackTitle;
import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.gamemanagement.model.GameManagementBean;

public abstract class GameManagementModel extends ViewDataBinding {

    @NonNull
    public final View delBtn;
    @NonNull
    public final RecyclerView gameRv;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final EditText searchGameEt;
    @NonNull
    public final GobackTitle title;
    @Bindable
    protected GameManagementBean mGamemanagement;

    /**
     * Each view arrives already cast by the subclass, in this parameter order. _localFieldCount is
     * handed straight to ViewDataBinding.
     */
    protected GameManagementModel(Object _bindingComponent, View _root, int _localFieldCount
        , View delBtn
        , RecyclerView gameRv
        , SwipeRefreshLayout refreshLayout
        , EditText searchGameEt
        , GobackTitle title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.delBtn = delBtn;
        this.gameRv = gameRv;
        this.refreshLayout = refreshLayout;
        this.searchGameEt = searchGameEt;
        this.title = title;
    }

    public abstract void setGamemanagement(@Nullable GameManagementBean Gamemanagement);

    @Nullable
    public GameManagementBean getGamemanagement() {
        return mGamemanagement;
    }

    @NonNull
    public static GameManagementModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GameManagementModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<GameManagementModel>inflateInternal(inflater, R.layout.act_game_management, root, attachToRoot, component);
    }

    @NonNull
    public static GameManagementModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GameManagementModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<GameManagementModel>inflateInternal(inflater, R.layout.act_game_management, null, false, component);
    }

    /**
     * The view should be the root of an inflated act_game_management tree, because the layout id
     * below picks the binding to create.
     */
    public static GameManagementModel bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameManagementModel bind(@NonNull View view, @Nullable Object component) {
        // Narrows the ViewDataBinding returned for the layout id to this type.
        return (GameManagementModel)bind(component, view, R.layout.act_game_management);
    }
}
