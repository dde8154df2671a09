/*
 * Holds one persisted trace event: its id, the event and context JSON, and how many upload
 * attempts it has had.
 */
package androidx.core.app.datasupply.trace

data class StoredTraceEvent(
    val id: Long,
    val eventJson: String,
    val contextJson: String,
    val attemptCount: Int,
)
