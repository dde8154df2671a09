/*
 * Builds screenshot-related onboarding overlays inside a caller-supplied FrameLayout, each
 * highlighting one target view and placing a hint layout beside it. Every show method makes the
 * container visible and clears it, then converts the target's screen position into
 * container-relative bounds with getRelativeBounds. It then adds a full-size CustomGuideLayout
 * with a rounded-rectangle highlight, and adds the inflated hint with margins taken from those
 * bounds. Tapping the highlight records a trace with the extra true argument before calling
 * dismissListener. The target must already be laid out, because its width, height and on-screen
 * position feed every margin.
 */
package com.solroro.kbdheart.ui.guide

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.RectF
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.app.datasupply.trace.TraceManager
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.dp2px
import com.solroro.kbdheart.view.CustomGuideLayout
import com.pelviro.kbdheart.R

/**
 * 封装截屏相关新手引导的展示
 */
class NewbieGuideScreenShot {

    /**
     * 计算目标元素(targetView)在容器(guideLayoutContainer)中的相对位置
     *
     * @param guideLayoutContainer 相对坐标系的容器
     * @param targetView      目标元素
     * @return 相对坐标的区域（左、上、右、下）
     */
    fun getRelativeBounds(guideLayoutContainer: View, targetView: View): RectF {
        // Both positions are screen coordinates, so their difference is the offset inside the
        // container whatever the window offset. Example: a target at (120, 900) and a container at
        // (0, 600) give RectF(120, 300, 120 + width, 300 + height). A target with zero size gives
        // an empty rectangle.
        val location = IntArray(2)
        val parentLocation = IntArray(2)
        targetView.getLocationOnScreen(location)
        guideLayoutContainer.getLocationOnScreen(parentLocation)

        val left = location[0] - parentLocation[0]
        val top = location[1] - parentLocation[1]
        val right = left + targetView.width
        val bottom = top + targetView.height

        return RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
    }

    /**
     *
     * 显示截屏回复引导
     *
     * @param guideLayoutContainer 内容容器
     * @param tarView 内容有坐标应用为这个View
     */
    @SuppressLint("InflateParams", "MissingInflatedId")
    fun showContent(
        guideLayoutContainer: FrameLayout,
        tarView: View,
        dismissListener: () -> Unit
    ) {
        TraceManager.trace("键盘内截图帮回", "截屏回复引导")
        guideLayoutContainer.isVisible = true
        guideLayoutContainer.setBackgroundColor(Color.TRANSPARENT)
        // Clearing first keeps repeated calls from stacking several overlays in the container.
        guideLayoutContainer.removeAllViews()
        val relativeBounds = getRelativeBounds(guideLayoutContainer, tarView)
        val contentView2 =
            LayoutInflater.from(tarView.context)
                .inflate(R.layout.newbie_guide_keyboard_screen_shot_item_content, null)
        val guideLayout2 = CustomGuideLayout(
            tarView.context, GuidePage.newInstance().addHighLight(
                relativeBounds, HighLight.Shape.ROUND_RECTANGLE, dp2px(6)
            )
        )
        guideLayoutContainer.addView(guideLayout2, FrameLayout.LayoutParams(-1, -1))
        guideLayout2.setHighTouchListener { _, _ ->
            TraceManager.trace("键盘内截图帮回", "截屏回复引导", true)
            dismissListener.invoke()
        }
        guideLayout2.setOnClickListener {
            dismissListener.invoke()
        }
        val layoutParams2 = FrameLayout.LayoutParams(-1, -2)
        // Integer division puts the hint's top at about half the target's top offset. A top of 300
        // gives 300 - 150 = 150, and a top of 301 gives 301 - 150 = 151. Width -1 fills the
        // container and height -2 wraps the content.
        layoutParams2.topMargin = relativeBounds.top.toInt() - relativeBounds.top.toInt() / 2
        layoutParams2.leftMargin = relativeBounds.left.toInt()
        guideLayout2.addView(contentView2, layoutParams2)
    }


    /**
     * 显示第一个截屏引导，即人设选择引导
     *
     * @param guideLayoutContainer 内容容器
     * @param tarView 内容有坐标应用为这个View
     */
    @SuppressLint("RtlHardcoded", "InflateParams")
    fun showFirst(
        guideLayoutContainer: FrameLayout,
        tarView: View,
        dismissListener: () -> Unit
    ) {
        guideLayoutContainer.isVisible = true
        guideLayoutContainer.setBackgroundColor(Color.TRANSPARENT)
        guideLayoutContainer.removeAllViews()
        // The shown flag is stored as soon as this step starts, before any tap, so it is recorded
        // even if the user never interacts.
        MMKVUtil.setInformation("key_guide_screen_shot_showed", true)
        TraceManager.trace("键盘内截图帮回", "人设选择引导")
        val relativeBounds = getRelativeBounds(guideLayoutContainer, tarView)
        val contentView =
            LayoutInflater.from(tarView.context)
                .inflate(R.layout.newbie_guide_keyboard_screen_shot_tab, null)
        val guideLayout = CustomGuideLayout(
            tarView.context, GuidePage.newInstance().addHighLight(
                relativeBounds, HighLight.Shape.ROUND_RECTANGLE, dp2px(6)
            )
        )
        guideLayoutContainer.addView(guideLayout, FrameLayout.LayoutParams(-1, -1))
        guideLayout.setHighTouchListener { _, _ ->
            TraceManager.trace("键盘内截图帮回", "人设选择引导", true)
            dismissListener.invoke()
        }
        guideLayout.setOnClickListener {
            dismissListener.invoke()
        }
        val layoutParams = FrameLayout.LayoutParams(-2, -2)
        layoutParams.topMargin = relativeBounds.top.toInt()
        // The hint's left edge starts at the target's horizontal centre. A left of 100 and a width
        // of 200 give a margin of 100 + 100 = 200.
        layoutParams.leftMargin =
            relativeBounds.left.toInt() + relativeBounds.width().toInt() / 2
        guideLayout.addView(contentView, layoutParams)
    }


