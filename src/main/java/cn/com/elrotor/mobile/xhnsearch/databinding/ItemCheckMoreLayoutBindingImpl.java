/*
 * Binds the "more results" row to a BenSearchMoreItemViewModel and shows its title in checkText.
 * setViewModel stores the model, marks bit 0x1 and asks for a rebind. executeBindings later takes
 * and clears the flags and writes the text when either bit is set.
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
import cn.com.elrotor.mobile.xhnsearch.benshipin.viewmodels.BenSearchMoreItemViewModel;

public class ItemCheckMoreLayoutBindingImpl extends ItemCheckMoreLayoutBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root row; the image and the text take slots 1 and 2.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.check_image, 1);
    sViewsWithIds.put(R.id.check_text, 2);
  }
  /**
   * Bit 0x1 is the view model, bit 0x2 invalidates everything.
   */
  public long mDirtyFlags = -1L;

  public ItemCheckMoreLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 slots: the row root, the image and the text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  public ItemCheckMoreLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[2]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets bit 0x2 alone, so the next pass rewrites everything.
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
    // Only the viewModel id is accepted; any other id, such as BR.item, returns false.
    if (BR.viewModel == variableId) {
      setViewModel((BenSearchMoreItemViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable BenSearchMoreItemViewModel viewModel) {
    // The field is set outside the lock; only the flags are guarded.
    this.mViewModel = viewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Notifies listeners of the viewModel property before the rebind is scheduled.
    notifyPropertyChanged(BR.viewModel);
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
        // Flags are copied and cleared together under the lock, so a setViewModel during the pass
        // sets them again and brings another pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    BenSearchMoreItemViewModel viewModel = mViewModel;
    // 0x3 covers both bits, so the text is written after setViewModel (0x1) or invalidateAll
    // (0x2), with null when there is no model.
    if ((dirtyFlags & 0x3L) != 0) {
      checkText.setText(viewModel == null ? null : viewModel.title);
    }
  }
}
