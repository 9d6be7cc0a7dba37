/*
 * Merges in the xhnsearch package's mapper, so lookups for its layouts go through this mapper.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil starts from: the app's layouts. Written by hand in place of the
 * data-binding compiler's output.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new cn.com.elrotor.mobile.xhnsearch.DataBinderMapperImpl());
  }
}
