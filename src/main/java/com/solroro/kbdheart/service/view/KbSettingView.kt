/*
 * Builds a full-width panel inside the keyboard that shows setting cards two per row and routes
 * each tap to an action. Construction inflates the layout, attaches the panel to kbView, sizes it
 * to the keyboard root's height, fills the card grid and wires the listeners. Each tap passes an
 * anti-shake check. handleSettingType then opens another in-keyboard panel, shows the VIP view
 * through inputService, or hides the keyboard and opens an app page. That page opens by activity
 * when one is running, or by scheme link otherwise.
 */
package com.solroro.kbdheart.service.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.MainActivity
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.trace.TraceManager

import com.ixrivio.base.ActivityManager
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.getPackageName
import com.solroro.kbdheart.bean.SettingTypeEnum
import com.solroro.kbdheart.service.InputService
import com.solroro.kbdheart.ui.tutorials.TutorialsActivity
import com.solroro.kbdheart.utils.SchemeUtil
import com.pelviro.kbdheart.R
import com.valmetia.imemodule.keyboard.InputView

/**
 * Has no standard view constructor, since inputService, kbView and candidateBarView have no
 * defaults. kbView is the parent it attaches itself to, and candidateBarView is passed on to
 * sub-panels.
 */
@SuppressLint("ViewConstructor")
class KbSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val inputService: InputService,
    private val kbView: InputView,
    private val candidateBarView: CandidateBarView,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * One card in the grid. The VIP entry keeps the default name and icon because populateItems
     * never binds them for that type.
     */
    private data class SettingItem(
        val type: SettingTypeEnum,
        val name: String = "",
        val iconRes: Int = 0,
    )

    private val backButton: ImageView
    private val itemsContainer: LinearLayout
    private val changeLayoutButton: ImageView

    /**
     * Order matters here. layoutParams is only set once kbView.addView has run, and the cast
     * requires kbView to supply RelativeLayout.LayoutParams. The findViewById lookups must follow
     * inflate, and populateItems needs itemsContainer assigned first.
     */
    init {
        inflate(context, R.layout.keyboard_view_setting, this)

        kbView.addView(this)
        layoutParams = (layoutParams as RelativeLayout.LayoutParams).apply {
            width = LayoutParams.MATCH_PARENT
            // Height is read once from mSkbRoot at construction time.
            height = kbView.mSkbRoot.height
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }

        backButton = findViewById(R.id.iv_back)
        itemsContainer = findViewById(R.id.ll_setting_items)
        changeLayoutButton = findViewById(R.id.iv_change_kb_layout)

        populateItems()
        setupListeners()
        setBackgroundResource(R.mipmap.icon_keyboard_theme_bg)
        TraceManager.trace("键盘", "键盘_更多内容页面")
    }

    /**
     * Lays cards out in rows of ITEMS_PER_ROW, where an even index starts a new row and an odd
     * index joins the last row. With four items, indexes 0 and 2 each create a row and 1 and 3
     * join them. The first card of each row gets a 7 dp end margin as the gap to its neighbour.
     */
    private fun populateItems() {
        getSettingItems().forEachIndexed { index, item ->
            val row = if (index % ITEMS_PER_ROW == 0) createRow() else itemsContainer.getChildAt(itemsContainer.childCount - 1) as LinearLayout
            val itemLayoutId = if (item.type == SettingTypeEnum.BECOME_VIP) {
                R.layout.item_keyboard_setting_vip
            } else {
                R.layout.item_keyboard_setting_card
            }

            row.addView(
                LayoutInflater.from(context).inflate(itemLayoutId, row, false).apply {
                    // Only card layouts are bound with text and icon; the VIP layout gets just the
                    // click listener.
                    if (item.type != SettingTypeEnum.BECOME_VIP) {
                        findViewById<TextView>(R.id.tv_setting_name).text = item.name
                        findViewById<ImageView>(R.id.iv_setting_icon).setImageResource(item.iconRes)
                    }
                    setOnClickListener { view -> onSettingItemClick(item, view) }
                },
                LinearLayout.LayoutParams(dpToPx(ITEM_WIDTH_DP), dpToPx(ITEM_HEIGHT_DP)).apply {
                    if (index % ITEMS_PER_ROW == 0) {
                        marginEnd = dpToPx(ITEM_GAP_DP)
                    }
                },
            )
        }
    }

    /**
     * The order here fixes grid positions. The character entry depends on
     * GlobalConfig.showCharacter, and the VIP entry is left out when vipType equals 8, so two to
     * four items result.
     */
    private fun getSettingItems(): List<SettingItem> =
        buildList {
            if (GlobalConfig.showCharacter) {
                add(SettingItem(SettingTypeEnum.CHARACTER_MARKET, "人设标签", R.mipmap.icon_keyboard_setting_character_market_new))
            }
            add(SettingItem(SettingTypeEnum.USE_TUTORIAL, "使用教程", R.mipmap.icon_keyboard_setting_tutorial_new))
            add(SettingItem(SettingTypeEnum.INTIMACY, "亲密度调节", R.mipmap.icon_guide_intimacy_heart))
            if (GlobalConfig.vipType != 8) {
                add(SettingItem(SettingTypeEnum.BECOME_VIP))
            }
        }

    private fun createRow(): LinearLayout {
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
        }
        itemsContainer.addView(
            row,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dpToPx(ITEM_HEIGHT_DP),
            ).apply {
                // The params are built before addView runs, so childCount counts only earlier
                // rows. The first row in an empty container gets no top margin, and each later row
                // gets a 7 dp gap.
                if (itemsContainer.childCount > 0) {
                    topMargin = dpToPx(ITEM_GAP_DP)
                }
            },
        )
        return row
    }

    private fun setupListeners() {
        // Setting a click listener makes the panel clickable, so taps on empty areas stop here
        // instead of reaching the views underneath.
        setOnClickListener { consumeClick() }
        backButton.setOnClickListener { onBackClick() }
        changeLayoutButton.setOnClickListener { view -> onChangeLayoutClicked(view) }
    }

    private fun onBackClick() {
        kbView.removeView(this)
    }

    private fun consumeClick() = Unit

    private fun onChangeLayoutClicked(view: View) {
        // A true result from checkAntiShake for this view's id drops the tap.
        if (checkAntiShake(view.id)) return
        handleSettingType(SettingTypeEnum.CHANGE_KEYBOARD)
    }

    private fun onSettingItemClick(item: SettingItem, view: View) {
        if (checkAntiShake(view.id)) return
        handleSettingType(item.type)
    }

    private fun handleSettingType(ste: SettingTypeEnum) {
        when (ste) {
            // The choice view is given this panel as an argument, and this panel stays attached.
            SettingTypeEnum.CHANGE_KEYBOARD -> KbInputMethodChoiceView(context, null, 0, inputService, kbView, this)

            SettingTypeEnum.BECOME_VIP -> {
                // Without user info the app is launched instead and this panel stays open.
                if (GlobalConfig.userInfoIsEmpty()) {
                    SchemeUtil.launcherApp(context)
                } else {
                    inputService.switchVipSourceIsKey = false
                    inputService.showVipView(false)
                    kbView.removeView(this)
                    TraceManager.trace("键盘", "键盘_成为会员入口", true)
                }
            }

            SettingTypeEnum.INTIMACY -> {
                if (GlobalConfig.userInfoIsEmpty()) {
                    SchemeUtil.launcherApp(context)
                } else {
                    // The intimacy panel is created over this one, which stays attached.
                    KbIntimacyView(context, null, 0, inputService, kbView, candidateBarView)
                }
            }

            else -> {
                // When an activity exists, the keyboard is asked to hide and the page is started
                // 50 ms later through this view's handler. The panel is removed inside the delayed
                // block.
                if (ActivityManager.hasActivity()) {
                    inputService.requestHideSelf(2)
                    postDelayed(
                        {
                            when (ste) {
                                SettingTypeEnum.USE_TUTORIAL -> {
                                    traceTutorial()
                                    SchemeUtil.goActivity(context, TutorialsActivity::class.java)
                                }

                                SettingTypeEnum.CHARACTER_MARKET -> {
                                    traceCharacterMarket()
                                    SchemeUtil.goActivity(context, MainActivity::class.java)
                                    GlobalConfig.skipCharacterMarket()
                                    kbView.removeView(this)
                                }

                                else -> Unit
                            }
                            kbView.removeView(this)
                        },
                        50,
                    )
                } else {
                    // No activity is running, so the target page is opened through the app's scheme
                    val path = when (ste) {
                        // Without an activity, the tutorial or store page is reached through a
                        // scheme path built from the package name.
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

                        else -> ""
                    }
                    kbView.removeView(this)
                    SchemeUtil.skipStart(path, context)
                }
            }
        }
    }

    /**
     * Callback for the input method choice flow. With onlyBack true it returns and leaves this
     * panel in place.
     */
    fun inputMethodChoiceBack(onlyBack: Boolean) {
        if (onlyBack) {
            return
        }
        // Otherwise tells the candidate bar to switch to INPUTMETHOD and closes this panel.
        candidateBarView.noticeChangeViewType(KbViewType.INPUTMETHOD)
        kbView.removeView(this)
    }

    private fun traceCharacterMarket() {
        // Records the entry tap and the resulting market page view, both tagged with this page's
        // name.
        TraceManager.trace("键盘", "键盘_人设市场入口", true, "键盘_更多内容页")
        TraceManager.trace("键盘", "键盘_人设市场入口进人设市场主页", objectName = "键盘_更多内容页")
    }

    private fun traceTutorial() {
        TraceManager.trace("使用教程", "入口按钮", true, "主键盘页面")
        TraceManager.trace("使用教程", "主页面", objectName = "主键盘页面")
    }

    /**
     * Rounds to the nearest pixel. At density 2.75, 7 dp gives 19.25 + 0.5 = 19.75, truncated to
     * 19.
     */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Sizes in dp, converted by dpToPx. Two 172 dp cards plus the 7 dp gap make each row 351 dp
     * wide.
     */
    private companion object {
        const val ITEMS_PER_ROW = 2
        const val ITEM_GAP_DP = 7
        const val ITEM_HEIGHT_DP = 78
        const val ITEM_WIDTH_DP = 172
    }
}
