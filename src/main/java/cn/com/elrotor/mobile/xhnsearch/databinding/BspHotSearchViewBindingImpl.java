/*
 * Binds the hot search layout, which has no variables, so it only maps views to fields.
 * mapBindings fills four slots: the flipper root and the three texts. The constructor then clears
 * the root tag, records the binding on the root and invalidates. mDirtyFlags starts at -1, so
 * bindings count as pending until executeBindings clears them; invalidateAll sets it to 0x1 and
 * schedules a rebind.
 */
package cn.com.elrotor.mobile.xhnsearch.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xhnsearch.R;

public class BspHotSearchViewBindingImpl extends BspHotSearchViewBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root flipper; the three texts take slots 1 to 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.first_text, 1);
    sViewsWithIds.put(R.id.second_text, 2);
    sViewsWithIds.put(R.id.third_text, 3);
  }
  public long mDirtyFlags = -1L;

  public BspHotSearchViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the slot count: the root plus the three texts in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public BspHotSearchViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[1]
        , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[2]
        , (cn.com.elrotor.mobile.base.widget.VocTextView) bindings[3]
        , (android.widget.ViewFlipper) bindings[0]
        );
    // The tag held the layout name used to find this binding and is cleared once the views are
    // mapped.
    hotSearchFlipper.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Flags change under the lock; requestRebind runs after the lock is released.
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
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Nothing is bound here, so a pass only clears the flags.
        mDirtyFlags = 0;
    }
  }
}
