/*
 * Collects analytics trace events, saves them as JSON into a local TraceEventStore, and uploads
 * them through a TraceReporter while the user is active. trace() builds a PendingTraceEvent and
 * hands it to persistTrace(). Before init() runs, events are held in a bounded in-memory queue,
 * and init() drains that queue into the store. The foreground and keyboard callbacks set two
 * volatile flags. Those flags start a periodic upload loop, or flush once more and cancel it. The
 * store, the reporter and the startup queue are guarded by initLock, and the loop job is guarded
 * by activeStateLock.
 */
package androidx.core.app.datasupply.trace

import android.app.Application
import androidx.core.app.datasupply.GlobalConfig
import com.ixrivio.base.const_.JsonUtils
import com.ixrivio.base.network.AppHttp
import com.ixrivio.base.network.NetCallback
import com.ixrivio.base.network.NetException
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.logD
import java.util.ArrayDeque
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject

object TraceManager {

    /**
     * Holds one trace call's arguments plus its creation time, so an event queued before init
     * keeps the time it was made rather than the time it is persisted.
     */
    data class PendingTraceEvent(
        val pageName: String,
        val positionName: String?,
        val isClick: Boolean,
        val objectName: String?,
        val objectNum: Float?,
        val extra: String?,
        val businessId: String?,
        val errorCode: Int,
        val errorDesc: String?,
        val createdAt: Long,
    )

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val initLock = Any()
    private val activeStateLock = Any()
    /**
     * Guarded by initLock; it holds at most MAX_STARTUP_PENDING_EVENTS events and is only filled
     * while store is still null.
     */
    private val startupPendingEvents = ArrayDeque<PendingTraceEvent>()
    private var reportLoop: Job? = null
    internal var store: TraceEventStore? = null
    private var reporter: TraceReporter? = null

    /**
     * Volatile so the unsynchronized fast-path checks see the value published inside initLock.
     */
    @Volatile
    private var hasInit = false

    @Volatile
    private var keyboardVisible = false

    @Volatile
    private var appForeground = false

    private const val MAX_STARTUP_PENDING_EVENTS = 100
    private const val FOREGROUND_MAX_BATCHES = 10
    private const val DEFAULT_TRACE_INTERVAL_MILLIS = 10_000L
    const val DEFAULT_PAY_ERROR_CODE = 1024

    fun firstLauncher() {
        // Nothing is sent unless the stored agreement flag is true; an upload failure is only
        // logged.
        if (!MMKVUtil.getInformation("key_mm_kv_agree_deal", false)) {
            return
        }
        val params = JsonUtils.reportParamJson()
        params.put("event", "\$AppStart")
        params.put("vip_type", GlobalConfig.vipType)
        params.put("time", System.currentTimeMillis())
        AppHttp.post("https://analytics.example/sensors")
            .upJson(params.toString())
            .setRunMainUiThread(false)
            .execute(object : NetCallback<String>() {

                override fun onSuccess(bean: String?) {

                }

                override fun onError(e: NetException) {
                    logD(e.code.toString() + (e.message ?: ""))
                }
            })
    }

    fun init(application: Application) {
        // Double-checked: the cheap volatile read skips the lock once initialized, and the second
        // check inside the lock stops two racing callers from building two stores.
        if (hasInit) return
        synchronized(initLock) {
            if (hasInit) return
            val eventStore = TraceEventStore(application)
            // Queued events are written in arrival order before store is assigned, so a concurrent
            // trace() waiting on initLock cannot persist ahead of them.
            while (startupPendingEvents.isNotEmpty()) {
                persistTrace(eventStore, startupPendingEvents.removeFirst())
            }
            store = eventStore
            reporter = TraceReporter(
                store = eventStore,
                uploader = AppHttpTraceBatchUploader(),
                intervalMillis = { currentIntervalMillis() },
            )
            // This is set last so requestImmediateFlush and startReportLoop never run before
            // reporter exists.
            hasInit = true
            if (isUserActive()) {
                startActiveUpload()
            }
        }
    }

    /**
     * App进入后台。
     */
    fun onAppBackground() {
        appForeground = false
        stopActiveUploadIfIdle()
    }

    /**
     * App回到前台。
     */
    fun onAppForeground() {
        appForeground = true
        startActiveUpload()
    }

    /**
     * 键盘显示。
     */
    fun onKeyboardShown() {
        keyboardVisible = true
        startActiveUpload()
    }

    /**
     * 键盘隐藏。
     */
    fun onKeyboardHidden() {
        keyboardVisible = false
        stopActiveUploadIfIdle()
    }

