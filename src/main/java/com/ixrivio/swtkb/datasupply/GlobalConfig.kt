/*
 * Holds process-wide app state in one singleton: user, keyboard and topic data are read lazily
 * from MMKV the first time a getter finds its field null, and then kept in memory. The configBean
 * setter persists the agreement URLs and recomputes showCharacter, and the configBean getter also
 * recomputes it when it loads a cached config. Most feature getters derive a flag from configBean
 * or userBean and fall back to a fixed default when either is null. The tab helpers turn tab ids
 * from getMainTabs (0 to 3 by default) into positions.
 */
package com.ixrivio.swtkb.datasupply

import android.content.Context
import android.content.Intent
import com.ixrivio.base.ActivityManager
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.getPackageName
import com.ixrivio.base.utils.getTodayZeroTime
import com.ixrivio.base.utils.isNullOrEmpty
import com.ixrivio.base.utils.isSameDay
import com.ixrivio.base.utils.logD
import com.ixrivio.base.utils.strToMillis
import com.ixrivio.base.utils.glide.GlideUtils
import com.ixrivio.swtkb.sdk.HuaWeiHelper
import com.google.gson.reflect.TypeToken
import com.garsafen.chat.bean.CategoryBean
import com.garsafen.chat.bean.CategoryInfoBean
import com.garsafen.chat.bean.GlobalConfigBean
import com.garsafen.chat.bean.HomeBean
import com.garsafen.chat.bean.KeyboardInfoBean
import com.garsafen.chat.bean.ScreenShotCategoryBean
import com.garsafen.chat.bean.UserBean
import com.garsafen.chat.extend.checkAppInstalled
import com.garsafen.chat.ui.login.LoginActivity
import com.garsafen.chat.utils.SchemeUtil

object GlobalConfig {
    var homeBean: HomeBean? = null
    /**
     * Reloads from MMKV whenever the field is null, so assigning null makes the next read restore
     * the stored user rather than leave it empty.
     */
    var userBean: UserBean? = null
        get() {
            if (field == null) {
                field = MMKVUtil.getInformation("key_mm_user_bean", null as ByteArray?) as UserBean?
            }
            return field
        }
    var keyboardInfoList : List<KeyboardInfoBean>? = null
    get() {
        if(field== null){
            // The anonymous TypeToken subclass keeps the generic List element type, which MMKVUtil
            // needs to deserialize the list.
            field = MMKVUtil.getInformation("key_mm_keyboard_info", object : TypeToken<List<KeyboardInfoBean>>() {}.type)
        }
        return field
    }

    var topicsList : List<CategoryBean>? = null
    get() {
        if(field== null){
            field = MMKVUtil.getInformation("key_mm_topics", object : TypeToken<List<CategoryBean>>() {}.type)
        }
        return field
    }
    var characters: List<CategoryBean>? = null
    var configBean: GlobalConfigBean? = null
        set(value) {
            field = value
            value?.apply {
                MMKVUtil.setInformation("key_mm_kv_privacy_agreement", privacyAgreement.orEmpty())
                MMKVUtil.setInformation("key_mm_kv_user_agreement", userAgreement.orEmpty())
            }
            refreshShowCharacter()
        }
        get() {
            if (field == null) {
                // refreshShowCharacter reads configBean again, but the field is already set at
                // this point, so the getter does not recurse.
                field = MMKVUtil.getInformation("key_mm_cache_global_config", null as ByteArray?) as GlobalConfigBean?
                if (field != null) {
                    refreshShowCharacter()
                }
            }
            return field
        }
    var vipType: Int = 0
        get() {
            // Recomputed from userBean on every read, so any value assigned directly is replaced
            // at the next read.
            field = userBean?.vipType ?: 0
            return field
        }
    var screenShotCategoryList = ArrayList<ScreenShotCategoryBean>()
    var homePlugList : List<CategoryInfoBean>? = null

    var satisfyExperienceFlow = false
    var detainmentDialogClose = false
    var activitiesClose = false
    var gender: String = "男"
        get() {
            // A missing or blank gender yields the default string, and like vipType this is
            // recomputed on every read.
            field = userBean?.extra?.gender?.ifBlank { "男" } ?: "男"
            return field
        }
    internal val imsPackageName = "com.solroro.kbdheart/com.garsafen.chat.service.InputService"

    /**
     * 是否展示人设
     */
    var showCharacter = true

