package com.fenneto.okhttp.listener;

/**
 * All three methods are called on the main thread; onCompleted follows onSuccess or onFailure.
 */
public interface OnOkHttpListener<T> {

    void onSuccess(T message);

    void onFailure(Throwable message);

    void onCompleted();
}