    fun trace(
        pageName: String,
        positionName: String? = null,
        isClick: Boolean = false,
        objectName: String? = null,
        objectNum: Float? = null,
        extra: String? = null,
        businessId: String? = null,
        errorCode: Int = 0,
        errorDesc: String? = null,
    ) {
        // Blank page names are dropped silently.
        if (pageName.isBlank()) return
        val pendingEvent = PendingTraceEvent(
            pageName = pageName,
            positionName = positionName,
            isClick = isClick,
            objectName = objectName,
            objectNum = objectNum,
            extra = extra,
            businessId = businessId,
            errorCode = errorCode,
            errorDesc = errorDesc,
            createdAt = System.currentTimeMillis(),
        )
        val traceStore = synchronized(initLock) {
            // Once initialized, the lock block yields the store and the event is persisted outside
            // the lock.
            store?.also { return@synchronized it }
            if (MMKVUtil.getInformation("key_mm_kv_agree_deal", false)) {
                // When full, the oldest event is evicted; for example, the 101st pre-init event
                // pushes out the first one. Without the agreement flag the event is discarded.
                if (startupPendingEvents.size >= MAX_STARTUP_PENDING_EVENTS) {
                    startupPendingEvents.removeFirst()
                }
                startupPendingEvents.addLast(pendingEvent)
            }
            // A null result makes the elvis return, because the event was either queued or
            // dropped.
            null
        } ?: return

        persistTrace(traceStore, pendingEvent)
    }

    private fun persistTrace(traceStore: TraceEventStore, event: PendingTraceEvent) {
        val traceJson = JSONObject()
        traceJson.put("page_name", event.pageName)
        event.positionName?.let { traceJson.put("position_name", it) }
        traceJson.put("action_name", if (event.isClick) "点击" else "曝光")
        event.objectName?.let { traceJson.put("object_name", it) }
        event.objectNum?.let { traceJson.put("object_number", it) }
        traceJson.put("time", event.createdAt)
        event.extra?.let { value ->
            val extraJson = JSONObject()
            extraJson.put("pay_method", value)
            // Error fields are written unless errorCode equals DEFAULT_PAY_ERROR_CODE; the default
            // errorCode 0 therefore adds error_code 0 whenever extra is set.
            if (event.errorCode != DEFAULT_PAY_ERROR_CODE) {
                extraJson.put("error_code", event.errorCode)
                extraJson.put("error_desc", event.errorDesc)
            }
            traceJson.put("extra", extraJson.toString())
        }
        event.businessId?.let { traceJson.put("business_id", it) }

        // Any failure in building params or enqueueing is logged, and that event is lost.
        try {
            val params = JsonUtils.reportParamJson()
            val traceStr = traceJson.toString()
            val paramsStr = params.toString()
            traceStore.enqueue(traceStr, paramsStr, event.createdAt)
        } catch (t: Throwable) {
            logD("Persist trace event failed: ${t.message}", t)
        }
    }

    private fun requestImmediateFlush(makeAllReady: Boolean) {
        if (!hasInit) return
        // makeAllReady runs before the flush in the same coroutine, so the flush sees the entries
        // it marks.
        scope.launch {
            if (makeAllReady) {
                store?.makeAllReady()
            }
            flushPendingEvents()
        }
    }

    private fun startActiveUpload() {
        if (!hasInit || !isUserActive()) return
        requestImmediateFlush(makeAllReady = true)
        startReportLoop()
    }

    private fun startReportLoop() {
        synchronized(activeStateLock) {
            // This keeps at most one live loop; repeated foreground or keyboard signals do not
            // stack loops.
            if (reportLoop?.isActive == true) return
            if (!hasInit) return
            if (!isUserActive()) return
            reportLoop = scope.launch {
                while (isActive) {
                    // The loop exits by itself once neither flag is set, even if no idle callback
                    // cancels it.
                    if (!isUserActive()) break
                    // The interval is re-read on every pass, so a config change takes effect on
                    // the next cycle.
                    delay(currentIntervalMillis())
                    flushPendingEvents()
                }
            }
        }
    }

    private fun stopActiveUploadIfIdle() {
        if (!hasInit) return
        if (isUserActive()) return
        // A final flush is queued on the scope, separate from the loop, so cancelling the loop
        // does not cancel this last upload.
        requestImmediateFlush(makeAllReady = true)
        synchronized(activeStateLock) {
            reportLoop?.cancel()
            reportLoop = null
        }
    }

    private fun currentIntervalMillis(): Long {
        // A missing or non-positive configured interval falls back to the default; a value of 0
        // gives 10000 ms.
        return GlobalConfig.configBean?.traceIntervalTime
            ?.takeIf { it > 0L }
            ?: DEFAULT_TRACE_INTERVAL_MILLIS
    }

    internal fun isUserActive(): Boolean {
        // The user counts as active if either the app is in the foreground or the keyboard is
        // shown.
        return appForeground || keyboardVisible
    }

    /**
     * This does nothing until init has created the reporter, and each call uploads at most
     * FOREGROUND_MAX_BATCHES batches.
     */
    internal suspend fun flushPendingEvents() {
        val traceReporter = reporter ?: return
        try {
            traceReporter.flush(maxBatches = FOREGROUND_MAX_BATCHES)
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            logD("Trace upload failed: ${t.message}", t)
        }
    }
}
