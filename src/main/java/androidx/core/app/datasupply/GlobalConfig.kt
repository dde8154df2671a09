/*
 * Keeps app-wide state in one singleton: the remote config bean, the user bean, topic and keyboard
 * lists and pay promotions. Most of these are restored lazily from MMKV on first read while the
 * in-memory field is null. Setting configBean saves both agreement texts, may prefetch a guide
 * image and recomputes showCharacter from the main tab list. Login, VIP and agreement checks read
 * userBean and configBean, with a fallback for each flag when config is absent. Tab helpers map
 * tab ids to positions and post them to tabChangeLiveData, and per-day event counters are stored
 * as a timestamp and count pair under caller-given keys.
 */
package androidx.core.app.datasupply

import android.content.Context
import android.content.Intent
import com.ixrivio.base.ActivityManager
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.glide.GlideUtils
import com.ixrivio.base.utils.getPackageName
import com.ixrivio.base.utils.getTodayZeroTime
import com.ixrivio.base.utils.isNullOrEmpty
import com.ixrivio.base.utils.isSameDay
import com.ixrivio.base.utils.logD
import com.ixrivio.base.utils.strToMillis
import com.google.gson.reflect.TypeToken
import com.solroro.kbdheart.bean.CategoryBean
import com.solroro.kbdheart.bean.CategoryInfoBean
import com.solroro.kbdheart.bean.GlobalConfigBean
import com.solroro.kbdheart.bean.GuideStepLocalData
import com.solroro.kbdheart.bean.HomeBean
import com.solroro.kbdheart.bean.KeyboardInfoBean
import com.solroro.kbdheart.bean.ScreenShotCategoryBean
import com.solroro.kbdheart.bean.UserBean
import com.solroro.kbdheart.extend.checkAppInstalled
import com.solroro.kbdheart.service.InputService
import com.solroro.kbdheart.ui.login.LoginActivity
import com.solroro.kbdheart.utils.SchemeUtil
import androidx.core.app.sdk.HuaWeiHelper

object GlobalConfig {
    internal val imsPackageName = "com.solroro.kbdheart/${InputService::class.java.name}"
    var activitiesClose = false
    var characters: List<CategoryBean>? = null
    var satisfyExperienceFlow = false

    /**
     * The getter restores from cache only while the field is null, then applies the universal
     * guide swap and refreshes showCharacter. The setter does not write the bean to cache, so
     * assigning null makes the next read fall back to the cached copy.
     */
    var configBean: GlobalConfigBean? = null
        get() {
            if (field == null) {
                MMKVUtil.getInformation<GlobalConfigBean>("key_mm_cache_global_config", null)?.apply {
                    field = this
                    applyUniversalGuideStep(this)
                    parseShowCharacterTab()
                }
            }
            return field
        }
        set(value) {
            value?.apply {
                applyUniversalGuideStep(this)
                MMKVUtil.setInformation("key_mm_kv_privacy_agreement", privacyAgreement ?: "")
                MMKVUtil.setInformation("key_mm_kv_user_agreement", userAgreement ?: "")
                val step = guideStep
                // Prefetches the first guide image unless the step is marked universal, preferring
                // step1MidImgUrl over step1ImgUrl.
                if (step?.isUniversal != true) {
                    GlideUtils.downLoadUrl(step?.step1MidImgUrl ?: step?.step1ImgUrl)
                }
            }
            field = value
            // Must run after the field is assigned, because getMainTabs reads configBean back
            // through its getter.
            parseShowCharacterTab()
        }
    var detainmentDialogClose = false
    /**
     * A null cache result leaves the field null, so the cache lookup repeats on every read until
     * something is stored.
     */
    var topicsList: List<CategoryBean>? = null
        get() {
            if (field == null) {
                val type = object : TypeToken<List<CategoryBean>>() {}.type
                field = MMKVUtil.getInformation("key_mm_topics", type)
            }
            return field
        }

    var keyboardInfoList: List<KeyboardInfoBean>? = null
        get() {
            if (field == null) {
                val type = object : TypeToken<List<KeyboardInfoBean>>() {}.type
                field = MMKVUtil.getInformation("key_mm_keyboard_info", type)
            }
            return field
        }

    var screenShotCategoryList = ArrayList<ScreenShotCategoryBean>()
    var userBean: UserBean? = null
        get() {
            if (field == null) {
                field = MMKVUtil.getInformation<UserBean>("key_mm_user_bean", null)
            }
            return field
        }
    /**
     * The backing field is overwritten on each read, so assigning vipType has no lasting effect;
     * the value always comes from userBean, or 0 without one.
     */
    var vipType: Int = 0
        get() {
            field = userBean?.vipType ?: 0
            return field
        }

    /**
     * Recomputed on each read from the user's extra data; both a missing value and a blank string
     * fall back to the default literal.
     */
    var gender = "男"
        get() {
            var gender = userBean?.extra?.gender ?: "男"
            if (gender.isBlank()) {
                gender = "男"
            }
            field = gender
            return field
        }

