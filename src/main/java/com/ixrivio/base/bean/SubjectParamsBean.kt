/*
 * Plain mutable holders for a request's common and header parameters; every field starts as null
 * or zero, so callers set only what they have and readers must handle nulls.
 */
package com.ixrivio.base.bean

class SubjectParamsBean {
    var common: CommonParams? = null
    var headerParams: HeaderParams? = null


    class HeaderParams {
        var currentChannel: String? = null//用户渠道
        var deviceId: String? = null//设备唯一标识
        var prdId: String? = null//产品id
        var version: String? = null//应用版本号
        var appVersion: String? = null//应用版本号
        var versionCode: String? = null//应用版本号
        /**
         * An integer kept beside the string fields version, appVersion and versionCode, each set
         * on its own; nothing here keeps them in step.
         */
        var appVersionCode = 0
        var model: String? = null//系统型号
        var phone: String? = null//手机号看需求
        var brand: String? = null//手机品牌
        var sysVersion: String? = null//系统版本号
        var platform: String? = null//android or ios

        var manufacturer: String? = null

    }

    class CommonParams {
        var distinctId: String? = null
        var s_channel: String? = null//用户渠道
        var app_cversion = 0
        var b_channel: String? = null
        var b_channel_name: String? = null//用户渠道
        var sdk_int = 0
    }

}
