/*
 * Turns the callback-based AppHttp client into a suspend call that posts a JSON trace batch and
 * resumes with a success or failure result. upload starts the POST off the main thread and waits
 * for onSuccess or onError. A body accepted by isSuccessfulTraceResponse becomes Success, and any
 * other body or network error becomes a logged Failure message. Cancelling the calling coroutine
 * cancels the pending request.
 */
package androidx.core.app.datasupply.trace

import com.ixrivio.base.network.AppHttp
import com.ixrivio.base.network.NetCallback
import com.ixrivio.base.network.NetException
import com.ixrivio.base.utils.logD
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class AppHttpTraceBatchUploader : TraceBatchUploader {
    override suspend fun upload(requestJson: String): TraceUploadResult =
        suspendCancellableCoroutine { continuation ->
            val request = AppHttp.post("https://trace.example/multiSensors")
                .upJson(requestJson)
                .setRunMainUiThread(false)
                .execute(object : NetCallback<String>() {
                    override fun onSuccess(bean: String?) {
                        // Returning early once the continuation is inactive avoids resuming it
                        // after cancellation or a previous resume.
                        if (!continuation.isActive) return
                        continuation.resume(
                            if (isSuccessfulTraceResponse(bean)) {
                                TraceUploadResult.Success
                            } else {
                                val message =
                                    "business response rejected: $bean".also {
                                        logD("Trace upload $it")
                                    }
                                TraceUploadResult.Failure(message)
                            },
                        )
                    }

                    override fun onError(e: NetException) {
                        if (!continuation.isActive) return
                        // The message joins code and text with a colon, so a code with a null
                        // message yields something like "500:".
                        val message = "${e.code}:${e.message.orEmpty()}".also {
                            logD("Trace upload failed: $it")
                        }
                        continuation.resume(TraceUploadResult.Failure(message))
                    }
                })
            // This is registered after execute, because that call returns the request handle that
            // cancellation needs.
            continuation.invokeOnCancellation { request.cancel() }
        }
}