    var showCharacter = true

    var homeBean: HomeBean? = null

    var payDetainments: List<HomeBean.Promotion>? = null
        get() {
            if (field == null) {
                field =
                    MMKVUtil.getInformation<List<HomeBean.Promotion>>("cache_key_pay_detainments", null)
            }
            return field
        }
    var homePlugList: List<CategoryInfoBean>? = null

    val privacyAgreement = "https://agreement.example/privacy/"
    val userAgreementUrl = "https://agreement.example/agree/"

    /**
     * Returns true only when it started a login screen. It returns false when config does not
     * require the check or the user already has a userXid. With a live activity it launches
     * LoginActivity directly; otherwise it goes through the scheme path.
     */
    fun checkLoginIntercept(context: Context): Boolean {
        if (!this.intellectReplayCheck() || this.isLogin()) {
            return false
        }
        if (ActivityManager.hasActivity()) {
            Intent(context, LoginActivity::class.java).also {
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(it)
            }
        } else {
            val path = "zhixin_kb://${getPackageName()}/user_login"
            SchemeUtil.skipStart(path, context)
        }
        return true
    }

    fun updatePayDetainments(value: List<HomeBean.Promotion>?) {
        // Copies into a new ArrayList, so a null input is stored and cached as an empty list.
        val list = ArrayList(value ?: emptyList())
        payDetainments = list
        MMKVUtil.setInformation("cache_key_pay_detainments", list)
    }

    /**
     * Expired means today's midnight is later than the parsed exp time. For example, exp at 10:00
     * yesterday gives a positive difference and true, while exp later today gives false. A blank
     * exp or one containing the placeholder string counts as not expired.
     */
    fun checkVipExpiration(): Boolean {
        userBean?.exp.let {
            if (it.isNullOrBlank()) {
                return false
            }
            val resultDate = "0001-01-01"
            return if (it.contains(resultDate)) {
                false
            } else {
                val strToMillis = strToMillis(it)
                val todayZeroTime = getTodayZeroTime()
                todayZeroTime - strToMillis > 0
            }
        }
    }

    fun isLogin(): Boolean {
        return userBean?.let { !it.userXid.isNullOrEmpty() } ?: false
    }

    /**
     * True whenever the config's huaWeiCheck flag is set, whatever the user's vipType.
     */
    val isVip: Boolean
        get() = huaWeiCheck() || (userBean?.vipType ?: 0) > 0

