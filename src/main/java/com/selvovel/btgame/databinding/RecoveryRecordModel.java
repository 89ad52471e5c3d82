/*
 * Base binding for the frg_recovery_record layout. It exposes the swipe-refresh container and the
 * record list as final fields and holds one RecoveryRecordBean variable. The static inflate and
 * bind methods go through ViewDataBinding, which builds the binding for that layout and returns it
 * cast to this abstract type. Setting the bean is left to the concrete subclass.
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
import com.selvovel.btgame.ui.main.model.RecoveryRecordBean;

public abstract class RecoveryRecordModel extends ViewDataBinding {
    @NonNull
    public final SwipeRefreshLayout recordRefreshLayout;
    @NonNull
    public final RecyclerView recoveryRecordRv;
    /**
     * Written by the subclass's setRecoveryrecord and returned as is by getRecoveryrecord; it
     * stays null until set.
     */
    @Bindable
    protected RecoveryRecordBean mRecoveryrecord;

    /**
     * Subclasses call this with views already found in the inflated tree. _localFieldCount is
     * passed straight through to ViewDataBinding.
     */
    protected RecoveryRecordModel(Object _bindingComponent, View _root, int _localFieldCount
        , SwipeRefreshLayout recordRefreshLayout
        , RecyclerView recoveryRecordRv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recordRefreshLayout = recordRefreshLayout;
        this.recoveryRecordRv = recoveryRecordRv;
    }
    public abstract void setRecoveryrecord(@Nullable RecoveryRecordBean recoveryrecord);
    @Nullable
    public RecoveryRecordBean getRecoveryrecord() {
        return mRecoveryrecord;
    }
    @NonNull
    public static RecoveryRecordModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. If attachToRoot is true, the new view is added to
        // root; root also supplies its layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RecoveryRecordModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates frg_recovery_record and returns its binding, cast here to this
        // base type.
        return (RecoveryRecordModel)ViewDataBinding.inflateInternal(inflater, R.layout.frg_recovery_record, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RecoveryRecordModel inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the overload below inflates the view detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RecoveryRecordModel inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Parent null and attachToRoot false: the view is inflated on its own, with no layout
        // params from a parent.
        return (RecoveryRecordModel)ViewDataBinding.inflateInternal(inflater, R.layout.frg_recovery_record, null, false, bindingComponent);
    }
    /**
     * Binds a view already inflated from frg_recovery_record instead of inflating a new one.
     */
    public static RecoveryRecordModel bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RecoveryRecordModel bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells the library which binding to build for the view before the cast.
        return (RecoveryRecordModel)bind(bindingComponent, view, R.layout.frg_recovery_record);
    }
}
