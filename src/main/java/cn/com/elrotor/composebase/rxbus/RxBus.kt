/*
 * One shared PublishSubject carries every event, and toObservable filters it by class, so
 * subscribers get only events posted after they subscribe.
 */
package cn.com.elrotor.composebase.rxbus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * App-wide event bus on an RxJava subject.
 */
class RxBus private constructor() {
    /**
     * toSerialized lets post be called from several threads at once.
     */
    private val subject: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) = subject.onNext(event)

    fun <T : Any> toObservable(type: Class<T>): Observable<T> = subject.ofType(type)

    companion object {
        private val bus = RxBus()

        @JvmStatic
        fun getInstance(): RxBus = bus

        @JvmStatic
        fun getDefault(): RxBus = getInstance()
    }
}