    fun saveEventSingleTimes(key: String) {
        // Stores a (timestamp, count) pair per key and restarts the count each new day; for
        // example, (09:00, 2) followed by a save at 15:00 on the same day becomes (15:00, 3), and
        // a save the next day becomes (now, 1).
        val times = MMKVUtil.getInformation(key, null as ByteArray?) as Pair<Long, Int>?
        if (times == null) {
            MMKVUtil.setInformation(key, Pair(System.currentTimeMillis(), 1))
        } else {
            if (isSameDay(System.currentTimeMillis(), times.first)) {
                MMKVUtil.setInformation(key, Pair(System.currentTimeMillis(), times.second + 1))
            } else {
                MMKVUtil.setInformation(key, Pair(System.currentTimeMillis(), 1))
            }
        }
    }

    fun getEventSingleTimes(key: String, default: Int = 1): Int {
        // Returns the last stored count even when it was saved on an earlier day, and returns
        // default only when nothing is stored.
        val times = MMKVUtil.getInformation(key, null as ByteArray?) as Pair<Long, Int>?
        return times?.second ?: default
    }

   /**
    * Gives the position of tab id 1, or -1 when the tabs do not include it.
    */
   fun getCharacterTabIndex() = getMainTabs().indexOf(1)

    /**
     * 检查 人设展示开关
     */
    fun refreshShowCharacter() {
        try {
            showCharacter = getMainTabs().contains(1)
        } catch (e: Exception) {
            logD(" parse character tab")
        }
    }

    fun checkVipExpiration(): Boolean {
        // Returns true only when the parsed expiry falls before the start of today, so an expiry
        // at any time today is not yet expired; a blank value or one containing the 0001-01-01
        // placeholder counts as not expired.
        val exp = userBean?.exp
        if (exp.isNullOrBlank()) {
            return false
        }
        return if (exp.contains("0001-01-01")){
            false
        }else{
            strToMillis(exp) - getTodayZeroTime() < 0
        }
    }

    fun userInfoIsEmpty(): Boolean {
        // Checks userId, whereas isLogin and canUseKeyboard check userXid.
        return userBean?.userId.isNullOrBlank()
    }

    //是否可以使用键盘
    fun canUseKeyboard(): Boolean {
        //已登录
        if (!isNullOrEmpty(userBean?.userXid)){
            return true
        }
        //无需登录使用键盘
        return !(configBean?.needLoginUseKeyboard ?: false)
    }

    fun prologueFreeTimes(): Int {
        return configBean?.prologueFreeTimes ?: 0
    }

    fun speechFreeTimes(): Int {
        return userBean?.speechFreeTimes ?: 0
    }

    fun intellectReplayCheck(): Boolean {
        return configBean?.intellectReplayCheck ?: false
    }

    fun huaWeiCheck(): Boolean {
        return configBean?.huaWeiCheck ?: false
    }

    fun payLoginIntercept(): Boolean {
        // Unlike most flags here, this one defaults to true when no config is loaded.
        return configBean?.payLoginIntercept ?: true
    }

    fun showSubscribeBtn(): Boolean {
        // The button is hidden when huaWeiCheck is on or vipType is exactly 8; it stays visible
        // when there is no user.
        if (huaWeiCheck()) {
            return false
        }
        return userBean?.vipType != 8
    }

    /**
     * 获得主页tab list
     */
    fun getMainTabs():MutableList<Int> {
        // toMutableList returns a new list, so callers can change the result without touching the
        // config; a null or empty mainTabs gives [0, 1, 2, 3].
        val tabs = configBean?.mainTabs
        return if (!tabs.isNullOrEmpty()) tabs.toMutableList() else arrayListOf(0,1,2,3)
    }

    //主页是否包含截屏回复 tab
    fun showScreenReplay(): Boolean {
        return getMainTabs().contains(2)
    }

    //智能回复需登录时，未登录则跳转登录页
    fun checkLoginIntercept(context: Context): Boolean {
        // Returns true only when it has started a navigation to login, which tells the caller to
        // stop its own flow.
        if (intellectReplayCheck() && !isLogin()) {
            if (ActivityManager.hasActivity()) {
                val intent = Intent(context, LoginActivity::class.java)
                // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start LoginActivity; when
                // hasActivity is false, the login page is opened through a scheme URL built from
                // the package name instead.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } else {
                val schemeUrl = "zhixin_kb://${getPackageName()}/user_login"
                SchemeUtil.skipStart(schemeUrl, context)
            }
            return true
        }
        return false
    }

    fun isLogin(): Boolean {
        return userBean?.let {
            !isNullOrEmpty(it.userXid)
        } ?: false
    }

    fun isMale(): Boolean {
        // Returns true unless gender exactly equals the female string, so a null user or a null
        // gender counts as male.
        return userBean?.extra?.gender != "女"
    }

