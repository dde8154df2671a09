/*
 * Hosts the keyboard UI inside an ordinary activity. addKeyboardView builds an InputService, an
 * InputView and a CandidateBarView, then places the keyboard in a caller-supplied FrameLayout. The
 * service reports panel changes through kbViewSwitchListener, and switchKeyboardView then swaps
 * the container's child between the keyboard and the VIP panels. The three fields carry this state
 * between calls; the guide, copy and visibility helpers do nothing for a field that is null, and
 * detach clears them.
 */
package com.solroro.kbdheart.service.virtual

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ScreenUtils
import com.ixrivio.base.expand.containId
import com.ixrivio.base.expand.setSize
import com.ixrivio.base.utils.MMKVUtil
import com.solroro.kbdheart.service.InputService
import com.solroro.kbdheart.service.view.CandidateBarView
import com.solroro.kbdheart.service.view.KbVipDetainmentView
import com.solroro.kbdheart.service.view.KbVipView
import com.solroro.kbdheart.ui.guide.NewbieGuideView
import com.valmetia.imemodule.R
import com.valmetia.imemodule.keyboard.InputView
import com.valmetia.imemodule.keyboard.KeyboardManager
import com.valmetia.imemodule.keyboard.viatual.EditorInfoConverter
import com.valmetia.imemodule.prefs.behavior.SkbMenuMode
import com.valmetia.imemodule.singleton.EnvironmentSingleton
import kotlin.jvm.internal.Ref

class VirtualKeyboard {

    /**
     * Set by addKeyboardView and cleared by detach, which uses it to remove pin_yin_container from
     * the same activity.
     */
    var activity: FragmentActivity? = null
    var inputService: InputService? = null
    var candidateBar: CandidateBarView? = null

    /**
     * 返回输入区高度加上系统导航栏底部高度。
     */
    fun getKeyboardHeight(): Int =
        EnvironmentSingleton.getInstance().inputAreaHeight +
                EnvironmentSingleton.getInstance().systemNavbarWindowsBottom

    /**
     * The params are assigned back because changing their height alone does not request a new
     * layout.
     */
    fun updateKeyboardHeight(inputView: InputView) {
        val params = inputView.flContentContainer.layoutParams
        params.height = EnvironmentSingleton.getInstance().getSkbHeight()
        inputView.flContentContainer.layoutParams = params
    }

    /**
     * 移除宿主 Activity 中的 pin_yin_container。
     */
    fun removePinYinContainer(activity: FragmentActivity?) {
        // Returns quietly when activity is null or the view is absent, so a repeat call does
        // nothing.
        val container = activity?.findViewById<View>(R.id.pin_yin_container) ?: return
        (container.parent as? ViewGroup)?.removeView(container)
    }

    /**
     * If any step throws, every child of kbContainer is removed and candidateBar and inputService
     * are cleared, but the activity field stays set.
     */
    fun addKeyboardView(activity: FragmentActivity, kbContainer: FrameLayout, editText: EditText) {
        this.activity = activity
        // 移除宿主 Activity 中的 pin_yin_container
        removePinYinContainer(activity)
        try {
            // 创建 InputService
            val service = InputService()
            this.inputService = service

            // 创建输入法 View
            val kbView = InputView(activity, null, editText)

            // For example, an input area of 800 plus a navigation inset of 120 on a 1080-wide
            // screen gives a 1080×920 container.
            val kbHeight = getKeyboardHeight()
            val screenWidth = ScreenUtils.getScreenWidth()

            // 容器尺寸设为屏幕宽度 × 键盘高度
            kbContainer.setSize(screenWidth, kbHeight)

            // 初始化 InputService
            service.mInputView = kbView
            // mInputView is assigned first, so it is already set when onStartInputView runs with
            // the EditorInfo converted from the EditText.
            service.onStartInputView(EditorInfoConverter.convertToEditorInfo(editText), false)
            updateKeyboardHeight(kbView)

            // 初始化候选条
            KeyboardManager.getInstance().switchKbMode(SkbMenuMode.Custom)
            // The keyboard mode is switched to Custom before the candidate bar is built.
            val candidates = CandidateBarView(activity, null, 0, service, kbView)
            candidates.resetKeyType()
            this.candidateBar = candidates

            // The field takes focus with a visible cursor, and simulateRealClick sends it a
            // synthetic tap 300 ms later.
            editText.isFocusable = true
            editText.isFocusableInTouchMode = true
            editText.isCursorVisible = true
            editText.showSoftInputOnFocus = false  // 获取焦点时不弹出系统输入法
            editText.postDelayed({
                simulateRealClick(editText)
            }, 300)

            // 监听键盘高度变化
            val switchCode = Ref.IntRef()
            // switchCode starts at 0 and is updated by kbViewSwitchListener. While it is 1 or 2,
            // the container holds a VIP panel, so only kbView is resized and the container keeps
            // the panel height.
            kbView.setKbHeightUpdateListener {

                val updatedHeight = getKeyboardHeight()
                if (switchCode.element != 1 && switchCode.element != 2) {
                    kbContainer.setSize(ScreenUtils.getScreenWidth(), updatedHeight)
                }
                kbView.setSize(ScreenUtils.getScreenWidth(), updatedHeight)
                updateKeyboardHeight(kbView)
            }

            // 监听键盘视图切换
            service.kbViewSwitchListener = { code, autoPay -> switchCode.element = code;switchKeyboardView(kbContainer, kbView, code, autoPay) }

            // The keyboard is added last, after both listeners are set, at the container's initial
            // size.
            val params = FrameLayout.LayoutParams(screenWidth, kbHeight)
            kbContainer.addView(kbView, params)

        } catch (e: Exception) {
            e.printStackTrace()
            // 失败时清理已添加的视图和引用
            kbContainer.removeAllViews()
            removePinYinContainer(activity)
            this.candidateBar = null
            this.inputService = null
        }
    }

