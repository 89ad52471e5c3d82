/*
 * Abstract binding for frg_recovery_account. It keeps a SwipeRefreshLayout and a RecyclerView as
 * final fields and holds one @Bindable RecoveryAccountBean with an abstract setter and a plain
 * getter. Static inflate and bind methods are tied to that layout. Overloads without a component
 * fetch DataBindingUtil's default and forward to the deprecated ones, which call ViewDataBinding.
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
import com.selvovel.btgame.ui.main.model.RecoveryAccountBean;

public abstract class RecoveryAccountModel extends ViewDataBinding {

    @NonNull
    public final SwipeRefreshLayout accountRefreshLayout;
    @NonNull
    public final RecyclerView recoveryAccountRv;
    /**
     * Null until the subclass setter stores a bean; the getter returns it unchanged.
     */
    @Bindable
    protected RecoveryAccountBean mRecoveryaccount;

    /**
     * The refresh layout comes first and the list second, which RecoveryAccountModelImpl matches
     * with slots 1 and 2.
     */
    protected RecoveryAccountModel(Object _bindingComponent, View _root, int _localFieldCount
        , SwipeRefreshLayout accountRefreshLayout
        , RecyclerView recoveryAccountRv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountRefreshLayout = accountRefreshLayout;
        this.recoveryAccountRv = recoveryAccountRv;
    }

    /**
     * The subclass's setVariable calls this for its single accepted id.
     */
    public abstract void setRecoveryaccount(@Nullable RecoveryAccountBean Recoveryaccount);

    @Nullable
    public RecoveryAccountBean getRecoveryaccount() {
        return mRecoveryaccount;
    }

    @NonNull
    public static RecoveryAccountModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecoveryAccountModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates frg_recovery_account. The root supplies layout parameters and becomes the
        // parent only when attachToRoot is true.
        return ViewDataBinding.<RecoveryAccountModel>inflateInternal(inflater, R.layout.frg_recovery_account, root, attachToRoot, component);
    }

    @NonNull
    public static RecoveryAccountModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecoveryAccountModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent or attachment, leaving placement to the caller.
        return ViewDataBinding.<RecoveryAccountModel>inflateInternal(inflater, R.layout.frg_recovery_account, null, false, component);
    }

    public static RecoveryAccountModel bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecoveryAccountModel bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view as the root of frg_recovery_account and casts the result to this
        // type.
        return (RecoveryAccountModel)bind(component, view, R.layout.frg_recovery_account);
    }
}
