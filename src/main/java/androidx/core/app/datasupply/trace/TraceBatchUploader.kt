/*
 * Sends one serialized batch request and returns its upload result.
 */
package androidx.core.app.datasupply.trace

interface TraceBatchUploader {
    suspend fun upload(requestJson: String): TraceUploadResult
}
