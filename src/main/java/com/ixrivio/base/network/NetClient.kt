/*
 * Builds one OkHttpClient from millisecond timeouts and a retry count, and shares it with the
 * request objects it creates, along with an IO coroutine scope. get and post only bind a verb and
 * URL to a JsonRequest that refers back to this client. execute starts an UploadRequest on this
 * client's scope and returns it at once. The nested Builder starts from AppHttp defaults and
 * stores each timeout in milliseconds before building the client.
 */
package com.ixrivio.base.network

import android.content.Context
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient

class NetClient(
    internal val connectTimeoutMs: Long,
    internal val readTimeoutMs: Long,
    internal val writeTimeoutMs: Long,
    internal val retryTimes: Int
) {

    /**
     * The retry count only switches OkHttp's connection-failure retry on or off. Any value above
     * zero turns it on, so 1 and 3 behave the same here, and zero or a negative value turns it
     * off.
     */
    internal val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
        .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
        .writeTimeout(writeTimeoutMs, TimeUnit.MILLISECONDS)
        .retryOnConnectionFailure(retryTimes > 0)
        .apply {
            // -Dkbd.server=http://127.0.0.1:8080 sends every request (JSON, upload, download) to that
            // scheme/host/port, keeping the path; unset, the code's own URLs stand.
            System.getProperty("kbd.server")?.toHttpUrlOrNull()?.let { server ->
                addInterceptor { chain ->
                    val url = chain.request().url.newBuilder()
                        .scheme(server.scheme).host(server.host).port(server.port).build()
                    chain.proceed(chain.request().newBuilder().url(url).build())
                }
            }
        }
            .build()


    /**
     * SupervisorJob keeps one failed request coroutine from cancelling the others on this scope.
     * Dispatchers.IO lets the blocking OkHttp execute calls run off the main thread.
     */
    internal  val scope:CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun get(url: String): JsonRequest {
        return JsonRequest(this, "GET", url)
    }

    fun post(url: String): JsonRequest {
        return JsonRequest(this, "POST", url)
    }

    /**
     * The upload runs in the background, and the same request is returned so the caller can later
     * cancel it.
     */
    fun execute(request: UploadRequest): UploadRequest {
        request.execute(this)
        return request
    }

    companion object {
        fun createDownload(context: Context, url: String): DownloadRequest {
            return AppHttp.createDownload(context, url)
        }
    }

    class Builder {
        private var connectTimeoutMs: Long = AppHttp.connectTimeoutMs
        private var readTimeoutMs: Long = AppHttp.readTimeoutMs
        private var writeTimeoutMs: Long = AppHttp.writeTimeoutMs
        private var retryTimes: Int = AppHttp.retryCount

        fun connectTimeout(timeout: Long, unit: TimeUnit): Builder {
            // The value is converted to milliseconds at once; for example, connectTimeout(15,
            // SECONDS) stores 15000.
            connectTimeoutMs = unit.toMillis(timeout)
            return this
        }

        fun readTimeout(timeout: Long, unit: TimeUnit): Builder {
            readTimeoutMs = unit.toMillis(timeout)
            return this
        }

        fun writeTimeout(timeout: Long, unit: TimeUnit): Builder {
            writeTimeoutMs = unit.toMillis(timeout)
            return this
        }

        fun setRetryTimes(times: Int): Builder {
            retryTimes = times
            return this
        }

        fun build(): NetClient {
            return NetClient(connectTimeoutMs, readTimeoutMs, writeTimeoutMs, retryTimes)
        }
    }
}
