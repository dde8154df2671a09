/*
 * Groups stored events, assuming they all share the first event's context.
 */
package androidx.core.app.datasupply.trace

data class TraceEventBatch(
    val events: List<StoredTraceEvent>
) {
    val ids: List<Long> = events.map { it.id }
    /**
     * Uses only the first event's context, and first() throws on an empty list.
     */
    val contextJson: String = events.first().contextJson
}
