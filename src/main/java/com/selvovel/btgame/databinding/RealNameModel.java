/*
 * Gives typed access to the views of the act_realname layout and holds one RealNameBean variable
 * for it. Callers get an instance from an inflate overload, which builds a new view tree from
 * R.layout.act_realname, or from bind, which wraps a tree already inflated from that layout. A
 * subclass finds the six views, passes them to the constructor, and implements setRealname.
 * getRealname returns whatever that setter last stored in mRealname.
 */
package com.selvovel.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvovel.base.weight.GobackTitle;
import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.realname.model.RealNameBean;

public abstract class RealNameModel extends ViewDataBinding {

    @NonNull
    public final TextView hintTv;
    @NonNull
    public final EditText realNameEt;
    @NonNull
    public final EditText realNameIdEt;
    @NonNull
    public final View realNameTips;
    @NonNull
    public final View submitTv;
    @NonNull
    public final GobackTitle title;
    /**
     * Null until setRealname stores a bean. The subclass writes this field and getRealname reads
     * it.
     */
    @Bindable
    protected RealNameBean mRealname;

    /**
     * Each view argument is stored unchanged in the final field of the same name. A subclass must
     * pass the views in this parameter order, not in the order of the layout.
     */
    protected RealNameModel(Object _bindingComponent, View _root, int _localFieldCount
        , TextView hintTv
        , EditText realNameEt
        , EditText realNameIdEt
        , View realNameTips
        , View submitTv
        , GobackTitle title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hintTv = hintTv;
        this.realNameEt = realNameEt;
        this.realNameIdEt = realNameIdEt;
        this.realNameTips = realNameTips;
        this.submitTv = submitTv;
        this.title = title;
    }

    /**
     * The concrete subclass stores the bean in mRealname, which is where getRealname reads it
     * back.
     */
    public abstract void setRealname(@Nullable RealNameBean Realname);

    @Nullable
    public RealNameBean getRealname() {
        return mRealname;
    }

    /**
     * Forwards to the component-taking overload with DataBindingUtil's default component. root and
     * attachToRoot keep their LayoutInflater.inflate meaning.
     */
    @NonNull
    public static RealNameModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RealNameModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RealNameModel>inflateInternal(inflater, R.layout.act_realname, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the binding's root
     * view to a container itself.
     */
    @NonNull
    public static RealNameModel inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RealNameModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<RealNameModel>inflateInternal(inflater, R.layout.act_realname, null, false, component);
    }

    /**
     * Wraps views that were already inflated from act_realname instead of inflating new ones. The
     * cast assumes the view came from that layout.
     */
    public static RealNameModel bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RealNameModel bind(@NonNull View view, @Nullable Object component) {
        return (RealNameModel)bind(component, view, R.layout.act_realname);
    }
}
