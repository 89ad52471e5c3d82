/*
 * Abstract binding for frg_recommend. It holds six final view references (a TabLayout, a
 * ViewPager, three plain Views and a TextView) plus one @Bindable RecommendBean, and provides
 * static inflate and bind methods keyed to that layout. Plain overloads take the default component
 * from DataBindingUtil and forward to the deprecated ones, which pass it to ViewDataBinding.
 * RecommendModelImpl fills the views and implements setRecommend.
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
import com.selvovel.btgame.ui.main.model.RecommendBean;

public abstract class RecommendModel extends ViewDataBinding {

    @NonNull
    public final TabLayout gameTablayout;
    @NonNull
    public final ViewPager gameVp;
    @NonNull
    public final View recommendDownloadBtn;
    @NonNull
    public final View recommendDownloadTipe;
    @NonNull
    public final View recommendSearchLayout;
    @NonNull
    public final TextView recommendSearchTv;
    /**
     * Null until setRecommend stores a bean; getRecommend returns it as is.
     */
    @Bindable
    protected RecommendBean mRecommend;

    /**
     * recommendDownloadBtn, recommendDownloadTipe and recommendSearchLayout share the type View.
     * Only this parameter order keeps each field on its own view, because a swap compiles.
     */
    protected RecommendModel(Object _bindingComponent, View _root, int _localFieldCount
        , TabLayout gameTablayout
        , ViewPager gameVp
        , View recommendDownloadBtn
        , View recommendDownloadTipe
        , View recommendSearchLayout
        , TextView recommendSearchTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gameTablayout = gameTablayout;
        this.gameVp = gameVp;
        this.recommendDownloadBtn = recommendDownloadBtn;
        this.recommendDownloadTipe = recommendDownloadTipe;
        this.recommendSearchLayout = recommendSearchLayout;
        this.recommendSearchTv = recommendSearchTv;
    }

    /**
     * Implemented by the subclass, whose setVariable calls it for the one id it accepts.
     */
    public abstract void setRecommend(@Nullable RecommendBean Recommend);

    @Nullable
    public RecommendBean getRecommend() {
        return mRecommend;
    }

    @NonNull
    public static RecommendModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecommendModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates frg_recommend. With attachToRoot false, the given parent only lends layout
        // parameters.
        return ViewDataBinding.<RecommendModel>inflateInternal(inflater, R.layout.frg_recommend, root, attachToRoot, component);
    }

    @NonNull
    public static RecommendModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecommendModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attachment, so the caller places the returned root.
        return ViewDataBinding.<RecommendModel>inflateInternal(inflater, R.layout.frg_recommend, null, false, component);
    }

    public static RecommendModel bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecommendModel bind(@NonNull View view, @Nullable Object component) {
        // Treats an inflated view as the root of frg_recommend and narrows the library's
        // ViewDataBinding result to this type.
        return (RecommendModel)bind(component, view, R.layout.frg_recommend);
    }
}
