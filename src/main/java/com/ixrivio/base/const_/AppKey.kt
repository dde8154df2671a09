/*
 * Identifiers for ad placements and SDK app IDs; the three app IDs are mutable vars that can be
 * reassigned at runtime, while the placement IDs and the crash-report key are compile-time
 * constants.
 */
package com.ixrivio.base.const_

var KUAI_SHOU_APP_ID = "YOUR_KUAI_SHOU_APP_ID"
var CSJ_APP_ID = "YOUR_CSJ_APP_ID"
var GDT_APP_ID = "YOUR_GDT_APP_ID"//广点通
const val AD_ID_SPLASH_ID = "20045"//开屏
const val AD_ID_VIDEO_ID = "20046"//激励视频
const val AD_ID_INTERSTITIAL_ID = "20047"//插屏
const val AD_ID_FEED_INFO_ID_1 = "20048"
const val AD_ID_FEED_INFO_ID_2 = "20049"
const val AD_ID_FEED_INFO_ID_3 = "20050"
const val AD_ID_FEED_INFO_ID_4 = "20051"

const val AD_ID_FEED_INFO_WQ_ID_1 = "20052"
const val AD_ID_FEED_INFO_WQ_ID_2 = "20053"
const val AD_ID_FEED_INFO_WQ_ID_3 = "20054"
const val AD_ID_FEED_INFO_WQ_ID_4 = "20055"

const val KEY_BUGLY_APPID = "YOUR_BUGLY_APP_ID"
