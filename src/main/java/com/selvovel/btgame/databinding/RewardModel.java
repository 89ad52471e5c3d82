/*
 * Holds the three view handles of the act_reward layout (a SwipeRefreshLayout, a RecyclerView and
 * a GobackTitle) plus the RewardBean variable bound to it. The inflate and bind overloads end in
 * the deprecated variants that take an explicit component and give the layout id to the data
 * binding library. The other overloads supply DataBindingUtil's default component. setReward is
 * left to a subclass, while getReward reads back the stored bean.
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

import com.selvovel.base.weight.GobackTitle;
import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.reward.model.RewardBean;

public abstract class RewardModel extends ViewDataBinding {
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView rewardRv;
    @NonNull
    public final GobackTitle title;
    /**
     * Null until a subclass's setReward stores a bean.
     */
    @Bindable
    protected RewardBean mReward;

    /**
     * All three parameter types differ, so passing the views in the wrong order fails to compile
     * rather than binding the wrong view.
     */
    protected RewardModel(Object _bindingComponent, View _root, int _localFieldCount
        , SwipeRefreshLayout refreshLayout, RecyclerView rewardRv, GobackTitle title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.rewardRv = rewardRv;
        this.title = title;
    }

    public abstract void setReward(@Nullable RewardBean Reward);
    @Nullable
    public RewardBean getReward() {
        return mReward;
    }
    @NonNull
    public static RewardModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated tree to root; false only uses root for layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RewardModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RewardModel>inflateInternal(inflater, R.layout.act_reward,
            root, attachToRoot, component);
    }

    @NonNull
    public static RewardModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RewardModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller places the returned root
        // itself.
        return ViewDataBinding.<RewardModel>inflateInternal(inflater, R.layout.act_reward, null, false, component);
    }

    public static RewardModel bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RewardModel bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated act_reward view; the cast expects the library to map that
        // layout id to a RewardModel subclass.
        return (RewardModel)bind(component, view, R.layout.act_reward);
    }
}
