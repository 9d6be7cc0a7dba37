/*
 * Exception that carries a request failure's message and its cause to a model's onFailure.
 */
package cn.com.elrotor.mobile.base.mvvm.model;

/**
 * A failed request, with the message to show.
 */
public class ResponseThrowable extends Exception {
    public ResponseThrowable(String message, Throwable cause) {
        super(message, cause);
    }
}
