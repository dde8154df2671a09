package androidx.core.app.datasupply.trace

import org.json.JSONArray
import org.json.JSONObject

sealed class TraceUploadResult {
    object Success : TraceUploadResult()
    data class Failure(val message: String) : TraceUploadResult()
}

/** The trace server answers the common envelope; code 0 means the batch was taken. */
fun isSuccessfulTraceResponse(body: String?): Boolean =
    runCatching { JSONObject(body).optInt("code", -1) == 0 }.getOrDefault(false)

/**
 * Uploads stored events in batches: the batch's context fields, event "kboard" and the events.
 * A failed batch waits one interval before it is tried again, and the flush stops there.
 */
class TraceReporter(
    private val store: TraceEventStore,
    private val uploader: TraceBatchUploader,
    private val intervalMillis: () -> Long,
) {
    suspend fun flush(maxBatches: Int) {
        repeat(maxBatches) {
            val batch = store.nextBatch(BATCH_SIZE, System.currentTimeMillis()) ?: return
            val request = JSONObject(batch.contextJson)
            request.put("event", "kboard")
            request.put("events", JSONArray().apply { batch.events.forEach { put(JSONObject(it.eventJson)) } })
            when (uploader.upload(request.toString())) {
                TraceUploadResult.Success -> store.remove(batch.ids)
                is TraceUploadResult.Failure -> {
                    store.postpone(batch.ids, System.currentTimeMillis() + intervalMillis())
                    return
                }
            }
        }
    }

    private companion object {
        const val BATCH_SIZE = 50
    }
}
