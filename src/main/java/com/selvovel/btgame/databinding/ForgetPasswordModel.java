/*
 * Declares the binding for the act_forget_password layout. It holds one final reference per
 * id-bearing view, one bindable ForgetPasswordBean slot, and static factories that either inflate
 * the layout or wrap a view already inflated from it. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout resource, and the
 * library's mapper supplies the concrete subclass. That subclass must pass the views in this
 * constructor's parameter order and implement setForgetpassword.
 */
package com.selvovel.btgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvovel.base.weight.GobackTitle;
import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.forgetpassword.model.ForgetPasswordBean;

public abstract class ForgetPasswordModel extends ViewDataBinding {
  @NonNull
  public final TextView accountAppealTv;

  @NonNull
  public final TextView changePasswordTv;

  @NonNull
  public final TextView getCodeTv;

  @NonNull
  public final EditText messageEt;

  @NonNull
  public final CheckBox passwordChk;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final EditText phoneEt;

  @NonNull
  public final TextView submitTv;

  @NonNull
  public final GobackTitle title;

  /**
   * Protected so the concrete subclass can assign it in setForgetpassword. It starts as null, and
   * getForgetpassword returns exactly the last value stored, including null.
   */
  @Bindable
  protected ForgetPasswordBean mForgetpassword;

  /**
   * The view parameters are in alphabetical field order, not in layout order, so the caller must
   * match each view to its slot. Several share a type such as TextView or EditText, so a swapped
   * pair still compiles but wires the wrong widget.
   */
  protected ForgetPasswordModel(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountAppealTv, TextView changePasswordTv, TextView getCodeTv, EditText messageEt,
      CheckBox passwordChk, EditText passwordEt, EditText phoneEt, TextView submitTv,
      GobackTitle title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountAppealTv = accountAppealTv;
    this.changePasswordTv = changePasswordTv;
    this.getCodeTv = getCodeTv;
    this.messageEt = messageEt;
    this.passwordChk = passwordChk;
    this.passwordEt = passwordEt;
    this.phoneEt = phoneEt;
    this.submitTv = submitTv;
    this.title = title;
  }

  public abstract void setForgetpassword(@Nullable ForgetPasswordBean forgetpassword);

  @Nullable
  public ForgetPasswordBean getForgetpassword() {
    return mForgetpassword;
  }

  /**
   * With attachToRoot true and a non-null root, the inflated tree is added to root. Otherwise root
   * only supplies layout parameters, and the caller must attach getRoot() itself.
   */
  @NonNull
  public static ForgetPasswordModel inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ForgetPasswordModel inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ForgetPasswordModel>inflateInternal(inflater, R.layout.act_forget_password, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the returned root has no parent-derived layout
   * parameters and must be attached by the caller, for example as an activity's content view.
   */
  @NonNull
  public static ForgetPasswordModel inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ForgetPasswordModel inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ForgetPasswordModel>inflateInternal(inflater, R.layout.act_forget_password, null, false, component);
  }

  /**
   * Wraps a view already inflated from act_forget_password instead of inflating a new one. The
   * result is cast to this type, so the view must come from this layout.
   */
  public static ForgetPasswordModel bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ForgetPasswordModel bind(@NonNull View view, @Nullable Object component) {
    return (ForgetPasswordModel)bind(component, view, R.layout.act_forget_password);
  }
}
