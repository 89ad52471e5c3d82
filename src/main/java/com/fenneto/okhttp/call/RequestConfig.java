/*
 * Single operation of a built HttpCall: send the request and report a result of type T to the
 * listener.
 */
package com.fenneto.okhttp.call;

import com.fenneto.okhttp.listener.OnOkHttpListener;

public interface RequestConfig {

    <T> void async(Class<T> cls, OnOkHttpListener<T> onOkHttpListener);

}
