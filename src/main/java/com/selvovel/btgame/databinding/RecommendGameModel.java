/*
 * Abstract binding for frg_recommend_game. It keeps the list and its refresh container as final
 * view fields and holds one @Bindable RecommendGameBean whose setter subclasses must supply.
 * Static inflate and bind helpers are keyed to that layout. The non-deprecated overloads fetch the
 * default component from DataBindingUtil and forward to the deprecated ones, which call into
 * ViewDataBinding.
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
import com.selvovel.btgame.ui.main.model.RecommendGameBean;

public abstract class RecommendGameModel extends ViewDataBinding {

    @NonNull
    public final RecyclerView gameRv;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    /**
     * Written by the subclass setter and read back by getRecommendgame. It is null until set, and
     * setting it to null is allowed.
     */
    @Bindable
    protected RecommendGameBean mRecommendgame;

    /**
     * The list comes before the refresh layout here, while RecommendGameModelImpl holds them in
     * the opposite slot order (refresh layout 1, list 2).
     */
    protected RecommendGameModel(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView gameRv
        , SwipeRefreshLayout refreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gameRv = gameRv;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Abstract, so the concrete binding decides whether storing the bean affects pending bindings;
     * setVariable routes its accepted id here.
     */
    public abstract void setRecommendgame(@Nullable RecommendGameBean Recommendgame);

    @Nullable
    public RecommendGameBean getRecommendgame() {
        return mRecommendgame;
    }

    @NonNull
    public static RecommendGameModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecommendGameModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates frg_recommend_game with the given parent. With attachToRoot false, the parent
        // only supplies layout parameters.
        return ViewDataBinding.<RecommendGameModel>inflateInternal(inflater, R.layout.frg_recommend_game, root, attachToRoot, component);
    }

    @NonNull
    public static RecommendGameModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecommendGameModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the caller must add the returned root to a hierarchy.
        return ViewDataBinding.<RecommendGameModel>inflateInternal(inflater, R.layout.frg_recommend_game, null, false, component);
    }

    public static RecommendGameModel bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecommendGameModel bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view as the root of frg_recommend_game and casts the library's
        // ViewDataBinding result.
        return (RecommendGameModel)bind(component, view, R.layout.frg_recommend_game);
    }
}
