/*
 * Declares integer request and result codes for the login flows, string keys for keyboard-view and
 * switch settings and notification extras, and top-level mutable flags that any caller can read or
 * write as process-wide state.
 */
package com.ixrivio.swtkb.datasupply

/**
 * These result codes do not overlap with request code 1000 or with the login-page results 900 to
 * 902.
 */
const val MOBILE_LOGIN_SUCCESS = 10000
const val MOBILE_LOGIN_SUCCESS_NO_EXTRAS = 10001
const val START_MOBILE_LOGIN_REQ_CODE = 1000
const val LOGIN_PAGE_PHONE_LOGIN_SUCCESS = 900
const val LOGIN_PAGE_WX_LOGIN_SUCCESS = 901
const val LOGIN_PAGE_LOGIN_CANCEL = 902

const val SWITCH_PASTE_REPLY : String = "switch_paste_reply"

const val KEYBOARD_VIEW_IS_SPECIAL = "keyboard_view_special"
const val KEYBOARD_VIEW_IS_TO_VIP = "keyboard_view_to_vip"
const val KEYBOARD_VIEW_IS_SETTING = "keyboard_view_setting"
const val KEYBOARD_VIEW_IS_INTIMACY = "keyboard_view_intimacy"
const val SWITCH_PERSONAL_SETTING = "switch_personal_setting"
const val SWITCH_INTIMACY = "switch_intimacy"
const val SWITCH_TOPICS = "switch_topics"
const val SWITCH_VIP_NOMINATE = "switch_vip_nominate"

const val NOTIFICATION_SKIP = "is_notification_skip"
const val NOTIFICATION_DEEPLINK = "notification_deeplink"

/**
 * These top-level vars live as long as the process and return to their initial values when it
 * restarts.
 */
var clickKeyboardSwitchSubscribe = false

var clickSwitchIms = false
var mobileLoginEntrance = "home"
// 主页数据更新刷新
var isRefreshList = false
// 主页设置更新刷新
var isRefreshPersonal = false
var heartBeatIsRunning = false
var isMainDestroy = false
var clickBackBreakGuide = false
