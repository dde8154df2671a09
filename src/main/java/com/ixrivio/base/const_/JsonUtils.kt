/*
 * Builds the common JSON parameters sent with requests and analytics reports, reading identity
 * values through MMKVUtil and caching them in object fields. getCommonParamJSONObject fills a
 * nested payload object. reportParamJson calls it first, then adds dollar-prefixed keys at the top
 * level and reuses the deviceId that call just resolved. getDevicesId repeats the same device-id
 * lookup on its own, and removeXid clears the cached and stored xid together.
 */
package com.ixrivio.base.const_

import com.ixrivio.base.analysis.AnalysisHelp
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.androidId
import com.ixrivio.base.utils.getAppName
import com.ixrivio.base.utils.appVersionCode
import com.ixrivio.base.utils.getAppVersionName
import com.ixrivio.base.utils.manufacturer
import com.ixrivio.base.utils.model
import com.ixrivio.base.utils.networkType
import com.ixrivio.base.utils.getPackageName
import com.ixrivio.base.utils.sdkVersionName
import com.ixrivio.base.utils.isNullOrEmpty
import com.ixrivio.base.utils.isSameDay

import org.json.JSONObject

object JsonUtils {
    var userId: String? = null


    private var userXid: String? = null
    private var deviceId: String? = null

    private var cachedDid: String? = null

    private var pushToken: String? = null

    fun getCommonParamJSONObject(): JSONObject {
        val json = JSONObject()
        try {
            val payload = JSONObject()

            // Each identity is read from storage only while its cached copy is empty, so after the
            // first successful read the in-memory value wins until it is cleared.
            if (userId.isNullOrBlank()) {
                userId = MMKVUtil.getInformation(MM_KV_USER_ID, "")
            }
            // The order is the stored DID first, then androidId() only if MM_KV_AGREE is true. If
            // both fail, deviceId keeps its previous value, for example null on the first call,
            // and org.json drops a key put with null, so device_id is then absent.
            if (isNullOrEmpty(cachedDid)) {
                val did = MMKVUtil.getInformation(MM_KV_DID, "")
                if (!isNullOrEmpty(did)) {
                    deviceId = did
                } else if (MMKVUtil.getInformation(MM_KV_AGREE, false)) {
                    deviceId = androidId()
                }
            } else {
                deviceId = cachedDid
            }
            if (isNullOrEmpty(userXid)) {
                userXid = MMKVUtil.getInformation(MM_KV_USER_XID, "")
            }
            if (isNullOrEmpty(pushToken)) {
                pushToken = MMKVUtil.getInformation(MM_KV_PUSH_TOKEN, "")
            }
            payload.put("user_id", userId)
            payload.put("user_xid", userXid)
            payload.put("device_id", deviceId)
            payload.put("package_name", getPackageName())
            payload.put("channel", AnalysisHelp.getCurChannel())
            payload.put("cid", pushToken)
            payload.put("manufacturer", manufacturer)
            payload.put("device_model", model)
            payload.put("device_ver", sdkVersionName)
            payload.put("version_code", appVersionCode.toString())
            payload.put("os", "android")
            json.put("payload", payload)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return json
    }

    fun getDevicesId(): String {
        if (isNullOrEmpty(cachedDid)) {
            val did = MMKVUtil.getInformation(MM_KV_DID, "")
            if (!isNullOrEmpty(did)) {
                deviceId = did
            } else if (MMKVUtil.getInformation(MM_KV_AGREE, false)) {
                deviceId = androidId()
            }
        } else {
            deviceId = cachedDid
        }
        return deviceId ?: ""
    }

    fun removeXid() {
        // Both memory and storage are cleared, otherwise the next common-params call would reload
        // the old xid from storage.
        userXid = ""
        MMKVUtil.setInformation(MM_KV_USER_XID, "")
    }

    fun reportParamJson(): JSONObject {
        val json = getCommonParamJSONObject()
        json.put("\$app_id", getPackageName())
        json.put("\$app_name", getAppName())
        json.put("\$app_version", getAppVersionName())
        json.put("\$device_id", deviceId)
        var installTime = MMKVUtil.getInformation(MM_KV_FIRST_LAUNCHER_TIME, 0L)
        // Zero means no install time is stored yet, so the first report records now, and reports
        // on that day send is_first_day as true.
        if (installTime == 0L) {
            installTime = System.currentTimeMillis()
            MMKVUtil.setInformation(MM_KV_FIRST_LAUNCHER_TIME,System.currentTimeMillis())
        }
        json.put("\$is_first_day", isSameDay(installTime, System.currentTimeMillis()))
        json.put("\$start_num", MMKVUtil.getInformation(MM_KV_COLD_START_TIMES, 1))
        json.put("\$install_time", installTime)

        json.put("\$flow_direction", MMKVUtil.getInformation(MM_KV_STEP_MATERIAL, ""))
        json.put("\$onboarding_session_id", MMKVUtil.getInformation(MM_KV_COLD_UID, ""))
        json.put("\$net_type", networkType.type)
        return json
    }


}
