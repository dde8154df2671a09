/*
 * Sends a multipart POST with form fields and at most one file on a NetClient's IO scope, then
 * reports to an UploadCallback on the main thread. execute builds the request, runs the OkHttp
 * call synchronously inside the coroutine, logs it, optionally unwraps the data field, and posts
 * the result. Any failure becomes onError, including a non-2xx status or a nonzero code. cancel
 * sets a flag that is checked before each callback runs, so nothing is delivered after cancelling.
 */
package com.ixrivio.base.network

import android.os.Handler
import android.os.Looper
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject

class UploadRequest(
    private val url: String,
    private val formParams: Map<String, Any?>?,
    private val parseDataOnly: Boolean,
    private val file: UploadFile?,
    private val callback: UploadCallback
) : NetCall {

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Volatile because cancel writes it on the caller's thread, while the IO and main threads read
     * it.
     */
    @Volatile
    private var cancelled = false

    private var call: Call? = null
    private var job: Job? = null

    fun execute(client: NetClient = NetClient.Builder().build()): UploadRequest {
        job = client.scope.launch {
            var text: String? = null
            try {
                val request = buildRequest()
                val c = client.okHttpClient.newCall(request)
                // Kept so cancel can abort the HTTP call in flight. A cancel that comes before
                // this line only cancels the job.
                call = c
                val body = c.execute().use { response ->
                    val responseBody = response.body?.string().orEmpty()
                    if (!response.isSuccessful) {
                        // A non-2xx status throws with the body, or with the status message when
                        // the body is blank.
                        throw NetException(response.code, responseBody.ifBlank { response.message })
                    }
                    responseBody
                }
                text = body

                NetLogger.print("MULTIPART", url, formParams.toString(), AppHttp.commonHeaders, text)
                val final = if (parseDataOnly) extractData(body) else body
                postToMain { callback.onSuccess(final) }
            } catch (t: Throwable) {
                // Errors caused by cancelling, such as the failure of an aborted call, are dropped
                // without a log or callback.
                if (cancelled || t is CancellationException) return@launch
                NetLogger.print("MULTIPART", url, formParams.toString(), AppHttp.commonHeaders, text, t)
                postToMain { callback.onError(UploadError(message = t.message, throwable = t)) }
            }
        }
        return this
    }

    /**
     * For example, {"code":0,"data":{"url":"x"}} yields {"url":"x"}. A blank or non-JSON body, or
     * a missing or null "data" field, returns the body unchanged, and a missing code counts as
     * success. A nonzero code throws, and execute's catch turns that into onError.
     */
    private fun extractData(body: String?): String? {
        if (body.isNullOrBlank()) return body
        val json = runCatching { JSONObject(body) }.getOrNull() ?: return body
        val code = json.optInt("code", 0)
        if (code != 0) throw NetException(code, json.optString("msg", "上传失败"))
        return if (json.has("data") && !json.isNull("data")) json.get("data").toString() else body
    }

    override fun cancel() {
        cancelled = true
        call?.cancel()
        job?.cancel()
    }

    private fun buildRequest(): Request {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        AppHttp.commonHeaders.forEach { (key, value) -> }

        formParams?.forEach { (key, value) ->
            if (value != null) {
                builder.addFormDataPart(key, value.toString())
            }
        }

        val f: File? = file?.mFile
        // A null or missing file is left out and the form is sent without it. The part name
        // defaults to "file" and the file name to the file's own name.
        if (f != null && f.exists()) {
            builder.addFormDataPart(
                file?.mName ?: "file",
                file?.mFileName ?: f.name,
                f.asRequestBody("application/octet-stream".toMediaType())
            )
        }

        val req = Request.Builder()
            .url(url)
            .post(builder.build())
        AppHttp.commonHeaders.forEach { (key, value) -> req.header(key, value) }
        return req.build()
    }

    private fun postToMain(block: () -> Unit) {
        handler.post {
            // The flag is checked again on the main thread because cancel may run after posting
            // but before the block executes.
            if (!cancelled) block()
        }
    }
}
