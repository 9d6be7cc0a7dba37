/*
 * Concrete binding for activity_search_v2 that locates each view once and hands it to the abstract
 * base's fields. A static table maps view ids to slots in a 32-entry array. The first constructor
 * has ViewDataBinding.mapBindings fill that array from the root, and the second casts each slot to
 * the matching base field. No variables are stored, so the dirty-flag methods only set and clear a
 * single bit, and executeBindings writes nothing to the views.
 */
package cn.com.elrotor.mobile.xhnsearch.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xhnsearch.R;

public class ActivitySearchV2BindingImpl extends ActivitySearchV2Binding {

  /**
   * No included layouts are merged into this binding.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slots run 1 to 31, and slot 0 is the
    // root, which the second constructor takes as rootLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.search_top_bar, 1);
    sViewsWithIds.put(R.id.vocchat, 2);
    sViewsWithIds.put(R.id.editSearch, 3);
    sViewsWithIds.put(R.id.btnClear, 4);
    sViewsWithIds.put(R.id.btnCancel, 5);
    sViewsWithIds.put(R.id.flipper, 6);
    sViewsWithIds.put(R.id.search_nested_scrollview, 7);
    sViewsWithIds.put(R.id.favorite_channels_and_service_list_parent_id, 8);
    sViewsWithIds.put(R.id.historyFrameLayout, 9);
    sViewsWithIds.put(R.id.btnHistoryClear, 10);
    sViewsWithIds.put(R.id.historyRecyclerView, 11);
    sViewsWithIds.put(R.id.hot_search_list_layout_id, 12);
    sViewsWithIds.put(R.id.hotSearchRecyclerView, 13);
    sViewsWithIds.put(R.id.search_result_tablayout, 14);
    sViewsWithIds.put(R.id.zonghe_id, 15);
    sViewsWithIds.put(R.id.zhuanti_id, 16);
    sViewsWithIds.put(R.id.video_id, 17);
    sViewsWithIds.put(R.id.activity_id, 18);
    sViewsWithIds.put(R.id.xhn_hao_id, 19);
    sViewsWithIds.put(R.id.editor_id, 20);
    sViewsWithIds.put(R.id.xiangwen_id, 21);
    sViewsWithIds.put(R.id.search_filter_layout_id, 22);
    sViewsWithIds.put(R.id.select_text, 23);
    sViewsWithIds.put(R.id.mSearchResultViewPager, 24);
    sViewsWithIds.put(R.id.search_option_layout_id, 25);
    sViewsWithIds.put(R.id.search_filter_option_all_content_layout_id, 26);
    sViewsWithIds.put(R.id.search_filter_option_all_content_textview_id, 27);
    sViewsWithIds.put(R.id.search_filter_option_all_content_imageview_id, 28);
    sViewsWithIds.put(R.id.search_filter_option_title_layout_id, 29);
    sViewsWithIds.put(R.id.search_filter_option_title_textview_id, 30);
    sViewsWithIds.put(R.id.search_filter_option_title_imageview_id, 31);
  }
  /**
   * Starts with every bit set, so hasPendingBindings reports true until the constructor's
   * invalidateAll narrows it to 0x1.
   */
  public long mDirtyFlags = -1L;

  public ActivitySearchV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 32 is the array size: the root in slot 0 plus the 31 ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
  }
  public ActivitySearchV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each index must match sViewsWithIds. For example, activityText receives bindings[18] because
    // R.id.activity_id maps to 18, and cancelText receives bindings[5] from R.id.btnCancel.
    super(bindingComponent, root, 0
        , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[18]
        , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[5]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[10]
        , (cn.com.elrotor.mobile.base.widget.VocAutoCompleteTextView) bindings[3]
        , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[20]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.ViewFlipper) bindings[6]
        , (android.widget.LinearLayout) bindings[9]
        , (cn.com.elrotor.mobile.common.views.ScrollDisabledRecyclerView) bindings[11]
        , (android.widget.LinearLayout) bindings[12]
        , (cn.com.elrotor.mobile.common.views.ScrollDisabledRecyclerView) bindings[13]
        , (androidx.viewpager.widget.ViewPager) bindings[24]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[22]
        , (android.widget.ImageView) bindings[28]
        , (android.widget.LinearLayout) bindings[26]
        , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[27]
        , (android.widget.ImageView) bindings[31]
        , (android.widget.LinearLayout) bindings[29]
        , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[30]
        , (cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.SearchNestedScrollview) bindings[7]
        , (android.widget.LinearLayout) bindings[25]
        , (com.angcyo.tablayout.DslTabLayout) bindings[14]
        , (android.widget.LinearLayout) bindings[1]
        , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[23]
        , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[17]
        , (android.widget.ImageView) bindings[2]
        , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[19]
        , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[21]
        , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[16]
        , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[15]
        );
    // Clears the tag on the root layout, then records this binding on the root view so later
    // lookups of that view find it.
    rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules a pass through executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The flags are read and written under the instance lock so hasPendingBindings and
    // executeBindings see a consistent value.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts every variable id and returns true without storing anything.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observed fields, so a change never triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    // Only clears the dirty flags; after this, hasPendingBindings returns false.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
