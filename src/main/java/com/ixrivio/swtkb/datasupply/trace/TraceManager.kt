/*
 * Buffers tracking events in memory as JSON strings and posts them in batches on a timer thread.
 * trace() only appends to the buffer, so events queued before init() wait for the first tick.
 * init() first sends a one-off app-start event, if the stored agreement flag is set. It then
 * schedules reportTraces at a fixed period, which drains the buffer into one request.
 */
package com.ixrivio.swtkb.datasupply.trace

import com.ixrivio.base.const_.JsonUtils
import com.ixrivio.base.network.AppHttp
import com.ixrivio.base.network.NetCallback
import com.ixrivio.base.network.NetException
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.logD
import com.ixrivio.swtkb.datasupply.GlobalConfig
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

object TraceManager {
    // 线程安全的事件存储（支持并发）
    private val pendingEvents = CopyOnWriteArrayList<String>()

    // 上报间隔（毫秒）
    private var traceIntervalMillis = 10000L // 默认10秒

    // 标记是否已初始化
    private var initialized = false

    // 上报数据到服务器
    private fun reportTraces() {
        // An empty buffer sends no request.
        if (pendingEvents.isEmpty()) return

        val jsonObject = JsonUtils.reportParamJson()
        val array = JSONArray()

        // 快速复制并清空事件
        val eventsCopy = ArrayList<String>().apply {
            addAll(pendingEvents)
            // Removing from the front exactly as many as were copied leaves events appended after
            // addAll in the buffer. This holds only while this task is the only remover.
            repeat(size) { pendingEvents.removeAt(0) }
        }

        // Each stored string is parsed back into a JSONObject, so the batch goes out as an array
        // of objects.
        eventsCopy.forEach { event -> array.put(JSONObject(event)) }

        jsonObject.put("event", "kboard")
        jsonObject.put("events", array)

        AppHttp.post("https://report.example/multiSensors")
            .upJson(jsonObject.toString())
            .setRunMainUiThread(false)
            .execute(object : NetCallback<String>() {
                override fun onSuccess(bean: String) {}

                override fun onError(e: NetException) {
                    logD("${e.code}${e.message}")
                }
            })
    }

    // 启动上报
    fun firstLauncher() {
        // Sends nothing until the user has agreed, as read from MMKV with a false default.
        if (!MMKVUtil.getInformation("key_mm_kv_agree_deal", false)) return

        val jsonObject = JsonUtils.reportParamJson().apply {
            put("event", "\$AppStart")
            put("time", System.currentTimeMillis())
        }

        AppHttp.post("https://report.example/sensors")
            .upJson(jsonObject.toString())
            .setRunMainUiThread(false)
            .execute(object : NetCallback<String>() {
                override fun onSuccess(bean: String) { /* 空实现 */
                }

                override fun onError(e: NetException) {
                    logD("${e.code}${e.message}")
                }
            })
    }

    // 初始化
    fun init() {
        if (initialized) return

        firstLauncher()
        initialized = true

        // 获取上报间隔配置
        GlobalConfig.configBean?.let { config ->
            traceIntervalMillis = config.traceIntervalTime ?: traceIntervalMillis
        }

        // 启动定时任务
        Timer().schedule(object : TimerTask() {
            override fun run() {
                reportTraces()
            }
        }, 0, traceIntervalMillis)
    }

    // 核心追踪方法
    fun trace(
        pageName: String,
        positionName: String? = null,
        isClick: Boolean = false,
        objectName: String? = null,
        objectNum: Float? = null
    ) {
        // Events with a blank page name are discarded entirely.
        if (pageName.isBlank()) return

        val jsonObject = JSONObject().apply {
            put("page_name", pageName)
            positionName?.let { put("position_name", it) }
            // isClick picks between click ("点击") and exposure ("曝光"). Optional fields are omitted
            // when null.
            put("action_name", if (isClick) "点击" else "曝光")
            objectName?.let { put("object_name", it) }
            objectNum?.let { put("object_number", it) }
            put("time", System.currentTimeMillis())
        }

        pendingEvents.add(jsonObject.toString())
    }
}
