/*
 * Adapts an RxJava observer to a model's MvvmDataObserver, posting each item and each error to the
 * main thread.
 */
package cn.com.elrotor.mobile.network.observerv2;

import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.base.mvvm.model.MvvmDataObserver;
import cn.com.elrotor.mobile.base.mvvm.model.ResponseThrowable;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Hands a request's bean to the observer's onSuccess and any error to its onFailure, on the main
 * thread.
 */
public class BaseObserver<T> implements Observer<T> {
    private final MvvmDataObserver<T> observer;

    public BaseObserver(MvvmBaseModel<?, ?> model, MvvmDataObserver<T> observer) {
        this.observer = observer;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // Every item is reported with isEmpty false, leaving the receiver to judge emptiness from
        // the data itself.
        AndroidSchedulers.mainThread().scheduleDirect(() -> observer.onSuccess(t, false));
    }

    @Override
    public void onError(Throwable e) {
        // Other errors are wrapped with their own message and kept as the cause, so onFailure
        // always gets a ResponseThrowable.
        ResponseThrowable error = e instanceof ResponseThrowable ? (ResponseThrowable) e : new ResponseThrowable(e.getMessage(), e);
        AndroidSchedulers.mainThread().scheduleDirect(() -> observer.onFailure(error));
    }

    @Override
    public void onComplete() {
    }
}
