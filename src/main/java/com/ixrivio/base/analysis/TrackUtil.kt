package com.ixrivio.base.analysis

import com.ixrivio.base.utils.logD

/**
 * Event tracking by (event id, label). No analytics SDK is bundled, so events are logged only; the
 * app's own trace upload goes through its TraceManager.
 */
object TrackUtil {
    fun onEvent(eventId: String, label: String) = logD("track $eventId: $label")

    fun onEventSC(success: Boolean, eventCode: String, msg: String = "") =
        logD("track $eventCode success=$success $msg")

    /** Agreement-dialog events. */
    fun traceDealDialog(eventId: String, label: String) = onEvent(eventId, label)
}
