/*
 * Holds process-wide mutable flags plus constant keys and integer codes shared across this
 * package. The top-level vars are plain globals with no synchronization or notification, so
 * readers only see whatever value was last assigned, and each must be reset by whoever set it. The
 * string constants are keys compared by value, and the integer constants are request and result
 * codes.
 */
package androidx.core.app.datasupply

var clickBackBreakGuide = false   //当前是否有点击back
var clickKeyboardSwitchSubscribe = false //当前是否有点击打开小键盘的我的小键盘

var clickSwitchIms = false  //当前是否有点击切换ims

const val SWITCH_VIP_NOMINATE = "switch_vip_nominate"   //设置小键盘首页-推荐切换语
const val SWITCH_PASTE_REPLY = "switch_paste_reply"   //设置小键盘首页-上屏一键回
const val SWITCH_PERSONAL_SETTING = "switch_personal_setting" //设置小键盘首页-设置按钮
const val SWITCH_TOPICS = "switch_topics" //设置小键盘首页-世界话题切换
const val SWITCH_INTIMACY = "switch_intimacy"//设置小键盘首页-亲密度点击
const val KEYBOARD_VIEW_IS_SETTING = "keyboard_view_setting"//小键盘跳转到设置页
const val KEYBOARD_VIEW_IS_SPECIAL = "keyboard_view_special"//小键盘跳转到打开特权页
const val KEYBOARD_VIEW_IS_INTIMACY = "keyboard_view_intimacy"//小键盘跳转到亲密度信息页
const val KEYBOARD_VIEW_IS_TO_VIP = "keyboard_view_to_vip"//小键盘跳转到会员订阅页面


var isRefreshList: Boolean = false
var isRefreshPersonal: Boolean = false  // 外面个人资料改变刷新个人信息页面
var isMainDestroy: Boolean = false// 主页面是否销毁

//手机号登陆方式 未登录跳登录页的来自页面标记
var mobileLoginEntrance: String = "home"


const val START_MOBILE_LOGIN_REQ_CODE = 1000

/**
 * The two mobile login results differ by one, so a receiver can tell a result with extras (10000)
 * from one without (10001).
 */
const val MOBILE_LOGIN_SUCCESS = 10000

const val MOBILE_LOGIN_SUCCESS_NO_EXTRAS = 10001


//微信，华为登录退回聊天页，刷新个人资料
const val LOGIN_PAGE_PHONE_LOGIN_SUCCESS = 900

/**
 * The login page codes run 900 to 903 in sequence and do not overlap the 1000 request code or the
 * 10000 range.
 */
const val LOGIN_PAGE_WX_LOGIN_SUCCESS = 901

const val LOGIN_PAGE_LOGIN_CANCEL = 902

const val LOGIN_PAGE_HUAWEI_LOGIN_SUCCESS = 903


//通知栏点击跳转落地页还是打开DeepLink
const val NOTIFICATION_SKIP = "is_notification_skip"
const val NOTIFICATION_DEEPLINK = "notification_deeplink"

var heartBeatIsRunning = false
