/*
 * Runs a background loop that posts the common request parameters as JSON to a heartbeat endpoint
 * once a minute, but only after the stored agreement preference reads true. initHeater puts the
 * loop on ThreadUtils.executor, and later calls return early once heaterStarted is set.
 * sendHeartbeat can also be called directly, and it only logs the outcome.
 */
package com.solroro.kbdheart.controller

import androidx.core.app.datasupply.isMainDestroy
import com.ixrivio.base.ActivityManager
import com.ixrivio.base.const_.JsonUtils
import com.ixrivio.base.network.AppHttp
import com.ixrivio.base.network.NetCallback
import com.ixrivio.base.network.NetException
import com.ixrivio.base.utils.ContextHolder
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.ThreadUtils
import com.ixrivio.base.utils.logD
import com.ixrivio.base.utils.logI
import com.solroro.kbdheart.utils.InputUtil

object HeaterManager {
    /**
     * Once this becomes true it is never read from storage again, so a later false in storage does
     * not stop the heartbeats.
     */
    private var agreeDeal = false
    private var heaterStarted = false

    /**
     * This loop never returns, so it occupies one executor thread from then on. If the flag is
     * already true, the first heartbeat goes out at once, and then one follows every 60 000 ms.
     */
    private fun heartbeatLoop() {
        while (true) {
            if (!agreeDeal) {
                agreeDeal = MMKVUtil.getInformation("key_mm_kv_agree_deal", false)
            }
            if (agreeDeal) {
                sendHeartbeat()
            }
            Thread.sleep(60_000)
        }
    }

    fun sendHeartbeat() {
        logI("sendHeartBeat")
        // Without an application context nothing is sent, and the loop simply tries again on its
        // next pass.
        val context = ContextHolder.application ?: return
        val isAppBackground = ActivityManager.hasActivity()
        val isKeyAct = InputUtil.isSelectedInputMethod(context) && isMainDestroy
        // Skipped only when the input method is selected, isMainDestroy holds and
        // ActivityManager.hasActivity() is false.
        if (isKeyAct && !isAppBackground) {
            return
        }
        logD("sendHeartbeat start")
        val jsonObject = JsonUtils.getCommonParamJSONObject()
        AppHttp.post("https://backend.example/keyboard/push/heartbeat")
            .upJson(jsonObject.toString()).execute(object : NetCallback<Int>() {
                override fun onError(e: NetException) {
                    logD("sendHeartbeat onError=${e.code}${e.message}")
                }

                override fun onSuccess(bean: Int?) {
                    logD("sendHeartbeat onSuccess")
                }
            })
    }

    fun initHeater() {
        // This guard keeps repeated init calls from queuing a second endless loop on the executor.
        if (heaterStarted) {
            return
        }
        heaterStarted = true
        ThreadUtils.executor.execute {
            heartbeatLoop()
        }
    }
}
