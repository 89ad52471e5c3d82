/*
 * Declares the binding for the act_guide layout. It holds four final view references (an
 * ImageView, a RelativeLayout, a TextView and a BaseWebView) and a nullable GuideBean in mGuide.
 * The static inflate and bind methods hand R.layout.act_guide to ViewDataBinding, which builds the
 * concrete subclass. That subclass passes the found views into the protected constructor and
 * supplies setGuide. getGuide here only reads the shared mGuide field.
 */
package com.selvovel.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.guide.model.GuideBean;
import com.selvovel.btgame.weight.web.BaseWebView;

public abstract class GuideModel extends ViewDataBinding {

    @NonNull
    public final ImageView guideIv;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView skipTv;
    @NonNull
    public final BaseWebView webView;
    @Bindable
    protected GuideBean mGuide;

    protected GuideModel(Object _bindingComponent, View _root, int _localFieldCount,
                         ImageView guideIv, RelativeLayout rootLayout, TextView skipTv, BaseWebView webView) {
        // Each final view field is assigned exactly once here. Parameters follow alphabetical
        // field order, not the order of views in the layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.guideIv = guideIv;
        this.rootLayout = rootLayout;
        this.skipTv = skipTv;
        this.webView = webView;
    }

    public abstract void setGuide(@Nullable GuideBean guide);

    @Nullable
    public GuideBean getGuide() {
        return mGuide;
    }

    @NonNull
    public static GuideModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Convenience form that supplies the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GuideModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates act_guide and returns it typed as GuideModel. With attachToRoot false, root
        // only supplies layout parameters and the new view is not added to it.
        return ViewDataBinding.<GuideModel>inflateInternal(inflater, R.layout.act_guide, root, attachToRoot, component);
    }

    @NonNull
    public static GuideModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GuideModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<GuideModel>inflateInternal(inflater, R.layout.act_guide, null, false, component);
    }

    public static GuideModel bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GuideModel bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of an act_guide inflation, because the layout
        // id chooses which binding class is built.
        return (GuideModel)bind(component, view, R.layout.act_guide);
    }
}
