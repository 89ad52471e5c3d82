/*
 * Exposes the views of the act_setting layout as final fields and holds the bindable SettingBean.
 * The static inflate and bind overloads create or wrap that layout and return this type, and the
 * protected constructor assigns every view field once. The bean is written through the abstract
 * setSetting and read with getSetting.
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

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.setting.model.SettingBean;

public abstract class SettingModel extends ViewDataBinding {
    /**
     * The view fields are final, are set exactly once in the constructor, and are read directly by
     * callers.
     */
    @NonNull
    public final com.kyleduo.switchbutton.SwitchButton autoDelSb;
    @NonNull
    public final com.kyleduo.switchbutton.SwitchButton autoDownloadSb;
    @NonNull
    public final android.widget.LinearLayout cacheLayout;
    @NonNull
    public final TextView cacheTv;
    @NonNull
    public final android.widget.LinearLayout checkUpdateLayout;
    @NonNull
    public final android.widget.LinearLayout messageLayout;
    @NonNull
    public final android.widget.LinearLayout privacyPolicyLayout;
    @NonNull
    public final com.kyleduo.switchbutton.SwitchButton pushSb;
    @NonNull
    public final com.selvovel.base.weight.GobackTitle title;
    @NonNull
    public final android.widget.LinearLayout userAgreementLayout;
    @NonNull
    public final TextView versionTv;
    /**
     * Null until setSetting stores a bean; getSetting returns the last value stored.
     */
    @Bindable
    protected SettingBean mSetting;

    protected SettingModel(Object _bindingComponent, View _root, int _localFieldCount
        , com.kyleduo.switchbutton.SwitchButton autoDelSb
        , com.kyleduo.switchbutton.SwitchButton autoDownloadSb
        , android.widget.LinearLayout cacheLayout
        , TextView cacheTv
        , android.widget.LinearLayout checkUpdateLayout
        , android.widget.LinearLayout messageLayout
        , android.widget.LinearLayout privacyPolicyLayout
        , com.kyleduo.switchbutton.SwitchButton pushSb
        , com.selvovel.base.weight.GobackTitle title
        , android.widget.LinearLayout userAgreementLayout
        , TextView versionTv
    ) {
        // The local field count only passes through to the base class.
        super(_bindingComponent, _root, _localFieldCount);
        this.autoDelSb = autoDelSb;
        this.autoDownloadSb = autoDownloadSb;
        this.cacheLayout = cacheLayout;
        this.cacheTv = cacheTv;
        this.checkUpdateLayout = checkUpdateLayout;
        this.messageLayout = messageLayout;
        this.privacyPolicyLayout = privacyPolicyLayout;
        this.pushSb = pushSb;
        this.title = title;
        this.userAgreementLayout = userAgreementLayout;
        this.versionTv = versionTv;
    }

    /**
     * Left to the subclass, which decides how the bean reaches the views.
     */
    public abstract void setSetting(@Nullable SettingBean Setting);
    @Nullable
    public SettingBean getSetting() {
        return mSetting;
    }
    @NonNull
    public static SettingModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The three-argument form fills in the default component and delegates.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SettingModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root gives the layout parameters and, when attachToRoot is true, also becomes the parent
        // of the inflated tree.
        return ViewDataBinding.<SettingModel>inflateInternal(inflater, R.layout.act_setting, root, attachToRoot, component);
    }
    @NonNull
    public static SettingModel inflate(@NonNull LayoutInflater inflater) {
        // The parentless form delegates with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SettingModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root means no parent layout parameters apply, and the tree stays detached.
        return ViewDataBinding.<SettingModel>inflateInternal(inflater, R.layout.act_setting, null, false, component);
    }
    public static SettingModel bind(@NonNull View view) {
        // For a view already inflated from act_setting; uses the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SettingModel bind(@NonNull View view, @Nullable Object component) {
        // The base bind is typed generally, hence the cast.
        return (SettingModel)bind(component, view, R.layout.act_setting);
    }
}
