package com.ixrivio.base.network

/**
 * 请求句柄。
 */
interface NetCall {
    /**
     * After this, pending callbacks are skipped and errors from the aborted call are not reported.
     */
    fun cancel()
}
