/*
 * Base binding for the act_comment layout. It holds final references to a text input, a grid, a
 * submit view and a title bar, together with the bindable CommentBean. The static inflate and bind
 * overloads without a component forward to the ones taking DataBindingUtil's default component.
 * Those call ViewDataBinding.inflateInternal or bind with R.layout.act_comment. A subclass
 * supplies the views through the constructor and implements setComment.
 */
package com.selvovel.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvovel.base.weight.GobackTitle;
import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.comment.model.CommentBean;

public abstract class CommentModel extends ViewDataBinding {

    @NonNull
    public final EditText commentEt;
    @NonNull
    public final GridView commentGv;
    @NonNull
    public final View submitTv;
    @NonNull
    public final GobackTitle title;
    @Bindable
    protected CommentBean mComment;

    protected CommentModel(Object _bindingComponent, View _root, int _localFieldCount
        , EditText commentEt
        , GridView commentGv
        , View submitTv
        , GobackTitle title
    ) {
        // Views are expected in alphabetical parameter order, and each is stored unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.commentEt = commentEt;
        this.commentGv = commentGv;
        this.submitTv = submitTv;
        this.title = title;
    }

    public abstract void setComment(@Nullable CommentBean Comment);

    @Nullable
    public CommentBean getComment() {
        // Null until a subclass's setComment stores a bean.
        return mComment;
    }

    @NonNull
    public static CommentModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the layout is added to root; with false, root only supplies
        // layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CommentModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CommentModel>inflateInternal(inflater, R.layout.act_comment, root, attachToRoot, component);
    }

    @NonNull
    public static CommentModel inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the layout root's layout_ attributes are not applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CommentModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CommentModel>inflateInternal(inflater, R.layout.act_comment, null, false, component);
    }

    public static CommentModel bind(@NonNull View view) {
        // Binds an already inflated act_comment view with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CommentModel bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells bind which layout the view must come from, and the result is cast to
        // this type.
        return (CommentModel)bind(component, view, R.layout.act_comment);
    }
}
