/*
 * Runs a background loop that, once the stored agreement flag reads true, posts a heartbeat with
 * common parameters every 60 seconds. initHeater starts the loop a single time on the shared
 * executor. sendHeartbeat can also be called directly and skips the request when the input method
 * is selected, the main screen is destroyed and no activity is open.
 */
package com.garsafen.chat.controller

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
import com.ixrivio.swtkb.datasupply.isMainDestroy
import com.garsafen.chat.utils.InputUtil

object HeaterManager {
    var heaterStarted: Boolean = false
    var agreedDeal: Boolean = false
    private fun heartbeatLoop(){
        while (true){
            // Once the flag is true it is not read from storage again, so a later change to the
            // stored value does not stop the heartbeat.
            if (!agreedDeal){
                agreedDeal = MMKVUtil.getInformation("key_mm_kv_agree_deal",false)
            }
            if (agreedDeal){
                sendHeartbeat()
            }
            Thread.sleep(60_000L)
        }
    }

    /**
     * 发送心跳
     */
    fun sendHeartbeat() {
        logI("sendHeartBeat")
        val application = ContextHolder.application
        if (application == null) {
            return
        }
        val hasActivity = ActivityManager.hasActivity()
        // The request is skipped only when all three conditions hold; for example, with any
        // activity open the heartbeat is still sent.
        if (InputUtil.isSelectedInputMethod(
                application
            ) && isMainDestroy && !hasActivity
        ) {
            return
        }
        logD("sendHeartbeat start")
        val commonParamJSONObject = JsonUtils.getCommonParamJSONObject()
       val request = AppHttp.post("https://heart.service.example/keyboard/push/heartbeat")
           .upJson(commonParamJSONObject.toString())
       request.execute(object : NetCallback<Int>() {
            override fun onError(e: NetException) {
                logD("sendHeartbeat onError=" + e.code+e.message)
            }

            override fun onSuccess(bean: Int?) {
                logD("sendHeartbeat onSuccess")
            }
        })
    }

    fun initHeater(){
        if (heaterStarted) {
            return
        }
        heaterStarted = true
        ThreadUtils.executor.execute{ heartbeatLoop() }
    }
}
