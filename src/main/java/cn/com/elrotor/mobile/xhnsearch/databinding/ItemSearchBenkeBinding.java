/*
 * Binds the item_search_benke view (a cover ImageView and three text views) to a BenKeRecItem. The
 * view fields are final and assigned once in the constructor. The item lives in a bindable field
 * that subclasses set through setItem and that getItem returns. The static inflate overloads build
 * the layout through ViewDataBinding.inflateInternal, and bind wraps an already inflated view,
 * using DataBindingUtil's default component when none is passed.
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
import cn.com.elrotor.mobile.xhnsearch.benshipin.bean.BenKeRecItem;

public abstract class ItemSearchBenkeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final VocTextView titleText;

  @NonNull
  public final VocTextView subtitleText;

  @NonNull
  public final VocTextView infoText;

  /**
   * Null until setItem runs; getItem returns whatever was last stored.
   */
  @Bindable
  public BenKeRecItem mItem;

  /**
   * A subclass passes the four views in this order, so the order must match what it supplies.
   */
  public ItemSearchBenkeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView coverImage, VocTextView titleText, VocTextView subtitleText, VocTextView infoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.infoText = infoText;
  }

  /**
   * Left to the subclass; getItem reads only what that implementation stores in mItem.
   */
  public abstract void setItem(@Nullable BenKeRecItem item);

  @Nullable
  public BenKeRecItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemSearchBenkeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchBenkeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchBenkeBinding>inflateInternal(inflater, R.layout.item_search_benke, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchBenkeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchBenkeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<ItemSearchBenkeBinding>inflateInternal(inflater, R.layout.item_search_benke, null, false, component);
  }

  public static ItemSearchBenkeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchBenkeBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind result, so the view must come from item_search_benke.
    return (ItemSearchBenkeBinding)bind(component, view, R.layout.item_search_benke);
  }
}