    fun isMale(): Boolean {
        // A missing gender also counts as male; only the one literal returns false.
        return userBean?.extra?.gender != "女"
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

    val isShowWXPayMode: Boolean
        get() = configBean?.showPayModeWX ?: true

    val isShowAliPayMode: Boolean
        get() = configBean?.showPayModeAlipay ?: true

    val isShowHuaweiPayMode: Boolean
        get() = (configBean?.showPayModeHuawei ?: true) && HuaWeiHelper.isEnvReady

    @Suppress("SameParameterValue")
    fun getEventSingleTimes(key: String, defaultTimes: Int = 1): Int {
        // Returns the stored count without checking its day, so yesterday's count is returned
        // until the next save resets it.
        return (MMKVUtil.getInformation<Pair<Long, Int>>(key, null)?.let { it.second }) ?: defaultTimes
    }

    /**
     * Same-day saves increment the count and later days restart at 1. For example, (earlier today,
     * 3) becomes (now, 4), while (yesterday, 3) becomes (now, 1).
     */
    fun saveEventSingleTimes(key: String) {
        val pair = MMKVUtil.getInformation<Pair<Long, Int>>(key, null)
        val currentTimeMillis = System.currentTimeMillis()
        when (pair) {
            null -> MMKVUtil.setInformation(key, Pair(currentTimeMillis, 1))
            else -> {
                val subTimeMillis = pair.first
                if (isSameDay(currentTimeMillis, subTimeMillis)) {
                    val times = pair.second
                    MMKVUtil.setInformation(key, Pair(currentTimeMillis, times + 1))
                } else {
                    MMKVUtil.setInformation(key, Pair(currentTimeMillis, 1))
                }
            }
        }
    }

    fun serviceUrl(): String {
        return configBean?.onlineService ?: "https://service.example/qa"
    }

    fun wxLoginAppId(): String? {
        return configBean?.wxLoginAppId?.trim()?.takeIf { it.isNotEmpty() }
    }

    fun showWXLogin(): Boolean {
        // Needs a non-blank trimmed app id, and the config flag defaults to true when absent.
        return wxLoginAppId().isNullOrBlank().not() && (configBean?.showWXLogin ?: true)
    }

    fun isShowHuaweiLogin(): Boolean {
        return (configBean?.showHuaweiLogin ?: false) && HuaWeiHelper.isEnvReady
    }

    fun huaWeiCheck(): Boolean {
        return configBean?.huaWeiCheck ?: false
    }

    fun checkAgreementLogin(): Boolean {
        // A choice saved through saveCheckAgreementLogin takes precedence over the config default.
        return if (MMKVUtil.containKey("key_login_agreement_checked")) {
            MMKVUtil.getInformation("key_login_agreement_checked", false)
        } else {
            configBean?.checkAgreement ?: false
        }
    }

    fun checkAgreementSubscribe(): Boolean {
        return if (MMKVUtil.containKey("key_subscribe_agreement_checked")) {
            MMKVUtil.getInformation("key_subscribe_agreement_checked", false)
        } else {
            configBean?.checkAgreement ?: false
        }
    }

    fun saveCheckAgreementLogin(state: Boolean) {
        MMKVUtil.setInformation("key_login_agreement_checked", state)
    }

    fun saveCheckSubscribeLogin(state: Boolean) {
        MMKVUtil.setInformation("key_subscribe_agreement_checked", state)
    }

    fun getUserIntimacy(): Int {
        // Precedence is the user's own value, then the config default, then 45.
        return userBean?.extra?.close ?: configBean?.defaultIntimacy ?: 45
    }

    fun showSubscribeBtn(): Boolean {
        return !huaWeiCheck() && ((userBean?.vipType) != 8)
    }

    fun toScreenshotTab() {
        // getMainTabs holds tab ids, so indexOf turns id 2 into its position. With the default
        // list [0,1,2,3], id 2 maps to position 2; if id 2 is absent, nothing is posted.
        val screenIndex = getMainTabs().indexOf(2)
        if (screenIndex > -1 && screenIndex < getMainTabs().size) {
            tabChangeLiveData.postValue(screenIndex)
        }
    }

    fun skipCharacterMarket() {
        val index = ctMarketTabPosition()
        // -1 means tab id 1 is not among the main tabs, so no change is posted.
        if (index == -1) return
        tabChangeLiveData.postValue(index)
    }

    private fun ctMarketTabPosition(): Int {
        return getMainTabs().indexOf(1)
    }

    fun userInfoIsEmpty(): Boolean {
        return userBean?.userId.isNullOrBlank()
    }

    // Swaps a universal guide step for the bundled local one
    private fun applyUniversalGuideStep(config: GlobalConfigBean?) {
        if (config?.guideStep?.isUniversal == true) {
            config.guideStep = GuideStepLocalData.universal()
        }
    }

    /**
     * On an exception the previous showCharacter value stays and only a debug log is written.
     */
    private fun parseShowCharacterTab() {
        try {
            showCharacter = getMainTabs().contains(1)
        } catch (_: Exception) {
            " parse character tab".logD()
        }
    }

    /**
     * Null or empty config tabs fall back to ids 0 to 3. Otherwise each call returns a fresh
     * mutable copy, so callers can edit it without changing the config.
     */
    fun getMainTabs(): MutableList<Int> {
        val list = configBean?.mainTabs
        return if (list.isNullOrEmpty()) arrayListOf(0, 1, 2, 3) else list.toMutableList()
    }

    /**
     * Prefetches the banner image only when a non-blank link URL exists.
     */
    fun preLoadAdHomeBanner() {
        configBean?.apply {
            if (adHomeBannerLinkUrl.isNullOrBlank()) return
            adHomeBannerImgUrl?.let { GlideUtils.downLoadUrl(it) }
        }
    }

    fun shouldShowVipItemLabel(isVipItem: Boolean): Boolean {
        return isVipItem && !isVip && !huaWeiCheck()
    }

    fun isScreenShotReplayTabEnabled(): Boolean = getMainTabs().contains(2)

    /**
     * Allowed when logged in, or when config does not demand login; the flag defaults to false.
     */
    fun canUseKeyboard(): Boolean = !userBean?.userXid.isNullOrEmpty() || !(configBean?.needLoginUseKeyboard ?: false)

    /**
     * Absent config or flag counts as intercepting, while the voice changer check below defaults
     * to not intercepting.
     */
    fun payLoginIntercept(): Boolean = configBean?.payLoginIntercept != false

    fun voiceChangerLoginIntercept(): Boolean = configBean?.voiceChangerLoginIntercept == true

    fun checkVipActivitiesSwitch(): Boolean = configBean?.vipActivitiesSubscribeSwitch != false

    fun getInstalledAlipay(context: Context?): Int {
        // A null context reports 0 (not installed); otherwise 1 or 0 from the package check.
        context ?: return 0
        return if (checkAppInstalled(context, "com.eg.android.AlipayGphone")) 1 else 0
    }

    fun showScreenReplay(): Boolean {
        return isScreenShotReplayTabEnabled()
    }

    fun canOverlays(context: Context): Boolean {
        return true
    }

}