    fun isVip(): Boolean {
        // huaWeiCheck alone makes this true, whatever the user's vipType.
        return huaWeiCheck() || (userBean?.vipType ?: 0) > 0
    }

    fun getInstalledAlipay(context: Context?): Int {
        if (context == null) {
            return 0
        }
        // Returns 1 or 0 rather than a Boolean, and 0 for a null context.
        return if (context.checkAppInstalled("com.eg.android.AlipayGphone")) 1 else 0
    }

    //微信登录入口
    fun showWXLogin(): Boolean {
        return configBean?.showWXLogin ?: true
    }

    fun isShowWXPayMode(): Boolean {
        return configBean?.showPayModeWX ?: true
    }

    fun isShowAliPayMode(): Boolean {
        return configBean?.showPayModeAlipay ?: true
    }

    fun isShowHuaweiPayMode(): Boolean {
        return (configBean?.showPayModeHuawei ?: true) && HuaWeiHelper.isEnvReady()
    }

    fun isShowHuaweiLogin(): Boolean {
        // Unlike isShowHuaweiPayMode, this defaults to false when the config or the flag is
        // missing, and it also needs HuaWeiHelper.isEnvReady.
        return configBean?.showHuaweiLogin?.let {
            it && HuaWeiHelper.isEnvReady()
        } == true
    }

    //隐私协议
    fun getPrivacyAgreement(): String {
        // Reads the URL saved by the configBean setter and falls back to a built-in address when
        // that value is empty.
        var aggUrl = MMKVUtil.getInformation("key_mm_kv_privacy_agreement", "")
        if (isNullOrEmpty(aggUrl)) {
            aggUrl = "https://app.example/mprivacy/"
        }

        return aggUrl ?: ""
    }

    fun getUserAgreementUrl(): String {
        var aggUrl = MMKVUtil.getInformation("key_mm_kv_user_agreement", "")
        if (isNullOrEmpty(aggUrl)) {
            aggUrl = "https://app.example/agree/"
        }
        return aggUrl ?: ""
    }

    fun checkAgreementLogin(): Boolean {
        // containKey separates "never chosen" from a stored false, so an explicit user choice
        // overrides the config default.
        if (MMKVUtil.containKey("key_login_agreement_checked")) {
            return MMKVUtil.getInformation("key_login_agreement_checked", false)
        }
        return configBean?.checkAgreement ?: false
    }

    fun saveCheckAgreementLogin(state: Boolean) {
        MMKVUtil.setInformation("key_login_agreement_checked", state)
    }

    fun checkAgreementSubscribe(): Boolean {
        // Kept under its own key apart from the login choice, but it uses the same checkAgreement
        // default from config.
        if (MMKVUtil.containKey("key_subscribe_agreement_checked")) {
            return MMKVUtil.getInformation("key_subscribe_agreement_checked", false)
        }
        return configBean?.checkAgreement ?: false
    }

    fun saveCheckSubscribeLogin(state: Boolean) {
        MMKVUtil.setInformation("key_subscribe_agreement_checked", state)
    }


    fun toScreenshotTab() {
       // Posts the position of tab id 2 only when that tab is present.
       val index = getMainTabs().indexOf(2)
        // 是否包含该tab
        if (index >  -1 && index < getMainTabs().size) {
            tabChangeLiveData.postValue(index)
        }
    }

    fun skipCharacterMarket() {
        val characterIndex = getCharacterTabIndex()
        if (characterIndex == -1) {
            return
        }
        tabChangeLiveData.postValue(characterIndex)
    }

    fun getUserIntimacy(): Int {
        // Uses the user's extra.close first, then the config default, then 45.
        val defaultIntimacy = configBean?.defaultIntimacy ?: 45
        return userBean?.extra?.close ?: defaultIntimacy
    }

    /**
     *
     * 客服中心地址
     */
    fun serviceUrl(): String {
        return configBean?.onlineService ?: "https://support.example/qa"
    }
    // 是否展示开通会员功能
    fun checkVipActivitiesSwitch(): Boolean {
        return configBean?.vipActivitiesSubscribeSwitch ?: true
    }

    /**
     * 预加载首页广告
     */
    fun preLoadAdHomeBanner() {
        val link = configBean?.adHomeBannerLinkUrl
        // The banner image is downloaded ahead of display only when the link is non-blank and an
        // image URL is present.
        if (!link.isNullOrBlank()) {
            val imgUrl = configBean?.adHomeBannerImgUrl
            if (imgUrl != null) {
                GlideUtils.downLoadUrl(imgUrl)
            }
        }
    }

    fun canOverlays(context: Context): Boolean {
        return true
    }
}
