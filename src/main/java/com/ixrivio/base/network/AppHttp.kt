/*
 * Keeps process-wide network settings in one shared object and turns them into request objects.
 * The setters change that shared state and return the same object, so calls can be chained. get,
 * post and createDownload each build a fresh NetClient from the values current at that moment, so
 * settings should be applied before requests are created.
 */
package com.ixrivio.base.network

import android.content.Context

object AppHttp {

    internal var retryCount: Int = 0
    internal var openDebug: Boolean = false

    internal var connectTimeoutMs: Long = 30000L
    internal var readTimeoutMs: Long = 30000L
    internal var writeTimeoutMs: Long = 30000L
    internal val commonHeaders: MutableMap<String, String> = mutableMapOf()
    internal var encrypt = false

    fun setRetryCount(count: Int): AppHttp {
        AppHttp.retryCount = count
        return this
    }

    fun setOpenDebug(enable: Boolean): AppHttp {
        this.openDebug = enable
        return this
    }


    fun setConnectTimeout(timeout: Long): AppHttp {
        this.connectTimeoutMs = timeout
        return this
    }

    fun setReadTimeOut(timeout: Long): AppHttp {
        this.readTimeoutMs = timeout
        return this
    }

    fun setWriteTimeOut(timeout: Long): AppHttp {
        this.writeTimeoutMs = timeout
        return this
    }

    fun addCommonHeader(key: String, value: String): AppHttp {
        this.commonHeaders[key] = value
        return this
    }

    /**
     * 是否启用加密
     */
    fun isEncrypt(enable: Boolean): AppHttp {
        this.encrypt = enable
        return this
    }


    fun get(url: String): JsonRequest {
        return JsonRequest(createClient(), "GET", url)
    }

    fun post(url: String): JsonRequest {
        return JsonRequest(createClient(), "POST", url)
    }

    /**
     * The application context is passed on rather than the caller's context, so the download
     * request does not hold the caller's context.
     */
    fun createDownload(context: Context, url: String): DownloadRequest {
        val client = createClient()
        return DownloadRequest(
            context = context.applicationContext,
            url = url,
            client = client
        )

    }


    /**
     * The timeouts and retry count are copied into the client when it is built, so later setter
     * calls do not reach clients that already exist.
     */
    fun createClient(): NetClient {
        return NetClient(
            connectTimeoutMs = connectTimeoutMs,
            readTimeoutMs = readTimeoutMs,
            writeTimeoutMs = writeTimeoutMs,
            retryTimes = retryCount
        )
    }
}
