/*
 * Declares the nine view handles of the act_download layout and one bindable DownloadBean. The
 * views are a GobackTitle, a SwipeRefreshLayout, a tab row of download and install TextView and
 * tip pairs, and a RecyclerView for each of download and install. Instances come from inflate or
 * bind, which hand R.layout.act_download to ViewDataBinding. The bean is set through the abstract
 * setDownload and read with getDownload.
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
import com.selvovel.btgame.ui.download.model.DownloadBean;

public abstract class DownloadModel extends ViewDataBinding {

    /**
     * The view fields are final and are set once, from views the subclass passes in; they are not
     * checked for null here.
     */
    @NonNull
    public final RecyclerView downloadRv;

    @NonNull
    public final LinearLayout downloadTabLayout;

    @NonNull
    public final View downloadTip;

    @NonNull
    public final TextView downloadTv;

    @NonNull
    public final RecyclerView installRv;

    @NonNull
    public final View installTip;

    @NonNull
    public final TextView installTv;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final GobackTitle title;

    @Bindable
    protected DownloadBean mDownload;

    /**
     * The order of parameters follows the field names. Two RecyclerViews, two tip Views and two
     * TextViews share types, so a subclass that swaps a pair still compiles.
     */
    protected DownloadModel(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView downloadRv
        , LinearLayout downloadTabLayout
        , View downloadTip
        , TextView downloadTv
        , RecyclerView installRv
        , View installTip
        , TextView installTv
        , SwipeRefreshLayout refreshLayout
        , GobackTitle title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.downloadRv = downloadRv;
        this.downloadTabLayout = downloadTabLayout;
        this.downloadTip = downloadTip;
        this.downloadTv = downloadTv;
        this.installRv = installRv;
        this.installTip = installTip;
        this.installTv = installTv;
        this.refreshLayout = refreshLayout;
        this.title = title;
    }

    public abstract void setDownload(@Nullable DownloadBean download);

    @Nullable
    public DownloadBean getDownload() {
        return mDownload;
    }

    /**
     * Uses the default DataBindingComponent. With attachToRoot true the inflated root is added to
     * root.
     */
    @NonNull
    public static DownloadModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DownloadModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates act_download and returns its binding as a DownloadModel.
        return ViewDataBinding.<DownloadModel>inflateInternal(inflater, R.layout.act_download, root, attachToRoot, component);
    }
    @NonNull
    public static DownloadModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DownloadModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DownloadModel>inflateInternal(inflater, R.layout.act_download, null, false, component);
    }
    /**
     * The view has to be the root of an inflated act_download layout.
     */
    public static DownloadModel bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DownloadModel bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding found for act_download is a DownloadModel.
        return (DownloadModel)bind(component, view, R.layout.act_download);
    }}
