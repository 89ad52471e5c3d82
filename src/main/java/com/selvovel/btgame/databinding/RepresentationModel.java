/*
 * Base binding for the act_appeal layout. It exposes fifteen views as public final fields: card
 * containers, text fields, an input box, an image, a layout and the title bar. It also holds one
 * AppealBean variable under the name representation. The static inflate and bind methods pass
 * act_appeal to ViewDataBinding and cast what it returns to this abstract type. The setter is
 * abstract, so storing the bean depends on the concrete binding the library creates for the
 * layout.
 */
package com.selvovel.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvovel.base.weight.GobackTitle;
import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.appeal.model.AppealBean;

public abstract class RepresentationModel extends ViewDataBinding {
    @NonNull
    public final CardView downloadBtn;
    @NonNull
    public final CardView errorCv;
    @NonNull
    public final TextView forgetNameTv;
    @NonNull
    public final TextView nameTv;
    @NonNull
    public final TextView phoneTv;
    @NonNull
    public final CardView representationCv;
    @NonNull
    public final TextView representationHintTv;
    @NonNull
    public final LinearLayout representationLayout;
    @NonNull
    public final TextView representationTitle;
    @NonNull
    public final CardView submitCv;
    @NonNull
    public final EditText submitEt;
    @NonNull
    public final TextView submitHintTv;
    @NonNull
    public final ImageView submitIv;
    @NonNull
    public final TextView submitTv;
    @NonNull
    public final GobackTitle title;
    /**
     * The field and accessors say representation, but the type is AppealBean. getRepresentation
     * returns whatever setRepresentation stored, and null before that.
     */
    @Bindable
    protected AppealBean mRepresentation;

    /**
     * Subclasses pass all fifteen views in this exact parameter order, sorted by field name. Each
     * one must already have been found in the inflated act_appeal tree.
     */
    protected RepresentationModel(Object _bindingComponent, View _root, int _localFieldCount
        , CardView downloadBtn
        , CardView errorCv
        , TextView forgetNameTv
        , TextView nameTv
        , TextView phoneTv
        , CardView representationCv
        , TextView representationHintTv
        , LinearLayout representationLayout
        , TextView representationTitle
        , CardView submitCv
        , EditText submitEt
        , TextView submitHintTv
        , ImageView submitIv
        , TextView submitTv
        , GobackTitle title
    ) {
        // The local field count goes to ViewDataBinding first; the fields are assigned afterwards.
        super(_bindingComponent, _root, _localFieldCount);
        this.downloadBtn = downloadBtn;
        this.errorCv = errorCv;
        this.forgetNameTv = forgetNameTv;
        this.nameTv = nameTv;
        this.phoneTv = phoneTv;
        this.representationCv = representationCv;
        this.representationHintTv = representationHintTv;
        this.representationLayout = representationLayout;
        this.representationTitle = representationTitle;
        this.submitCv = submitCv;
        this.submitEt = submitEt;
        this.submitHintTv = submitHintTv;
        this.submitIv = submitIv;
        this.submitTv = submitTv;
        this.title = title;
    }
    /**
     * Left abstract; the concrete binding decides how the bean is stored.
     */
    public abstract void setRepresentation(@Nullable AppealBean representation);
    @Nullable
    public AppealBean getRepresentation() {
        return mRepresentation;
    }
    @NonNull
    public static RepresentationModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. If attachToRoot is true, the new view is added to
        // root, which also supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RepresentationModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates act_appeal and returns its binding. The cast holds because that
        // layout is the one tied to this class.
        return (RepresentationModel)ViewDataBinding.inflateInternal(inflater, R.layout.act_appeal, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RepresentationModel inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the overload below inflates the view detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RepresentationModel inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Parent null and attachToRoot false: the returned binding's root has no parent yet.
        return (RepresentationModel)ViewDataBinding.inflateInternal(inflater, R.layout.act_appeal, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from act_appeal instead of creating a new one.
     */
    public static RepresentationModel bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RepresentationModel bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells the library which binding to build for the given view; the result is
        // cast to this type.
        return (RepresentationModel)bind(bindingComponent, view, R.layout.act_appeal);
    }
}