    /**
     * 显示第二个截屏引导，即截屏按钮的引导
     *
     * @param guideLayoutContainer 内容容器
     * @param tarView 作为截屏按钮的坐标View
     */
    @SuppressLint("InflateParams", "RtlHardcoded")
    fun showSecond(
        guideLayoutContainer: FrameLayout,
        tarView: View,
        dismissListener: () -> Unit
    ) {
        guideLayoutContainer.isVisible = true
        guideLayoutContainer.removeAllViews()
        guideLayoutContainer.setBackgroundColor(Color.TRANSPARENT)
        TraceManager.trace("键盘内截图帮回", "截屏按钮引导")

        val anchorViewRelativeBounds = getRelativeBounds(guideLayoutContainer, tarView)
        val contentView =
            LayoutInflater.from(tarView.context)
                .inflate(R.layout.newbie_guide_keyboard_screen_shot_btn, null)
        val guideLayout = CustomGuideLayout(
            tarView.context, GuidePage.newInstance().addHighLight(
                anchorViewRelativeBounds, HighLight.Shape.ROUND_RECTANGLE, dp2px(8)
            )
        )
        guideLayoutContainer.addView(guideLayout, FrameLayout.LayoutParams(-1, -1))
        guideLayout.setHighTouchListener { _, _ ->
            TraceManager.trace("键盘内截图帮回", "截屏按钮引导", true)
            dismissListener.invoke()
        }
        guideLayout.setOnClickListener {
            dismissListener.invoke()
        }
        val layoutParams = FrameLayout.LayoutParams(-2, -2)
        // The hint sits 9dp above the target's top. With right gravity, the hint's right edge is
        // one target width in from the container's right edge. When the target touches that edge,
        // the hint ends where the target begins.
        layoutParams.topMargin = anchorViewRelativeBounds.top.toInt() - dp2px(9)
        layoutParams.rightMargin = tarView.width
        layoutParams.gravity = Gravity.RIGHT
        guideLayout.addView(contentView, layoutParams)
    }

    /**
     * 显示第三个截屏引导，即截屏回复的发送按钮引导
     *
     * @param guideLayoutContainer 内容容器
     * @param tarView 作为发送按钮的坐标View
     */
    @SuppressLint("InflateParams", "RtlHardcoded")
    fun showSend(
        guideLayoutContainer: FrameLayout,
        tarView: View,
        dismissListener: () -> Unit
    ) {
        // Unlike the other steps, this one does not reset the container background.
        guideLayoutContainer.isVisible = true
        guideLayoutContainer.removeAllViews()
        val contentView2 =
            LayoutInflater.from(tarView.context)
                .inflate(R.layout.newbie_guide_keyboard_screen_shot_send, null)
        TraceManager.trace("键盘内截图帮回", "截屏回复发送按钮")
        val anchorViewRelativeBounds = getRelativeBounds(guideLayoutContainer, tarView)

        val guideLayout = CustomGuideLayout(
            tarView.context, GuidePage.newInstance().addHighLight(
                anchorViewRelativeBounds, HighLight.Shape.ROUND_RECTANGLE, dp2px(8)
            )
        )
        guideLayoutContainer.addView(guideLayout, FrameLayout.LayoutParams(-1, -1))
        // This step hides its own overlay instead of leaving that to the caller. It both clears
        // the container and sets it to gone.
        val hideAction = {
            guideLayoutContainer.removeAllViews()
            guideLayoutContainer.isGone = true
        }
        // A tap on the highlight traces, hides the overlay, and only then calls dismissListener.
        guideLayout.setHighTouchListener { _, _ ->
            TraceManager.trace("键盘内截图帮回", "截屏回复发送按钮", true)
            hideAction.invoke()
            dismissListener.invoke()
        }
        // A touch outside the highlight only hides the overlay. It records no trace and never
        // calls dismissListener.
        guideLayout.setHighOutTouchListener { _, _ ->
            hideAction.invoke()
        }

        val layoutParams = FrameLayout.LayoutParams(-2, -2)
        // The hint's top is placed 151dp above the target's bottom edge. Its right margin is half
        // the target width, so a width of 80 gives 40, keeping the hint right of the target's
        // centre when the target touches the right edge.
        layoutParams.topMargin = anchorViewRelativeBounds.bottom.toInt() - dp2px(151)
        layoutParams.rightMargin = (anchorViewRelativeBounds.width() / 2).toInt()
        layoutParams.gravity = Gravity.RIGHT
        guideLayout.addView(contentView2, layoutParams)
    }


}
