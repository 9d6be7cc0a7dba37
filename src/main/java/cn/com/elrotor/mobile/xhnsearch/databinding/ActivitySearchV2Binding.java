/*
 * Holds typed references to the views of the activity_search_v2 layout (search bar, history and
 * hot-search lists, result tabs and pager, and filter options) and offers static ways to obtain
 * one. Every field is final and set once by the constructor, which takes the views in a fixed
 * order that ActivitySearchV2BindingImpl fills from its id-indexed array. The inflate overloads
 * create the layout through ViewDataBinding.inflateInternal, while bind wraps a view already
 * inflated from it; the forms without a component argument use DataBindingUtil's default
 * component.
 */
package cn.com.elrotor.mobile.xhnsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import cn.com.elrotor.mobile.base.widget.VocAutoCompleteTextView;
import cn.com.elrotor.mobile.base.widget.VocTextView;
import cn.com.elrotor.mobile.common.views.ScrollDisabledRecyclerView;
import cn.com.elrotor.mobile.xhnsearch.R;
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.SearchNestedScrollview;

import com.angcyo.tablayout.DslTabLayout;

public abstract class ActivitySearchV2Binding extends ViewDataBinding {
  /**
   * Filled from the view with id activity_id.
   */
  @NonNull
  public final VocTextView activityText;

  @NonNull
  public final VocTextView cancelText;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final ImageView historyClearButton;

  /**
   * The search input box, taken from the view with id editSearch.
   */
  @NonNull
  public final VocAutoCompleteTextView searchEditText;

  @NonNull
  public final VocTextView editorText;

  @NonNull
  public final LinearLayout favoriteChannelsLayout;

  /**
   * Taken from the view with id flipper.
   */
  @NonNull
  public final ViewFlipper searchFlipper;

  /**
   * Declared as a LinearLayout although its id is historyFrameLayout; the implementation casts
   * that slot to LinearLayout, so both must agree with the layout.
   */
  @NonNull
  public final LinearLayout historyLayout;

  @NonNull
  public final ScrollDisabledRecyclerView historyRecyclerView;

  @NonNull
  public final LinearLayout hotSearchLayout;

  @NonNull
  public final ScrollDisabledRecyclerView hotSearchRecyclerView;

  /**
   * Taken from the view with id mSearchResultViewPager.
   */
  @NonNull
  public final ViewPager searchResultViewPager;

  /**
   * The layout's own root view, slot 0 of the bindings array rather than a view found by id.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout searchFilterLayout;

  @NonNull
  public final ImageView allContentImage;

  @NonNull
  public final LinearLayout allContentLayout;

  @NonNull
  public final VocTextView allContentText;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final VocTextView titleText;

  @NonNull
  public final SearchNestedScrollview searchNestedScrollView;

  @NonNull
  public final LinearLayout searchOptionLayout;

  /**
   * A DslTabLayout taken from the view with id search_result_tablayout.
   */
  @NonNull
  public final DslTabLayout searchResultTabLayout;

  @NonNull
  public final LinearLayout searchTopBar;

  @NonNull
  public final VocTextView selectText;

  @NonNull
  public final VocTextView videoText;

  @NonNull
  public final ImageView vocChatImage;

  /**
   * Taken from the view with id xhn_hao_id.
   */
  @NonNull
  public final VocTextView xhnAccountText;

  /**
   * Taken from the view with id xiangwen_id.
   */
  @NonNull
  public final VocTextView articleText;

  /**
   * Taken from the view with id zhuanti_id.
   */
  @NonNull
  public final VocTextView specialTopicText;

  /**
   * Taken from the view with id zonghe_id.
   */
  @NonNull
  public final VocTextView comprehensiveText;

  /**
   * Parameter order is the contract with the implementation class, which passes array slots
   * positionally; adding or reordering a view means changing both in step.
   */
  public ActivitySearchV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      VocTextView activityText, VocTextView cancelText, ImageView clearButton,
      ImageView historyClearButton, VocAutoCompleteTextView searchEditText,
      VocTextView editorText, LinearLayout favoriteChannelsLayout, ViewFlipper searchFlipper,
      LinearLayout historyLayout, ScrollDisabledRecyclerView historyRecyclerView,
      LinearLayout hotSearchLayout, ScrollDisabledRecyclerView hotSearchRecyclerView,
      ViewPager searchResultViewPager, LinearLayout rootLayout, LinearLayout searchFilterLayout,
      ImageView allContentImage, LinearLayout allContentLayout, VocTextView allContentText,
      ImageView titleImage, LinearLayout titleLayout, VocTextView titleText,
      SearchNestedScrollview searchNestedScrollView, LinearLayout searchOptionLayout,
      DslTabLayout searchResultTabLayout, LinearLayout searchTopBar, VocTextView selectText,
      VocTextView videoText, ImageView vocChatImage, VocTextView xhnAccountText,
      VocTextView articleText, VocTextView specialTopicText, VocTextView comprehensiveText) {
    // Hands the component, root view and count of observed local fields to ViewDataBinding before
    // the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityText = activityText;
    this.cancelText = cancelText;
    this.clearButton = clearButton;
    this.historyClearButton = historyClearButton;
    this.searchEditText = searchEditText;
    this.editorText = editorText;
    this.favoriteChannelsLayout = favoriteChannelsLayout;
    this.searchFlipper = searchFlipper;
    this.historyLayout = historyLayout;
    this.historyRecyclerView = historyRecyclerView;
    this.hotSearchLayout = hotSearchLayout;
    this.hotSearchRecyclerView = hotSearchRecyclerView;
    this.searchResultViewPager = searchResultViewPager;
    this.rootLayout = rootLayout;
    this.searchFilterLayout = searchFilterLayout;
    this.allContentImage = allContentImage;
    this.allContentLayout = allContentLayout;
    this.allContentText = allContentText;
    this.titleImage = titleImage;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
    this.searchNestedScrollView = searchNestedScrollView;
    this.searchOptionLayout = searchOptionLayout;
    this.searchResultTabLayout = searchResultTabLayout;
    this.searchTopBar = searchTopBar;
    this.selectText = selectText;
    this.videoText = videoText;
    this.vocChatImage = vocChatImage;
    this.xhnAccountText = xhnAccountText;
    this.articleText = articleText;
    this.specialTopicText = specialTopicText;
    this.comprehensiveText = comprehensiveText;
  }

  @NonNull
  public static ActivitySearchV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates into an optional parent; attachToRoot decides whether the new root is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both the three- and four-argument forms end here, naming the layout resource this binding
    // belongs to.
    return ViewDataBinding.<ActivitySearchV2Binding>inflateInternal(inflater, R.layout.activity_search_v2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the result detached.
    return ViewDataBinding.<ActivitySearchV2Binding>inflateInternal(inflater, R.layout.activity_search_v2, null, false, component);
  }

  public static ActivitySearchV2Binding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_search_v2 instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The base bind result is cast to this type, so the view must come from this layout.
    return (ActivitySearchV2Binding)bind(component, view, R.layout.activity_search_v2);
  }
}
