/*
 * Callbacks a model uses to give a screen each page result or failure, with its paging position.
 */
package cn.com.elrotor.mobile.base.mvvm.model;

/**
 * A screen's listener on a model; called on the main thread.
 */
public interface IBaseModelListener<T> {
    void onLoadFinish(MvvmBaseModel<?, T> model, T data, boolean isEmpty, boolean isFirstPage, boolean hasNextPage);

    void onLoadFail(MvvmBaseModel<?, T> model, String message, boolean isFirstPage);
}
