/*
 * Binds a benke search row to a BenKeRecItem: name, description and info go to the three texts,
 * and logo_url is loaded into the cover with Coil. BenKeSearchFragment calls setItem and then
 * executePendingBindings for each row. setItem marks bit 0x1 and schedules a rebind.
 * executeBindings takes and clears the flags under the lock and writes every view when either bit
 * is set.
 */
package cn.com.elrotor.mobile.xhnsearch.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xhnsearch.BR;
import cn.com.elrotor.mobile.xhnsearch.R;
import cn.com.elrotor.mobile.xhnsearch.benshipin.bean.BenKeRecItem;

import coil.Coil;
import coil.request.ImageRequest;

public class ItemSearchBenkeBindingImpl extends ItemSearchBenkeBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root row; the cover and the three texts take slots 1 to 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cover_image, 1);
    sViewsWithIds.put(R.id.title_text, 2);
    sViewsWithIds.put(R.id.subtitle_text, 3);
    sViewsWithIds.put(R.id.info_text, 4);
  }
  /**
   * Bit 0x1 is the item, bit 0x2 invalidates everything.
   */
  public long mDirtyFlags = -1L;

  public ItemSearchBenkeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 slots: the row root, the cover and the three texts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  public ItemSearchBenkeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[2]
        , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[3]
        , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[4]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 marks everything for the next pass.
        mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    // Only BR.item is accepted; other ids return false and change nothing.
    if (BR.item == variableId) {
      setItem((BenKeRecItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable BenKeRecItem item) {
    // Only the flags are guarded by the lock, not this field.
    this.mItem = item;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Taken and cleared together, so an item set during a pass sets the flags again and causes
        // another pass.
        mDirtyFlags = 0;
    }
    BenKeRecItem item = mItem;
    // Either bit rewrites all four views; a null item leaves the texts empty and gives Coil null
    // data.
    if ((dirtyFlags & 0x3L) != 0) {
      titleText.setText(item == null ? null : item.name);
      subtitleText.setText(item == null ? null : item.description);
      infoText.setText(item == null ? null : item.info);
      // A new request is queued on every such pass, and Coil loads into coverImage asynchronously.
      Coil.imageLoader(coverImage.getContext()).enqueue(new ImageRequest.Builder(coverImage.getContext())
          .data(item == null ? null : item.logo_url).target(coverImage).build());
    }
  }
}
