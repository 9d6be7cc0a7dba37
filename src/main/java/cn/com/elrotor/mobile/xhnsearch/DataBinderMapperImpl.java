/*
 * Finds the binding class for a layout of the search module. The inflated root carries a tag such
 * as "layout/item_search_benke_0". getDataBinder looks that tag up in LAYOUT_IDS and builds the
 * matching binding only when the tag agrees with the requested layout id. Layouts not listed here
 * give null or 0, and collectDependencies adds the base adapters mapper alongside this one.
 */
package cn.com.elrotor.mobile.xhnsearch;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xhnsearch.databinding.ActivitySearchV2BindingImpl;
import cn.com.elrotor.mobile.xhnsearch.databinding.BspHotSearchViewBindingImpl;
import cn.com.elrotor.mobile.xhnsearch.databinding.FragmentBenkeSearchBindingImpl;
import cn.com.elrotor.mobile.xhnsearch.databinding.ItemCheckMoreLayoutBindingImpl;
import cn.com.elrotor.mobile.xhnsearch.databinding.ItemSearchBenkeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Layout id to binding for the search layouts, checking the root's layout tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are the root tags of the five layouts, each ending in "_0"; values are their layout ids.
   */
  private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>();

  /**
   * Reverse of BR, used by convertBrIdToString.
   */
  private static final SparseArray<String> BR_NAMES = new SparseArray<>();

  static {
    LAYOUT_IDS.put("layout/activity_search_v2_0", R.layout.activity_search_v2);
    LAYOUT_IDS.put("layout/bsp_hot_search_view_0", R.layout.bsp_hot_search_view);
    LAYOUT_IDS.put("layout/fragment_benke_search_0", R.layout.fragment_benke_search);
    LAYOUT_IDS.put("layout/item_check_more_layout_0", R.layout.item_check_more_layout);
    LAYOUT_IDS.put("layout/item_search_benke_0", R.layout.item_search_benke);
    BR_NAMES.put(BR._all, "_all");
    BR_NAMES.put(BR.item, "item");
    BR_NAMES.put(BR.viewModel, "viewModel");
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // A tag not in the table, or a tag belonging to another layout, leaves expected unequal to
    // layoutId.
    Integer expected = LAYOUT_IDS.get(tag);
    if (expected == null || expected != layoutId) {
      // If the requested layout is one of these five, the tag is wrong and that is an error. For
      // example, a root tagged "layout/bsp_hot_search_view_0" that is asked for as
      // item_search_benke throws. A layout not in the table returns null instead.
      if (LAYOUT_IDS.containsValue(layoutId)) {
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
      }
      return null;
    }
    if (layoutId == R.layout.activity_search_v2) {
      return new ActivitySearchV2BindingImpl(component, view);
    } else if (layoutId == R.layout.bsp_hot_search_view) {
      return new BspHotSearchViewBindingImpl(component, view);
    } else if (layoutId == R.layout.fragment_benke_search) {
      return new FragmentBenkeSearchBindingImpl(component, view);
    } else if (layoutId == R.layout.item_check_more_layout) {
      return new ItemCheckMoreLayoutBindingImpl(component, view);
    } else {
      return new ItemSearchBenkeBindingImpl(component, view);
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of these layouts has a merge root.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0.
    Integer id = tag == null ? null : LAYOUT_IDS.get(tag);
    return id == null ? 0 : id;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id missing from BR_NAMES gives null.
    return BR_NAMES.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
