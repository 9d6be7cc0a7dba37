/*
 * Holds typed references to the views of bsp_hot_search_view: three text views and a ViewFlipper,
 * all final and set once by the constructor. The static inflate overloads create the layout
 * through ViewDataBinding.inflateInternal, and bind wraps a view already inflated from it. The
 * forms without a component argument pass DataBindingUtil's default component.
 */
package cn.com.elrotor.mobile.xhnsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.base.widget.VocTextView;
import cn.com.elrotor.mobile.xhnsearch.R;

public abstract class BspHotSearchViewBinding extends ViewDataBinding {
  @NonNull
  public final VocTextView firstText;

  @NonNull
  public final VocTextView secondText;

  @NonNull
  public final VocTextView thirdText;

  @NonNull
  public final ViewFlipper hotSearchFlipper;

  /**
   * Views arrive positionally from a subclass, so the order of the four view parameters must match
   * what it passes.
   */
  public BspHotSearchViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VocTextView firstText, VocTextView secondText, VocTextView thirdText,
      ViewFlipper hotSearchFlipper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.hotSearchFlipper = hotSearchFlipper;
  }

  @NonNull
  public static BspHotSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to the given parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BspHotSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BspHotSearchViewBinding>inflateInternal(inflater, R.layout.bsp_hot_search_view, root, attachToRoot, component);
  }

  @NonNull
  public static BspHotSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BspHotSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach the result.
    return ViewDataBinding.<BspHotSearchViewBinding>inflateInternal(inflater, R.layout.bsp_hot_search_view, null, false, component);
  }

  public static BspHotSearchViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BspHotSearchViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind result, so the view must come from bsp_hot_search_view.
    return (BspHotSearchViewBinding)bind(component, view, R.layout.bsp_hot_search_view);
  }
}
