/*
 * Typed binding for act_gift_detail. It holds nine public final view references and a bindable
 * GiftDetailBean that a subclass stores through setGiftdetail. Callers get an instance either from
 * an inflate overload, which builds R.layout.act_gift_detail via inflateInternal, or from a bind
 * overload, which wraps an existing root. The component-free overloads forward to the
 * component-taking ones with DataBindingUtil.getDefaultComponent().
 */
package com.selvovel.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvovel.base.weight.GobackTitle;
import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.giftdetail.model.GiftDetailBean;

public abstract class GiftDetailModel extends ViewDataBinding {

    @NonNull
    public final View downloadLayout;
    @NonNull
    public final TextView downloadTv;
    @NonNull
    public final TextView getTv;
    @NonNull
    public final LinearLayout hintLayout;
    @NonNull
    public final ImageView iconIv;
    @NonNull
    public final TextView nameTv;
    @NonNull
    public final TextView sizeTv;
    @NonNull
    public final GobackTitle title;
    @NonNull
    public final TextView typeTv;
    @Bindable
    protected GiftDetailBean mGiftdetail;

    /**
     * The subclass supplies the views already cast, in this exact order of nine. _localFieldCount
     * is passed through to ViewDataBinding.
     */
    protected GiftDetailModel(Object _bindingComponent, View _root, int _localFieldCount
        , View downloadLayout
        , TextView downloadTv
        , TextView getTv
        , LinearLayout hintLayout
        , ImageView iconIv
        , TextView nameTv
        , TextView sizeTv
        , GobackTitle title
        , TextView typeTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.downloadLayout = downloadLayout;
        this.downloadTv = downloadTv;
        this.getTv = getTv;
        this.hintLayout = hintLayout;
        this.iconIv = iconIv;
        this.nameTv = nameTv;
        this.sizeTv = sizeTv;
        this.title = title;
        this.typeTv = typeTv;
    }

    public abstract void setGiftdetail(@Nullable GiftDetailBean Giftdetail);

    @Nullable
    public GiftDetailBean getGiftdetail() {
        return mGiftdetail;
    }

    @NonNull
    public static GiftDetailModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GiftDetailModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<GiftDetailModel>inflateInternal(inflater, R.layout.act_gift_detail, root, attachToRoot, component);
    }

    @NonNull
    public static GiftDetailModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GiftDetailModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<GiftDetailModel>inflateInternal(inflater, R.layout.act_gift_detail, null, false, component);
    }

    /**
     * Expects the root of an inflated act_gift_detail tree, since that layout id selects the
     * binding.
     */
    public static GiftDetailModel bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GiftDetailModel bind(@NonNull View view, @Nullable Object component) {
        // Narrows the library's ViewDataBinding result to this type.
        return (GiftDetailModel)bind(component, view, R.layout.act_gift_detail);
    }
}
