/*
 * Declares the view handles and factory methods for the act_retrieve layout: each public final
 * field points to one view of that layout, and mRetrieve holds the layout's single bindable
 * variable. Every inflate and bind overload ends in a deprecated variant that takes a component
 * and passes the layout id to the data binding library. The shorter forms fill in
 * DataBindingUtil's default component. The constructor is protected and setRetrieve is abstract,
 * so a subclass supplies the slot-to-field wiring and the setter, and callers get instances
 * through these factories.
 */
package com.selvovel.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvovel.base.weight.GobackTitle;
import com.selvovel.base.weight.SelfAdaptionGridView;
import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.retrieve.model.RetrieveBean;

public abstract class RetrieveModel extends ViewDataBinding {
    @NonNull
    public final EditText accountEt;
    @NonNull
    public final ImageView accountIv;
    @NonNull
    public final TextView accountTv;
    @NonNull
    public final EditText codeEt;
    @NonNull
    public final ImageView codeIv;
    @NonNull
    public final TextView codeTv;
    @NonNull
    public final EditText gameEt;
    @NonNull
    public final ImageView gameIv;
    @NonNull
    public final TextView gameTv;
    @NonNull
    public final TextView getCodeTv;
    @NonNull
    public final EditText orderEt;
    @NonNull
    public final ImageView orderIv;
    @NonNull
    public final TextView orderTv;
    @NonNull
    public final EditText phoneEt;
    @NonNull
    public final ImageView phoneIv;
    @NonNull
    public final TextView phoneTv;
    @NonNull
    public final SelfAdaptionGridView spinnerGv;
    @NonNull
    public final CardView submitCv;
    @NonNull
    public final ImageView timeIv;
    @NonNull
    public final TextView timeTv;
    @NonNull
    public final GobackTitle title;
    /**
     * Holds the last bean stored by a subclass's setRetrieve; it is null until one is set, and
     * getRetrieve returns it unchanged.
     */
    @Bindable
    protected RetrieveBean mRetrieve;

    /**
     * A subclass must pass the views in exactly this order. Several parameters share a type (five
     * TextViews, five ImageViews, five EditTexts), so swapping two of them still compiles but
     * points a field at the wrong view.
     */
    protected RetrieveModel(Object _bindingComponent, View _root, int _localFieldCount
        , EditText accountEt, ImageView accountIv, TextView accountTv, EditText codeEt
        , ImageView codeIv, TextView codeTv, EditText gameEt, ImageView gameIv, TextView gameTv
        , TextView getCodeTv, EditText orderEt, ImageView orderIv, TextView orderTv
        , EditText phoneEt, ImageView phoneIv, TextView phoneTv, SelfAdaptionGridView spinnerGv
        , CardView submitCv, ImageView timeIv, TextView timeTv, GobackTitle title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountEt = accountEt;
        this.accountIv = accountIv;
        this.accountTv = accountTv;
        this.codeEt = codeEt;
        this.codeIv = codeIv;
        this.codeTv = codeTv;
        this.gameEt = gameEt;
        this.gameIv = gameIv;
        this.gameTv = gameTv;
        this.getCodeTv = getCodeTv;
        this.orderEt = orderEt;
        this.orderIv = orderIv;
        this.orderTv = orderTv;
        this.phoneEt = phoneEt;
        this.phoneIv = phoneIv;
        this.phoneTv = phoneTv;
        this.spinnerGv = spinnerGv;
        this.submitCv = submitCv;
        this.timeIv = timeIv;
        this.timeTv = timeTv;
        this.title = title;
    }

    /**
     * Implemented by the subclass; this type itself only reads the field back through getRetrieve.
     */
    public abstract void setRetrieve(@Nullable RetrieveBean Retrieve);
    @Nullable
    public RetrieveBean getRetrieve() {
        return mRetrieve;
    }
    @NonNull
    public static RetrieveModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component. attachToRoot true adds the inflated tree to root,
        // while false uses root only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RetrieveModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RetrieveModel>inflateInternal(inflater, R.layout.act_retrieve,
            root, attachToRoot, component);
    }

    @NonNull
    public static RetrieveModel inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component; the variant below passes a null parent and false, so the
        // tree comes back detached with no layout parameters from a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RetrieveModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<RetrieveModel>inflateInternal(inflater, R.layout.act_retrieve, null, false, component);
    }

    public static RetrieveModel bind(@NonNull View view) {
        // Wraps a view already inflated from act_retrieve, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RetrieveModel bind(@NonNull View view, @Nullable Object component) {
        // The library resolves the binding from the layout id, and the cast expects act_retrieve
        // to map to a RetrieveModel subclass.
        return (RetrieveModel)bind(component, view, R.layout.act_retrieve);
    }
}
