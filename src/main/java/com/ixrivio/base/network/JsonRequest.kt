package com.ixrivio.base.network

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * JSON（GET / POST json）请求。
 */
class JsonRequest(
    private val client: NetClient,
    private val method: String,
    private val url: String
) : NetCall {
    private var headers = LinkedHashMap<String, String>()
    private var jsonBody: String? = null
    private var runOnMainThread: Boolean = true
    private var call: Call? = null
    private var job: Job? = null
    @Volatile
    private var cancelled = false
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * When true, the block is posted to the main looper, otherwise it runs on the coroutine
     * thread. Either way it is skipped once cancelled.
     */
    private fun dispatch(mainThread: Boolean, block: () -> Unit) {
        val runnable = { if (!cancelled) block() }
        if (mainThread) mainHandler.post { runnable() } else runnable()
    }

    fun headers(key: String, value: String): JsonRequest {
        headers[key] = value
        return this
    }

    fun upJson(json: String): JsonRequest {
        jsonBody = json
        return this
    }

    fun cacheMode(mode: RequestCacheMode): JsonRequest = this

    fun cacheKey(key: String): JsonRequest = this

    fun setRunMainUiThread(runOnMain: Boolean): JsonRequest {
        runOnMainThread = runOnMain
        return this
    }

    private fun buildRequest(allHeaders: Map<String, String>): Request {
        val builder = Request.Builder().url(url)
        allHeaders.forEach { (k, v) -> builder.header(k, v) }
        // Any method other than "GET" is sent as POST.
        return if (method == "GET") {
            builder.get().build()
        } else {
            // A missing body is sent as "{}".
            val body = (jsonBody ?: "{}").toRequestBody("application/json; charset=utf-8".toMediaType())
            builder.post(body).build()
        }
    }

    fun <T> execute(callback: NetCallback<T>): JsonRequest {
        // onStart runs synchronously on the caller's thread, before the coroutine starts.
        callback.onStart()
        job = client.scope.launch {
            // Per-request headers go in last, so they override common ones with the same key.
            val allHeaders = LinkedHashMap<String, String>().apply {
                putAll(AppHttp.commonHeaders)
                putAll(headers)
            }
            var rawBody: String? = null
            try {
                val request = buildRequest(allHeaders)
                call = client.okHttpClient.newCall(request)
                rawBody = call!!.execute().use { response ->
                    val text = response.body?.string().orEmpty()
                    if (!response.isSuccessful) {
                        throw NetException(response.code, text.ifBlank { response.message })
                    }
                    text
                }
                // 记录请求与响应日志
                NetLogger.print(method, url, jsonBody, allHeaders, rawBody)
                val parsed = NetParser.parseBody(rawBody.orEmpty(), NetParser.callbackType(callback))
                dispatch(runOnMainThread) {
                    @Suppress("UNCHECKED_CAST")
                    callback.onSuccess(parsed as T?)
                    // onCompleteOk follows onSuccess only when the parsed result is null.
                    if (parsed == null) callback.onCompleteOk()
                }
            } catch (e: Throwable) {
                if (cancelled || e is CancellationException) return@launch
                NetLogger.print(method, url, jsonBody, allHeaders, rawBody, e)
                // Any other throwable is wrapped with code -1.
                val netErr = e as? NetException ?: NetException(-1, e.message ?: "网络异常", e)
                dispatch(runOnMainThread) { callback.onError(netErr) }
            }
        }
        return this
    }

    override fun cancel() {
        cancelled = true
        call?.cancel()
        job?.cancel()
    }
}
