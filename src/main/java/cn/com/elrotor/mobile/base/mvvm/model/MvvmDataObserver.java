/*
 * The two outcomes of a network request that a model handles.
 */
package cn.com.elrotor.mobile.base.mvvm.model;

/**
 * Receives a model's network answer.
 */
public interface MvvmDataObserver<F> {
    void onSuccess(F t, boolean isEmpty);

    void onFailure(ResponseThrowable e);
}
