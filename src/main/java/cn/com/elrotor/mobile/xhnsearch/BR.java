/*
 * Ids that the search bindings accept in setVariable; DataBinderMapperImpl maps them back to their
 * names.
 */
package cn.com.elrotor.mobile.xhnsearch;

/**
 * Binding variable ids of the search layouts.
 */
public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int viewModel = 2;
}
