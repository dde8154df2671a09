package com.garsafen.chat.service.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.ixrivio.base.ActivityManager
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.getPackageName
import com.ixrivio.swtkb.MainActivity
import com.ixrivio.swtkb.datasupply.GlobalConfig
import com.ixrivio.swtkb.datasupply.trace.TraceManager
import com.solroro.kbdheart.R
import com.garsafen.chat.bean.SettingTypeEnum
import com.garsafen.chat.service.InputService
import com.garsafen.chat.ui.tutorials.TutorialsActivity
import com.garsafen.chat.utils.SchemeUtil
import com.valmetia.imemodule.keyboard.InputView

/**
 * 更多页面对应View
 */
@SuppressLint("ViewConstructor")
class KbSettingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    private val inputService: InputService, private val kbView: InputView,
    private val candidateBar: CandidateBarView
) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val backButton: ImageView
    private val characterMarketView: View
    private val useTutorialView: View
    private val intimacyView: View
    private val becomeVipView: View
    private val changeLayoutButton: ImageView

    init {
        //初始化View
        inflate(context, R.layout.keyboard_view_setting, this)
        // As in the other overlay views, the page must have a parent before the cast of
        // layoutParams below, or the cast fails on null.
        kbView.addView(this)
        val params = layoutParams as RelativeLayout.LayoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = kbView.mSkbRoot.height
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams = params
        backButton = findViewById(R.id.iv_back)
        characterMarketView = findViewById(R.id.cl_character_market)
        useTutorialView = findViewById(R.id.cl_use_tutorial)
        intimacyView = findViewById(R.id.cl_intimacy)
        becomeVipView = findViewById(R.id.cl_become_vip)
        changeLayoutButton = findViewById(R.id.iv_change_kb_layout)
        setClickListener()
        setBackgroundResource(R.mipmap.icon_keyboard_theme_bg)
        // The page view is traced once per construction, not each time the page is shown.
        TraceManager.trace("键盘","键盘_更多内容页面")
    }


    /**
     * 设置点击事件监听器
     */
    private fun setClickListener() {
        // The empty listener makes the page clickable, so taps on blank space are consumed instead
        // of reaching the keys underneath.
        this.setOnClickListener {  }
        backButton.setOnClickListener {
            kbView.removeView(this)
        }

        characterMarketView.setOnClickListener {
            // The view id is passed to checkAntiShake, and a true result drops the click. Each
            // entry repeats this guard.
            if(checkAntiShake(it.id)){
                return@setOnClickListener
            }
            handleSettingType(SettingTypeEnum.CHARACTER_MARKET)
        }
        useTutorialView.setOnClickListener {
            if(checkAntiShake(it.id)){
                return@setOnClickListener
            }
            handleSettingType(SettingTypeEnum.USE_TUTORIAL)
        }
        intimacyView.setOnClickListener {
            if(checkAntiShake(it.id)){
                return@setOnClickListener
            }
            handleSettingType(SettingTypeEnum.INTIMACY)
        }

        becomeVipView.setOnClickListener {
            if(checkAntiShake(it.id)){
                return@setOnClickListener
            }
            handleSettingType(SettingTypeEnum.BECOME_VIP)
        }
        changeLayoutButton.setOnClickListener {
            if(checkAntiShake(it.id)){
                return@setOnClickListener
            }
            handleSettingType(SettingTypeEnum.CHANGE_KEYBOARD)
        }
    }

    /***
     * 点击响应事件通用处理
     */
    private fun handleSettingType(type: SettingTypeEnum) {
        // The constructed choice view is not kept here, and this page stays in kbView.
        if (type == SettingTypeEnum.CHANGE_KEYBOARD) {
            //打开键盘选择
            KbInputMethodChoiceView(
                context, inputService = inputService, kbView = kbView, settingView = this
            )
            return
        }
        if(type == SettingTypeEnum.BECOME_VIP){
            // Without user info the app is launched instead, and the page stays open.
            if(GlobalConfig.userInfoIsEmpty()){
                SchemeUtil.launcherApp(context)
                return
            }
            // The VIP view is shown before this page is removed, and the trace is recorded last.
            inputService.setSwitchVipSourceIsKey(false)
            inputService.showVipView(false)
            kbView.removeView(this)
            TraceManager.trace("键盘","键盘_成为会员入口",true)
            return
        }
        if ( type == SettingTypeEnum.INTIMACY) {
            // Intimacy needs user info too. When it is present, the intimacy view is opened while
            // this page stays in kbView.
            if(GlobalConfig.userInfoIsEmpty()){
                SchemeUtil.launcherApp(context)
                return
            }
            KbIntimacyView(
                context = context, inputService = inputService, kbView = kbView , candidateBar = candidateBar
            )
            return
        }
        // Of the five entries wired above, only USE_TUTORIAL and CHARACTER_MARKET reach this
        // point. The keyboard is hidden first, and 50 ms later the activity is started and the
        // page removed.
        if (ActivityManager.hasActivity()) {
            inputService.requestHideSelf(2)
            postDelayed({
                if( type == SettingTypeEnum.USE_TUTORIAL){
                    traceTutorial()
                    SchemeUtil.goActivity(context, TutorialsActivity::class.java)
                }else if(type == SettingTypeEnum.CHARACTER_MARKET) {
                    traceCharacterMarket()
                    SchemeUtil.goActivity(context, MainActivity::class.java)
                    GlobalConfig.skipCharacterMarket()
                    kbView.removeView(this)
                }
                kbView.removeView(this)
            }, 50)
        }else{
            // Only the tutorial and market cases hide the keyboard and record traces before their
            // URL is built. Any other type skips both, though the page is still removed and
            // skipStart still runs.
            val skipUrl = when(type) {
                SettingTypeEnum.USE_TUTORIAL -> {
                    inputService.requestHideSelf(2)
                    traceTutorial()
                    "zhixin_kb://${getPackageName()}/tutorial"
                }
                SettingTypeEnum.CHARACTER_MARKET -> {
                    inputService.requestHideSelf(2)
                    traceCharacterMarket()
                    "zhixin_kb://${getPackageName()}/store"
                }
                else -> {
                    ""
                }
            }
            kbView.removeView(this)
            SchemeUtil.skipStart(skipUrl, context)
        }
    }

    /**
     * With onlyBack true the page stays open. Otherwise the candidate bar is switched to
     * INPUTMETHOD before the page is removed.
     */
    fun inputMethodChoiceBack(onlyBack: Boolean) {
        if (onlyBack) {
            return
        }
        candidateBar.noticeChangeViewType(KbViewType.INPUTMETHOD)
        kbView.removeView(this)
    }

    /**
     * Each helper records the entry click (with true) and then the page view it leads to (with
     * false), both tagged with the page of origin.
     */
    private fun traceTutorial(){
        TraceManager.trace("使用教程","入口按钮",true,"主键盘页面")
        TraceManager.trace("使用教程","主页面",false,"主键盘页面")
    }
    private fun traceCharacterMarket(){
        TraceManager.trace("键盘","键盘_人设市场入口",true,"键盘_更多内容页")
        TraceManager.trace("键盘","键盘_人设市场入口进人设市场主页",false,"键盘_更多内容页")
    }
}
