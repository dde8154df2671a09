/*
 * String keys under which values are stored through MMKVUtil; renaming one makes data saved under
 * the old name unreachable, so existing values must stay as they are.
 */
package com.ixrivio.base.const_

/**
 * JsonUtils loads this whenever its in-memory userId is blank.
 */
const val MM_KV_USER_ID = "key_mm_kv_user_id"

/**
 * JsonUtils.removeXid clears this to an empty string.
 */
const val MM_KV_USER_XID = "key_mm_kv_user_xid"

const val MM_KV_OA_ID = "key_mm_kv_oa_id"

/**
 * JsonUtils reads this to decide whether androidId() may serve as the device id; it is separate
 * from the privacy and user agreement keys below.
 */
const val MM_KV_AGREE = "key_mm_kv_agree_deal"

//隐私政策是否同意
const val MM_KV_PRIVACY_AGREEMENT = "key_mm_kv_privacy_agreement"


const val MM_KV_USER_AGREEMENT = "key_mm_kv_user_agreement"

/**
 * 用户是否登录同意用户或隐私政策
 */
const val MM_KV_LOGIN_AGREEMENT_CHECKED = "key_login_agreement_checked"

/**
 * 用户是否购买时同意用户协议或隐私政策
 */
const val MM_KV_SUBSCRIBE_AGREEMENT_CHECKED = "key_subscribe_agreement_checked"


const val MM_KV_USER_BEAN = "key_mm_user_bean"


/**
 * JsonUtils consults this first for the device id, before the androidId() fallback.
 */
const val MM_KV_DID = "key_mm_kv_did"

const val MM_KV_ANDROID_ID = "key_mm_kv_android_id"

const val MM_KV_REQUEST_PERMISSION = "key_mm_kv_r_p"

const val MM_KV_REQUEST_PERMISSION_NOTICE = "key_mm_kv_r_p_notice"

/**
 * 第一次角色变化提示语
 */
const val MM_KV_FIRST_CHANGE_IM = "key_first_c_im"

/**
 * This is sent as the cid field in the common payload.
 */
const val MM_KV_PUSH_TOKEN = "key_mm_push_token"

const val MM_KV_TOPICS = "key_mm_topics"

/**
 * 日志反馈配置信息
 */
const val MM_KV_FEEDBACK_CONFIG = "key_mm_feedback_config"

const val MM_KV_KEYBOARD_INFO = "key_mm_keyboard_info"

const val MM_KV_COMPLETE_SET_INFO = "key_mm_kv_complete_set_info"

/**
 * This is separate from the cold start counter below, which is the one JsonUtils reports as
 * start_num, with a default of 1.
 */
const val MM_KV_LAUNCHER_TIMES = "key_mm_launcher_times"

/**
 *  键盘启动次数
 */
const val MM_KV_COLD_START_TIMES = "key_mm_cold_start_times"



/**
 * This is reported as flow_direction in the analytics params and defaults to an empty string when
 * unset.
 */
const val MM_KV_STEP_MATERIAL = "key_mm_step_material"

/**
 * 冷启动uid
 */
const val MM_KV_COLD_UID = "key_mm_cold_uid"


/**
 * 第一次打开键盘的时间
 */
const val MM_KV_FIRST_LAUNCHER_TIME="key_first_launcher"

const val MM_KV_IS_FIRST_OPEN="key_is_first_open"

/**
 * 首页引导是否已展示
 */
const val MM_KV_NEWBIE_HOME_SHOWED = "key_new_bie_home_showed"

/**
 * 我的键盘页人格设置设置引导是否已展示
 */
const val MM_KV_NEWBIE_MY_KEYBOARD_SHOWED = "key_new_bie_my_keyboard_showed"

/**
 * 其他页面引导是否已展示
 */
const val MM_KV_NEWBIE_PERSONAL_SHOWED = "key_new_bie_personal_showed"

/**
 *  体验引导是否已经展示
 */
const val MM_KV_NEWBIE_EXPERIENCE_SHOWED = "key_new_bie_experience_showed"

/**
 *  首页话题引导是否已展示
 */
const val MM_KV_NEWBIE_PROLOGUE_SHOWED = "key_guide_prologue_showed"
/**
 * 截图引导是否已展示
 */
const val MM_KV_NEWBIE_SCREEN_SHOT_SHOWED = "key_guide_screen_shot_showed"

/**
 * 订阅卡缓存key;
 */
const val CACHE_KEY_SUBSCRIBE_DATA = "cache_key_subscribe_data"

/**
 *
 * 挽留列表
 */
const val CACHE_KEY_PAY_DETAINMENTS = "cache_key_pay_detainments"

/**
 * 未支付倒计时
 */
const val MM_KV_UNPAID_TIME = "key_unpaid_countdown"
/**
 * 付款订单号
 */
const val MM_KV_PAY_ORDER = "key_pay_order"
/**
 * 特大礼包	删除挽留次数
 */
const val MM_KV_SPECIAL_OFFER_DETAINMENT_TIMES="key_mm_special_offer_detainment_times"
/**
 *	键盘视图配置更新时间
 */
const val MM_KV_UPDATE_CONFIG_DATA_TIME = "key_keyboard_view_config_bean_update_time"

/**
 * 最新更新弹框展示时间
 */
const val MM_KV_LAST_UPDATE_DIALOG_SHOW_TIME = "key_mm_kv_last_update_time"

const val MM_KV_START_SUBSCRIBE_PARAMS = "key_start_page_params"

const val MM_KV_CACHE_GLOBAL_CONFIG="key_mm_cache_global_config"
