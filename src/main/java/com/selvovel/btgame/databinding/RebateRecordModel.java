/*
 * Gives typed access to the frg_rebate_record layout's hint TextView, RecyclerView and
 * SwipeRefreshLayout, and holds one RebateRecordBean variable. The inflate overloads create a new
 * tree from R.layout.frg_rebate_record, and bind wraps one already inflated. A subclass passes the
 * three views to the constructor and implements setRebaterecord, whose stored bean getRebaterecord
 * returns.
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

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.main.model.RebateRecordBean;

public abstract class RebateRecordModel extends ViewDataBinding {

    @NonNull
    public final TextView rebateRecordHint;
    @NonNull
    public final RecyclerView recordRv;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    /**
     * Null until setRebaterecord stores a bean; getRebaterecord returns it.
     */
    @Bindable
    protected RebateRecordBean mRebaterecord;

    /**
     * The views must arrive in this order (hint, list, refresh layout), and each is stored
     * unchanged in its final field.
     */
    protected RebateRecordModel(Object _bindingComponent, View _root, int _localFieldCount
        , TextView rebateRecordHint
        , RecyclerView recordRv
        , SwipeRefreshLayout refreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rebateRecordHint = rebateRecordHint;
        this.recordRv = recordRv;
        this.refreshLayout = refreshLayout;
    }

    /**
     * The concrete subclass keeps the bean in mRebaterecord.
     */
    public abstract void setRebaterecord(@Nullable RebateRecordBean Rebaterecord);

    @Nullable
    public RebateRecordBean getRebaterecord() {
        return mRebaterecord;
    }

    /**
     * Forwards with the default component; root and attachToRoot follow LayoutInflater.inflate.
     */
    @NonNull
    public static RebateRecordModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes an explicit binding component and inflates R.layout.frg_rebate_record through
     * ViewDataBinding.
     */
    @Deprecated
    @NonNull
    public static RebateRecordModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RebateRecordModel>inflateInternal(inflater, R.layout.frg_rebate_record, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent and unattached; the caller places the root view itself.
     */
    @NonNull
    public static RebateRecordModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RebateRecordModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<RebateRecordModel>inflateInternal(inflater, R.layout.frg_rebate_record, null, false, component);
    }

    /**
     * Wraps views already inflated from frg_rebate_record. The cast assumes the view came from
     * that layout.
     */
    public static RebateRecordModel bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RebateRecordModel bind(@NonNull View view, @Nullable Object component) {
        return (RebateRecordModel)bind(component, view, R.layout.frg_rebate_record);
    }
}
