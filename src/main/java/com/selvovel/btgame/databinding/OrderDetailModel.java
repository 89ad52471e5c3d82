/*
 * Declares the typed view handles and the bindable OrderDetailBean for the act_order_detail
 * layout, plus static factories that inflate or bind that layout. Every factory ends in
 * ViewDataBinding.inflateInternal or bind with the act_order_detail layout id. The cast to
 * OrderDetailModel relies on the data binding library returning the concrete subclass for that
 * layout. The subclass supplies every view to the protected constructor and implements
 * setOrderdetail, and getOrderdetail just reads the field that setter writes.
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
import com.selvovel.base.weight.SelfAdaptionGridView;
import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.orderdetail.model.OrderDetailBean;

/**
 * Abstract so that the subclass owns the slot-to-field mapping and the binding logic; callers hold
 * this type and reach views through the public final fields.
 */
public abstract class OrderDetailModel extends ViewDataBinding {

    /**
     * Each view field is final and set once in the constructor, so the handles stay fixed for the
     * life of the binding; the NonNull marks hold only if the subclass passes a view for every
     * parameter.
     */
    @NonNull
    public final TextView accountIdHint;
    @NonNull
    public final TextView accountIdTv;
    @NonNull
    public final TextView accountPasswordHint;
    @NonNull
    public final LinearLayout accountPasswordLayout;
    @NonNull
    public final TextView accountPasswordTv;
    @NonNull
    public final SelfAdaptionGridView accountPhotoGv;
    @NonNull
    public final ImageView collectionIv;
    @NonNull
    public final LinearLayout collectionLayout;
    @NonNull
    public final TextView collectionTv;
    @NonNull
    public final TextView detailHint;
    @NonNull
    public final TextView detailTv;
    @NonNull
    public final TextView downloadTv;
    @NonNull
    public final ImageView iconIv;
    @NonNull
    public final TextView nameTv;
    @NonNull
    public final TextView priceTv;
    @NonNull
    public final TextView realRechargeHint;
    @NonNull
    public final TextView realRechargeTv;
    @NonNull
    public final LinearLayout securityLayout;
    @NonNull
    public final TextView serviceHint;
    @NonNull
    public final TextView serviceTv;
    @NonNull
    public final LinearLayout shareLayout;
    @NonNull
    public final TextView smallNameTv;
    @NonNull
    public final TextView submitTv;
    @NonNull
    public final TextView timeHint;
    @NonNull
    public final TextView timeTv;
    @NonNull
    public final GobackTitle title;
    @NonNull
    public final TextView typeTv;
    /**
     * Written only by the subclass's setOrderdetail and read by getOrderdetail; it stays null
     * until a bean is set.
     */
    @Bindable
    protected OrderDetailBean mOrderdetail;

    /**
     * Parameters follow the field names in alphabetical order, not the layout order, so a subclass
     * must pass each view in exactly this sequence. Two views of the same type passed in swapped
     * places would still compile but land in the wrong fields. _localFieldCount tells the base
     * class how many observable fields to track.
     */
    protected OrderDetailModel(Object _bindingComponent, View _root, int _localFieldCount
        , TextView accountIdHint
        , TextView accountIdTv
        , TextView accountPasswordHint
        , LinearLayout accountPasswordLayout
        , TextView accountPasswordTv
        , SelfAdaptionGridView accountPhotoGv
        , ImageView collectionIv
        , LinearLayout collectionLayout
        , TextView collectionTv
        , TextView detailHint
        , TextView detailTv
        , TextView downloadTv
        , ImageView iconIv
        , TextView nameTv
        , TextView priceTv
        , TextView realRechargeHint
        , TextView realRechargeTv
        , LinearLayout securityLayout
        , TextView serviceHint
        , TextView serviceTv
        , LinearLayout shareLayout
        , TextView smallNameTv
        , TextView submitTv
        , TextView timeHint
        , TextView timeTv
        , GobackTitle title
        , TextView typeTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountIdHint = accountIdHint;
        this.accountIdTv = accountIdTv;
        this.accountPasswordHint = accountPasswordHint;
        this.accountPasswordLayout = accountPasswordLayout;
        this.accountPasswordTv = accountPasswordTv;
        this.accountPhotoGv = accountPhotoGv;
        this.collectionIv = collectionIv;
        this.collectionLayout = collectionLayout;
        this.collectionTv = collectionTv;
        this.detailHint = detailHint;
        this.detailTv = detailTv;
        this.downloadTv = downloadTv;
        this.iconIv = iconIv;
        this.nameTv = nameTv;
        this.priceTv = priceTv;
        this.realRechargeHint = realRechargeHint;
        this.realRechargeTv = realRechargeTv;
        this.securityLayout = securityLayout;
        this.serviceHint = serviceHint;
        this.serviceTv = serviceTv;
        this.shareLayout = shareLayout;
        this.smallNameTv = smallNameTv;
        this.submitTv = submitTv;
        this.timeHint = timeHint;
        this.timeTv = timeTv;
        this.title = title;
        this.typeTv = typeTv;
    }
    /**
     * Abstract so that each concrete binding decides what setting the bean does to its views.
     */
    public abstract void setOrderdetail(@Nullable OrderDetailBean Orderdetail);
    @Nullable
    public OrderDetailBean getOrderdetail() {
        return mOrderdetail;
    }
    /**
     * Uses the app-wide default component. With attachToRoot false, root only supplies layout
     * parameters and the inflated view is not added to it.
     */
    @NonNull
    public static OrderDetailModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static OrderDetailModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The result is cast from ViewDataBinding, so the layout id here must belong to this
        // binding type.
        return (OrderDetailModel)ViewDataBinding.inflateInternal(inflater, R.layout.act_order_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static OrderDetailModel inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root view gets no layout parameters from a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static OrderDetailModel inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (OrderDetailModel)ViewDataBinding.inflateInternal(inflater, R.layout.act_order_detail, null, false, bindingComponent);
    }
    public static OrderDetailModel bind(@NonNull View view) {
        // Binds an act_order_detail view tree that is already inflated instead of inflating a new
        // one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static OrderDetailModel bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Passes the same layout id as inflate so that the library resolves this binding class for
        // the view.
        return (OrderDetailModel)bind(bindingComponent, view, com.selvovel.btgame.R.layout.act_order_detail);
    }
}
