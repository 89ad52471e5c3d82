/*
 * Declares the binding for the act_main layout. It holds a NoScrollViewPager, a navigation bar
 * LinearLayout, and five numbered groups named first, second, third, fourth and fiveth. Each group
 * has a LinearLayout with an ImageView and a TextView, plus a RelativeLayout with a larger
 * ImageView, which makes twenty-seven final view fields in all. It also holds a nullable MainBean
 * in mMain. The static inflate and bind methods pass R.layout.act_main to ViewDataBinding, which
 * builds the concrete subclass. That subclass supplies the found views through the protected
 * constructor and implements setMain.
 */
package com.selvovel.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvovel.base.weight.NoScrollViewPager;
import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.main.model.MainBean;

public abstract class MainModel extends ViewDataBinding {

    /**
     * Fields of each numbered group sort together by name: BigIv, BigLayout, Iv, Layout and Tv.
     * The declaration order here is alphabetical rather than the order of views in the layout.
     */
    @NonNull
    public final ImageView firstBigIv;
    @NonNull
    public final RelativeLayout firstBigLayout;
    @NonNull
    public final ImageView firstIv;
    @NonNull
    public final LinearLayout firstLayout;
    @NonNull
    public final TextView firstTv;
    @NonNull
    public final ImageView fivethBigIv;
    @NonNull
    public final RelativeLayout fivethBigLayout;
    @NonNull
    public final ImageView fivethIv;
    @NonNull
    public final LinearLayout fivethLayout;
    @NonNull
    public final TextView fivethTv;
    @NonNull
    public final ImageView fourthBigIv;
    @NonNull
    public final RelativeLayout fourthBigLayout;
    @NonNull
    public final ImageView fourthIv;
    @NonNull
    public final LinearLayout fourthLayout;
    @NonNull
    public final TextView fourthTv;
    /**
     * Typed as the project's NoScrollViewPager, not a plain ViewPager, so its own methods can be
     * called without a cast.
     */
    @NonNull
    public final NoScrollViewPager mainViewpager;
    @NonNull
    public final LinearLayout navigationBarLayout;
    @NonNull
    public final ImageView secondBigIv;
    @NonNull
    public final RelativeLayout secondBigLayout;
    @NonNull
    public final ImageView secondIv;
    @NonNull
    public final LinearLayout secondLayout;
    @NonNull
    public final TextView secondTv;
    @NonNull
    public final ImageView thirdBigIv;
    @NonNull
    public final RelativeLayout thirdBigLayout;
    @NonNull
    public final ImageView thirdIv;
    @NonNull
    public final LinearLayout thirdLayout;
    @NonNull
    public final TextView thirdTv;
    @Bindable
    protected MainBean mMain;

    protected MainModel(Object _bindingComponent, View _root, int _localFieldCount,
                        ImageView firstBigIv, RelativeLayout firstBigLayout, ImageView firstIv, LinearLayout firstLayout,
                        TextView firstTv, ImageView fivethBigIv, RelativeLayout fivethBigLayout, ImageView fivethIv,
                        LinearLayout fivethLayout, TextView fivethTv, ImageView fourthBigIv, RelativeLayout fourthBigLayout,
                        ImageView fourthIv, LinearLayout fourthLayout, TextView fourthTv, NoScrollViewPager mainViewpager,
                        LinearLayout navigationBarLayout, ImageView secondBigIv, RelativeLayout secondBigLayout,
                        ImageView secondIv, LinearLayout secondLayout, TextView secondTv, ImageView thirdBigIv,
                        RelativeLayout thirdBigLayout, ImageView thirdIv, LinearLayout thirdLayout, TextView thirdTv) {
        // The twenty-seven view parameters must arrive in alphabetical field order. Most groups
        // repeat the same three types (ImageView, RelativeLayout, LinearLayout), so a misplaced
        // argument of the same type would compile but swap views between groups.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstBigIv = firstBigIv;
        this.firstBigLayout = firstBigLayout;
        this.firstIv = firstIv;
        this.firstLayout = firstLayout;
        this.firstTv = firstTv;
        this.fivethBigIv = fivethBigIv;
        this.fivethBigLayout = fivethBigLayout;
        this.fivethIv = fivethIv;
        this.fivethLayout = fivethLayout;
        this.fivethTv = fivethTv;
        this.fourthBigIv = fourthBigIv;
        this.fourthBigLayout = fourthBigLayout;
        this.fourthIv = fourthIv;
        this.fourthLayout = fourthLayout;
        this.fourthTv = fourthTv;
        this.mainViewpager = mainViewpager;
        this.navigationBarLayout = navigationBarLayout;
        this.secondBigIv = secondBigIv;
        this.secondBigLayout = secondBigLayout;
        this.secondIv = secondIv;
        this.secondLayout = secondLayout;
        this.secondTv = secondTv;
        this.thirdBigIv = thirdBigIv;
        this.thirdBigLayout = thirdBigLayout;
        this.thirdIv = thirdIv;
        this.thirdLayout = thirdLayout;
        this.thirdTv = thirdTv;
    }

    public abstract void setMain(@Nullable MainBean main);

    @Nullable
    public MainBean getMain() {
        // Returns the last MainBean stored by the subclass, or null before any store.
        return mMain;
    }

    @NonNull
    public static MainModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component and forwards to the deprecated four-argument
        // form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MainModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates act_main. If attachToRoot is false, root is used only to build layout
        // parameters and the view is returned detached.
        return ViewDataBinding.<MainModel>inflateInternal(inflater, R.layout.act_main, root, attachToRoot, component);
    }

    @NonNull
    public static MainModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MainModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the caller is responsible for adding the returned root to a
        // container.
        return ViewDataBinding.<MainModel>inflateInternal(inflater, R.layout.act_main, null, false, component);
    }

    public static MainModel bind(@NonNull View view) {
        // Binds an existing view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MainModel bind(@NonNull View view, @Nullable Object component) {
        // The cast is valid only when view is the root of an act_main inflation, because the
        // layout id determines which binding class is created.
        return (MainModel)bind(component, view, R.layout.act_main);
    }
}
