package com.ixrivio.base.utils

import android.content.Context

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.ProcessUtils

/** Kinds of connection; type is what requests send as $net_type. */
enum class NetworkType(val type: String) {
    NETWORK_ETHERNET("ethernet"),
    NETWORK_WIFI("wifi"),
    NETWORK_5G("5g"),
    NETWORK_4G("4g"),
    NETWORK_3G("3g"),
    NETWORK_2G("2g"),
    NETWORK_UNKNOWN("unknown"),
    NETWORK_NO("none")
}

/** The privacy-aware id: "" until the user has agreed. */
fun androidId(): String? = AndroidIdManager.get()

fun getPackageName(): String = AppUtils.getAppPackageName()

fun getAppName(): String = AppUtils.getAppName()

val appVersionCode: Int get() = AppUtils.getAppVersionCode()

fun getAppVersionName(): String = AppUtils.getAppVersionName()

val manufacturer: String get() = DeviceUtils.getManufacturer()

val model: String get() = DeviceUtils.getModel()

val sdkVersionName: String get() = DeviceUtils.getSDKVersionName()

val networkType: NetworkType get() = NetworkType.valueOf(NetworkUtils.getNetworkType().name)

/** Carrier name from the SIM's MCC+MNC. */
val simOperatorByMnc: String get() = PhoneUtils.getSimOperatorByMnc()

fun isNetworkAvailable(): Boolean = NetworkUtils.isConnected()

fun isMainProgress(context: Context): Boolean = ProcessUtils.getCurrentProcessName() == context.packageName