    /**
     * Only listeners and references are dropped; views stay in their containers. runCatching stops
     * a failure in clearing the height listener from skipping the rest.
     */
    fun detach() {
        // 清理键盘切换监听器
        inputService?.kbViewSwitchListener = null
        // 解除高度监听器
        runCatching { inputService?.mInputView?.setKbHeightUpdateListener(null) }
        // 移除 pin_yin_container
        removePinYinContainer(this.activity)
        this.activity = null
        this.candidateBar = null
        this.inputService = null
    }

    fun isHelpReplyMainViewVisible(): Boolean {
        return candidateBar?.isHelpReplyMainViewVisible() == true
    }

    /**
     * Sends ACTION_DOWN and then ACTION_UP at the same point, each using its own timestamp as both
     * down and event time. Both events are recycled only after they have been dispatched.
     */
    fun simulateRealClick(view: View) {
        val downTime = System.currentTimeMillis()

        // Touch Down
        val downEvent = MotionEvent.obtain(
            downTime,
            downTime,
            MotionEvent.ACTION_DOWN,
            view.x + view.width / 2,
            view.y + view.height / 2,
            0
        )
        view.dispatchTouchEvent(downEvent)

        // Touch Up (Completes the click)
        val upTime = System.currentTimeMillis()
        val upEvent = MotionEvent.obtain(
            upTime,
            upTime,
            MotionEvent.ACTION_UP,
            view.x + view.width / 2,
            view.y + view.height / 2,
            0
        )
        view.dispatchTouchEvent(upEvent)

        downEvent.recycle()
        upEvent.recycle()
    }

    fun cancelGuide() {
        candidateBar?.cancelGuideView()
        inputService?.cancelExperienceGuide()
    }

    /**
     * Removal of newbieGuide is posted 72 ms ahead before the guide is refreshed. The MMKV flag is
     * written even when candidateBar is null and nothing is posted.
     */
    fun showGuide(newbieGuide: NewbieGuideView?) {
        // 延迟后移除指引
        candidateBar?.postDelayed({ removeGuideView(newbieGuide) }, 72)
        // 显示指引
        candidateBar?.refreshGuideView()
        MMKVUtil.setInformation("key_new_bie_experience_showed", true)
    }

    private fun removeGuideView(newbieGuide: NewbieGuideView?) {
        newbieGuide?.remove()
    }


    /**
     * Code 1 shows KbVipView and code 2 shows KbVipDetainmentView, both at the VIP panel height.
     * Any other code, such as 0, re-adds kbView at keyboard height. Codes 1 and 2 throw through !!
     * if inputService is null.
     */
    fun switchKeyboardView(kbContainer: FrameLayout, kbView: InputView, switchCode: Int, autoPay: Boolean) {
        kbContainer.removeAllViews()
        when (switchCode) {
            1 -> {
                // VIP 模式
                val showAiResult = inputService!!.vipViewShowsAiResult
                val vipHeight = getVipPanelHeight(showAiResult)
                kbContainer.setSize(ScreenUtils.getScreenWidth(), vipHeight)
                val vipView = KbVipView(kbContainer.context, null, 0, autoPay, showAiResult, inputService!!, kbView)
                kbContainer.addView(vipView)
            }
            2 -> {
                // VIP 挽留
                val vipHeight = getVipPanelHeight(inputService!!.vipViewShowsAiResult)
                kbContainer.setSize(ScreenUtils.getScreenWidth(), vipHeight)

                val vipView = KbVipDetainmentView(kbContainer.context, null, 0, inputService!!, kbView)
                kbContainer.addView(vipView)
            }
            else -> {
                // 打字模式
                val kbHeight = getKeyboardHeight()
                kbContainer.setSize(ScreenUtils.getScreenWidth(), kbHeight)

                kbView.setSize(ScreenUtils.getScreenWidth(), kbHeight)
                kbContainer.addView(kbView)
            }
        }
    }

    /**
     * The height depends only on the screen width and the AI-result flag; the third argument is
     * always true here.
     */
    fun getVipPanelHeight(showAiResultForVip: Boolean): Int {
        val screenWidth = ScreenUtils.getScreenWidth()
        return KbVipView.panelHeightFor(screenWidth, showAiResultForVip, true)
    }

    /**
     * Nothing changes when there is no service, no input view, or no tv_replay_parse_content
     * inside it.
     */
    fun copyContentToKb(text: String) {
        try {
            val inputView = inputService?.mInputView
            if (inputView != null && inputView.containId(com.pelviro.kbdheart.R.id.tv_replay_parse_content)) {
                val tvReplayParseContent = inputView.findViewById<TextView>(com.pelviro.kbdheart.R.id.tv_replay_parse_content)
                tvReplayParseContent.text = text
            }
        } catch (e: Exception) {
            // 写入失败时只打印异常，不向外抛出
            e.printStackTrace()
        }
    }
}
