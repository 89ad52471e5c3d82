/*
 * Declares the fourteen view handles of the act_coupon layout and one bindable CouponBean. The
 * views are a GobackTitle, a tab row with three TextView and tip-view pairs, and three
 * SwipeRefreshLayout and RecyclerView pairs named for available, use and expired lists. Callers
 * get an instance through inflate or bind. Both pass R.layout.act_coupon to ViewDataBinding and
 * return the concrete subclass. The bean is written through the abstract setCoupon and read back
 * with getCoupon.
 */
package com.selvovel.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.selvovel.btgame.ui.coupon.model.CouponBean;

public abstract class CouponModel extends ViewDataBinding {

    /**
     * Each view field is final and is assigned once by the constructor from a view the subclass
     * has already found; this class does no null check of its own.
     */
    @NonNull
    public final SwipeRefreshLayout availableRefreshLayout;

    @NonNull
    public final RecyclerView availableRv;

    @NonNull
    public final View availableTip;

    @NonNull
    public final TextView availableTv;

    @NonNull
    public final LinearLayout couponTabLayout;

    @NonNull
    public final SwipeRefreshLayout expiredRefreshLayout;

    @NonNull
    public final RecyclerView expiredRv;

    @NonNull
    public final View expiredTip;

    @NonNull
    public final TextView expiredTv;

    @NonNull
    public final GobackTitle title;

    @NonNull
    public final SwipeRefreshLayout useRefreshLayout;

    @NonNull
    public final RecyclerView useRv;

    @NonNull
    public final View useTip;

    @NonNull
    public final TextView useTv;

    @Bindable
    protected CouponBean mCoupon;

    /**
     * The parameters are ordered by field name, not by position in the layout, so a subclass must
     * pass each view in exactly this slot. Several parameters share a type, such as the three
     * RecyclerViews, so passing two of them in swapped order would still compile.
     */
    protected CouponModel(Object _bindingComponent, View _root, int _localFieldCount
        , SwipeRefreshLayout availableRefreshLayout
        , RecyclerView availableRv
        , View availableTip
        , TextView availableTv
        , LinearLayout couponTabLayout
        , SwipeRefreshLayout expiredRefreshLayout
        , RecyclerView expiredRv
        , View expiredTip
        , TextView expiredTv
        , GobackTitle title
        , SwipeRefreshLayout useRefreshLayout
        , RecyclerView useRv
        , View useTip
        , TextView useTv
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.availableRefreshLayout = availableRefreshLayout;
        this.availableRv = availableRv;
        this.availableTip = availableTip;
        this.availableTv = availableTv;
        this.couponTabLayout = couponTabLayout;
        this.expiredRefreshLayout = expiredRefreshLayout;
        this.expiredRv = expiredRv;
        this.expiredTip = expiredTip;
        this.expiredTv = expiredTv;
        this.title = title;
        this.useRefreshLayout = useRefreshLayout;
        this.useRv = useRv;
        this.useTip = useTip;
        this.useTv = useTv;
    }

    public abstract void setCoupon(@Nullable CouponBean coupon);

    @Nullable
    public CouponBean getCoupon() {
        return mCoupon;
    }

    /**
     * Supplies the default DataBindingComponent. When attachToRoot is true the inflated root is
     * added to root.
     */
    @NonNull
    public static CouponModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CouponModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates act_coupon and returns the binding created for it, typed as
        // CouponModel.
        return ViewDataBinding.<CouponModel>inflateInternal(inflater, R.layout.act_coupon, root, attachToRoot, component);
    }
    @NonNull
    public static CouponModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CouponModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CouponModel>inflateInternal(inflater, R.layout.act_coupon, null, false, component);
    }
    /**
     * The view must be the root of an inflated act_coupon layout, because the lookup is keyed by
     * that layout id.
     */
    public static CouponModel bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CouponModel bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes that the binding found for act_coupon is a CouponModel.
        return (CouponModel)bind(component, view, R.layout.act_coupon);
    }}
