/*
 * Holds the view only through a WeakReference, so the presenter does not keep it alive; view is
 * null before attachView, after detachView, or once the view is collected.
 */
package com.selvovel.base.presenter

import com.selvovel.base.contract.BaseContract
import java.lang.ref.Reference
import java.lang.ref.WeakReference

abstract class BasePresenter<V : BaseContract.IBaseView> {

    private var mViewRef: Reference<V>? = null

    fun attachView(view: V) {
        this.mViewRef = WeakReference(view)
    }

    protected val view: V?
        get() = if (null == mViewRef) null else mViewRef!!.get()

    /**
     * JvmName avoids a JVM signature clash with the getView getter generated for the view
     * property.
     */
    @JvmName("obtainView") protected fun getView(): V? = view

    /**
     * 判断是否与view建立连接
     */
    fun isViewAttached(): Boolean {
        return mViewRef != null && mViewRef!!.get() != null
    }

    /**
     * 取消关联
     */
    fun detachView() {
        if (null != mViewRef) {
            mViewRef!!.clear()
            mViewRef = null
        }
    }
}
