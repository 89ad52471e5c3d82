/*
 * Receives the outcome of one HTTP request: a success value or error text, plus a completion call.
 */
package com.selvovel.btgame.http

interface HttpCallBack<in T> {
    /**
     * 成功
     */
    fun onSuccess(t: T?)

    /**
     * 失败
     */
    fun onFailure(error: String)

    /**
     * 请求完成
     */
    fun onCompleted()
}
