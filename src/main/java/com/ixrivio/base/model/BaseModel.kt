package com.ixrivio.base.model

import com.ixrivio.base.network.NetCall

import java.util.Collections

/**
 * 基础数据层类。
 * 提供网络请求的统一管理与清理机制，避免未完成的请求未被取消。
 */
open class BaseModel {

    /**
     * 当前 Model 中所有进行中的网络请求。
     * 使用线程安全的同步列表，避免并发修改异常。
     */
    private val requestList: MutableList<NetCall> =
        Collections.synchronizedList(arrayListOf())

    /**
     * 将当前网络请求记录到请求队列中。
     *
     * 这样可以在页面销毁时统一取消未完成的网络请求，避免资源泄漏。
     *
     * @param request [NetCall] 对应的网络请求任务。
     */
    fun addRequest(request: NetCall) {
        requestList.add(request)
    }

    /**
     * 清理当前 Model 中所有被记录的网络请求。
     *
     * 会在加锁时复制并清空请求列表，随后在锁外逐个取消。
     * 通常应在 Activity/Fragment/ViewModel 销毁时调用，确保资源释放。
     */
    open fun cleanRequest() {
        // Copy and clear under the list lock so cancel runs outside it. Iterating a synchronized
        // list requires holding its lock.
        val copy = synchronized(requestList) {
            val list = requestList.toList()
            requestList.clear()
            list
        }
        copy.forEach { call ->
            runCatching {
                // A failing cancel is swallowed so the remaining calls are still cancelled.
                call.cancel()
            }
        }
    }
}
