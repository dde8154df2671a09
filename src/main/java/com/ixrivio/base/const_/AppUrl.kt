/*
 * Compile-time endpoint constants for the app's server calls, each a full address, so callers pass
 * them straight to the HTTP layer without joining a base path. Most share one API host under a
 * keyboard path, while a few sit at the host root or on other hosts. Version suffixes such as v2
 * or v5 are part of the path, so moving a call to another server version means editing its
 * constant. Because const val values are inlined where they are used, a change takes effect only
 * after dependent code is recompiled.
 */
package com.ixrivio.base.const_

/**
 * Login and bind endpoints come in pairs for each provider, with separate version suffixes, so
 * upgrading one does not move the other.
 */
const val HTTP_WX_LOGIN = "https://api.example/keyboard/user/login/wechat/v3"//微信登录

const val HTTP_HUAWEI_LOGIN = "https://api.example/keyboard/user/login/huawei/v1"//华为登录

const val HTTP_HUAWEI_BIND = "https://api.example/keyboard/user/bind/huawei/v1"//华为绑定

const val HTTP_WX_BIND = "https://api.example/keyboard/user/bind/wechat/v2"//微信绑定接口

const val HTTP_TUTORIALS_LIST = "https://api.example/keyboard/course/list"//首页教程列表相关

const val HTTP_VOICE_NEW_LIST = "https://api.example/keyboard/voice/new/list"//最新语音列表

const val HTTP_VOICE_INFO_LIST = "https://api.example/keyboard/voice/info/list"//排行榜人物情感分析

const val HTTP_VOICE_SPEECH = "https://api.example/keyboard/voice/speech/v2"//ai建议关键词


const val HTTP_WX_SERVICE = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"//微信客服


const val HTTP_PERSONAL_SETTING_REPLY = "https://api.example/keyboard/persona/speech/v2"//获取 首页  智能模式的闲聊问句列表


const val HTTP_COMMON_CONFIG = "https://api.example/keyboard/common/config/v2"//获取公共配置信息列表


const val HTTP_TRAIT_LIST = "https://api.example/keyboard/user/feature/list"//人格特质列表查询

const val HTTP_SET_USER_INFO = "https://api.example/keyboard/user/preset/v2"//保存和更新用户信息

const val HTTP_MODIFY_USER_EXTRAS = "https://api.example/keyboard/user/preset/upd"//设置和完善用户信息

const val HTTP_SUBSCRIBE_URL = "https://api.example/keyboard/member/config"//获取会员配置

const val HTTP_PAY_PRE_ORDER = "https://api.example/keyboard/android/prepay"//付款

const val HTTP_QUERY_ORDER_STATE = "https://api.example/keyboard/android/pay/query"//是否支付

const val HTTP_QUERY_SIGN = "https://api.example/keyboard/member/signQuery"//查询签约状态

/**
 * This sits on a different host from the API, so changing the API host does not affect it.
 */
const val HTTP_ONLINE_SERVICE = "https://help.example/qa"//在线客服

const val HTTP_PRIVACY_AGREEMENT = "https://api.example/heartprivacy/"//隐私政策

const val HTTP_HOME_URL = "https://api.example/keyboard/home/info"//首页信息获取

/**
 * This is kept beside the v5 constant below; both stay usable, and which one a caller hits depends
 * only on the constant it imports.
 */
const val HTTP_LOGIN_MOBILE = "https://api.example/keyboard/user/login/mobile/v4"//手机验证码登录v4

const val HTTP_LOGIN_MOBILE_OAUTH = "https://api.example/keyboard/user/login/mobile/v5"//oauth2 获取token

const val HTTP_USER_AGREEMENT = "https://api.example/heartagree/"//用户协议

/**
 * This sits at the host root rather than under the keyboard path, like the two tracking endpoints
 * further down.
 */
const val HTTP_DEVICE_INFO = "https://api.example/attr"//上报用户设备信息 和绑定关系信息接口

const val HTTP_CHARACTER_HOT_URL = "https://api.example/keyboard/persona/hot/list"//人物热搜榜


const val HTTP_CHARACTER_RANK = "https://api.example/keyboard/persona/rank/list"//人物搜索榜

const val HTTP_CHARACTER_SEARCH_RECOMMEND = "https://api.example/keyboard/persona/search/conf"//人格搜索推荐结果

const val HTTP_CHARACTER_SEARCH = "https://api.example/keyboard/persona/search"//人物搜索list

const val HTTP_PERSONAL_SETTING_INFO = "https://api.example/keyboard/persona/info"//人格列表

const val HTTP_USER_URL = "https://api.example/keyboard/user/info"   //个人信息

const val HTTP_FEEDBACK_CONFIG = "https://api.example/keyboard/feedback/config"//反馈意见配置

const val HTTP_FEEDBACK_SUBMIT = "https://api.example/keyboard/feedback/submit"//提交反馈

const val HTTP_FILE_UPLOAD = "https://api.example/keyboard/upload/img"//上传图片


const val HTTP_OBTAIN_UNION_ID = "https://api.example/keyboard/device/register"//获取UnionId

const val HTTP_KEYBOARD_INFO = "https://api.example/keyboard/user/keyboard/list/v2"//获取键盘列表

/**
 * It is split over two lines only for length; the value is one continuous string.
 */
const val HTTP_BATCH_UPDATE_KEYBOARD =
    "https://api.example/keyboard/user/keyboard/update/v2"//批量更新键盘列表

const val HTTP_ADD_KEYBOARD = "https://api.example/keyboard/user/keyboard/add"//新增键盘

/**
 * This coexists with the unversioned add endpoint above, so each can be called on its own.
 */
const val HTTP_ADD_KEYBOARD_V2 = "https://api.example/keyboard/user/keyboard/add/v2"//新增键盘

const val HTTP_GET_VERIFY_CODE = "https://api.example/keyboard/user/code"//获取验证码

const val HTTP_BIND_PHONE = "https://api.example/keyboard/user/bind/mobile"//绑定手机号

const val HTTP_SKIP_SET_INFO = "https://api.example/keyboard/user/skip"//跳过设置信息

const val HTTP_TOPICS_REPLY = "https://api.example/keyboard/prologue/speech"//话题引导

const val HTTP_TOPICS_INFO = "https://api.example/keyboard/prologue/info"//话题引导

const val HTTP_SCREEN_SHOT_CATEGORY = "https://api.example/keyboard/screenshot/info"//屏幕截图分类获取
const val HTTP_SCREEN_SHOT_ANALYSE = "https://api.example/keyboard/screenshot/speech/v3"//屏幕截图分析


const val HTTP_APK_INFO = "https://api.example/keyboard/upgrade"

/**
 * These are the single-event and batch tracking endpoints; the batch path has its own name, so
 * both must be updated together if the host changes.
 */
const val HTTP_DATA_TRACE = "https://api.example/sensors"
const val HTTP_DATA_MULTI_TRACE = "https://api.example/multiSensors"
const val HTTP_CUSTOM_TRAIT = "https://api.example/keyboard/feature/list"//个性化选择关键词
const val HTTP_PUSH_HEARTBEAT = "https://api.example/keyboard/push/heartbeat"//累计获取push信息

const val HTTP_INTIMACY_LIST = "https://api.example/keyboard/close/list"//亲密度列表查询

const val HTTP_UPDATE_INTIMACY= "https://api.example/keyboard/user/close"//更新亲密度

const val HTTP_CLOSE_ACCOUNT="https://api.example/keyboard/user/logoff"//注销账号



/****************************      测试地址      *********************************/

const val HTTP_PUSH_TEST_URL = "https://dev.example/opt/push/msg"
