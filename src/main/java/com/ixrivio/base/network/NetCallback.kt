package com.ixrivio.base.network

/**
 * 网络回调。
 */
abstract class NetCallback<T> {
    open fun onStart() {}
    abstract fun onSuccess(bean: T?)
    abstract fun onError(e: NetException)
    /**
     * Called after onSuccess only when the parsed body is null.
     */
    open fun onCompleteOk() {}
}
