/*
 * Holds typed references to the views of fragment_benke_search: a SmartRefreshLayout, a
 * RecyclerView, a LinearLayout and an ImageFilterView, each final and set once by the constructor.
 * Instances come from the static inflate overloads, which build the layout through
 * ViewDataBinding.inflateInternal, or from bind, which wraps a view already inflated from it.
 * Overloads without a component argument pass DataBindingUtil's default component.
 */
package cn.com.elrotor.mobile.xhnsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.xhnsearch.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentBenkeSearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageFilterView filterImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * A subclass passes the four views positionally, so their order here must match what it
   * supplies.
   */
  public FragmentBenkeSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageFilterView filterImage, RecyclerView recyclerView, LinearLayout contentLayout,
      SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterImage = filterImage;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentBenkeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new root is added to the optional parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBenkeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBenkeSearchBinding>inflateInternal(inflater, R.layout.fragment_benke_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBenkeSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBenkeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the result detached.
    return ViewDataBinding.<FragmentBenkeSearchBinding>inflateInternal(inflater, R.layout.fragment_benke_search, null, false, component);
  }

  public static FragmentBenkeSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBenkeSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind result is cast to this type, so the view must be inflated from
    // fragment_benke_search.
    return (FragmentBenkeSearchBinding)bind(component, view, R.layout.fragment_benke_search);
  }
}
