/*
 * Binding for the act_awaken layout that exposes no view fields, only a nullable AwakenBean slot
 * read through getAwaken and written by the subclass setter. inflate builds the tree from the
 * layout, and bind wraps a tree already built.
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

import com.selvovel.btgame.R;
import com.selvovel.btgame.ui.awaken.model.AwakenBean;

public abstract class AwakenModel extends ViewDataBinding {
  /**
   * Stays null until setAwaken runs in the subclass.
   */
  @Bindable
  protected AwakenBean mAwaken;

  /**
   * Passes only the binding plumbing on, because with no id-tagged views there is nothing else to
   * store.
   */
  protected AwakenModel(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setAwaken(@Nullable AwakenBean awaken);

  @Nullable
  public AwakenBean getAwaken() {
    return mAwaken;
  }

  @NonNull
  public static AwakenModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The component is null unless one was installed as the DataBindingUtil default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static AwakenModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends its layout parameters and the tree is not added
    // to it.
    return ViewDataBinding.<AwakenModel>inflateInternal(inflater, R.layout.act_awaken, root, attachToRoot, component);
  }

  @NonNull
  public static AwakenModel inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static AwakenModel inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent, the root view gets no container layout parameters.
    return ViewDataBinding.<AwakenModel>inflateInternal(inflater, R.layout.act_awaken, null, false, component);
  }

  public static AwakenModel bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static AwakenModel bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from act_awaken.
    return (AwakenModel)bind(component, view, R.layout.act_awaken);
  }
}
