/*
 * Binds the item_check_more_layout view (an ImageView and a text view) to a
 * BenSearchMoreItemViewModel. The view references are final and set by the constructor. The view
 * model is held in a bindable field that subclasses fill through setViewModel and that
 * getViewModel reads back. Static inflate and bind methods produce instances, using
 * DataBindingUtil's default component when none is given.
 */
package cn.com.elrotor.mobile.xhnsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.base.widget.VocTextView;
import cn.com.elrotor.mobile.xhnsearch.R;
import cn.com.elrotor.mobile.xhnsearch.benshipin.viewmodels.BenSearchMoreItemViewModel;

public abstract class ItemCheckMoreLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final VocTextView checkText;

  /**
   * Stays null until setViewModel is called; getViewModel simply returns it.
   */
  @Bindable
  public BenSearchMoreItemViewModel mViewModel;

  public ItemCheckMoreLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkImage, VocTextView checkText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkImage = checkImage;
    this.checkText = checkText;
  }

  /**
   * Left to the subclass; getViewModel only sees what that implementation writes to mViewModel.
   */
  public abstract void setViewModel(@Nullable BenSearchMoreItemViewModel viewModel);

  @Nullable
  public BenSearchMoreItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemCheckMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root joins the optional parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCheckMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCheckMoreLayoutBinding>inflateInternal(inflater, R.layout.item_check_more_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCheckMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCheckMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching.
    return ViewDataBinding.<ItemCheckMoreLayoutBinding>inflateInternal(inflater, R.layout.item_check_more_layout, null, false, component);
  }

  public static ItemCheckMoreLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCheckMoreLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind result, so the view must come from item_check_more_layout.
    return (ItemCheckMoreLayoutBinding)bind(component, view, R.layout.item_check_more_layout);
  }
}
