/*
 * Shows a series of dimmed onboarding overlays for a keyboard: a prologue shown once, a paste
 * step, a persona step and a send step. The overlays go into a caller-supplied FrameLayout, except
 * that the highlight steps attach to the activity's root view when the target's context is a
 * FragmentActivity. The prologue's shown state is cached in prologueShown and saved in MMKV under
 * "key_guide_prologue_showed", so it persists across instances. The highlight steps keep their
 * CustomGuideLayout in currentGuideLayout until one of its touch listeners or clearGuide detaches
 * it, and then run the caller's lambdas.
 */
package com.solroro.kbdheart.ui.guide

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.app.datasupply.trace.TraceManager
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.ixrivio.base.expand.locationInWindow
import com.ixrivio.base.expand.rectF
import com.ixrivio.base.expand.rootView
import com.ixrivio.base.expand.setMargin
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.dp2px
import com.ixrivio.base.utils.logE
import com.ixrivio.base.view.rounded.RoundedTextView
import com.solroro.kbdheart.bean.KeyboardInfoBean
import com.solroro.kbdheart.view.CustomGuideLayout
import com.pelviro.kbdheart.R
import com.valmetia.imemodule.singleton.EnvironmentSingleton

class NewbieGuideKeyboardView {

    /**
     * In-memory copy of the persisted prologue flag, checked first so MMKV is read only while it
     * is still false.
     */
    var prologueShown = false
    /**
     * The highlight overlay that is attached now; listeners reset it only if it still refers to
     * their own overlay, so an older overlay cannot clear a newer one.
     */
    private var currentGuideLayout: CustomGuideLayout? = null

    fun clearGuide(guideLayoutContainer: FrameLayout) {
        // In the FragmentActivity case the overlay's parent is the activity root, not the
        // container, so removeAllViews below would not detach it.
        currentGuideLayout?.let {
            (it.parent as? ViewGroup)?.removeView(it)
        }
        currentGuideLayout = null
        guideLayoutContainer.apply {
            removeAllViews()
            isVisible = false
        }
    }

    fun removePrologueGuide(guideLayoutContainer: FrameLayout){
        // Checks only the flag, which is also true when the prologue was recorded in MMKV earlier
        // and not drawn now.
        if (prologueShown){
            guideLayoutContainer.apply {
                removeAllViews()
                isVisible = false
            }
        }
    }

    /** open 序章弹窗 */
    @SuppressLint("InflateParams")
    fun showPrologueGuide(guideLayoutContainer: FrameLayout, showCallback : (Boolean) -> Unit){
        if (prologueShown){
            // showCallback receives true on every path, whether or not the prologue is drawn.
            showCallback(true)
            return
        }
        prologueShown = MMKVUtil.getInformation("key_guide_prologue_showed", false)
        if (prologueShown){
            showCallback(true)
            return
        }
        showCallback(true)
        guideLayoutContainer.apply {
            isVisible = true
            // ARGB colour with alpha 0xb2 (178 of 255), a dim black backdrop that is mostly
            // opaque.
            setBackgroundColor(0xb2000000.toInt())
            removeAllViews()
        }
        // Inflated without a parent, so addView below gives it FrameLayout default params, which
        // match the parent in both directions.
        LayoutInflater.from(guideLayoutContainer.context).inflate(R.layout.newbie_guide_keyboard_prologue,null).apply {
            setOnClickListener {
                guideLayoutContainer.apply {
                    removeAllViews()
                    isVisible = false
                }
            }
            guideLayoutContainer.addView(this)
        }
        // Saved as soon as the prologue is drawn, not when it is tapped, so it never returns even
        // if it is cleared another way.
        MMKVUtil.setInformation("key_guide_prologue_showed", true)
        prologueShown = true
    }

    /** @param[tarView] textView 亦或 editText 均可 */
    fun showFirst(guideLayoutContainer: FrameLayout, tarView: View, dismissListener: () -> Unit) {
        guideLayoutContainer.apply {
            isVisible = true
            setBackgroundColor(0xb2000000.toInt())
            removeAllViews()
        }

        // Logs the start of the step; the call with true in the click handler logs its dismissal.
        TraceManager.trace("体验键盘","键盘粘贴按钮引导")
        // 获取目标 View 的坐标
        val location = IntArray(2)
        LayoutInflater.from(guideLayoutContainer.context).inflate(R.layout.newbie_guide_keyboard_replay_parse,null).apply {
            val contentTextView = this.findViewById<TextView>(R.id.tv_parse_content)
            // Only a RoundedTextView target copies its text into the card; otherwise the layout's
            // own text is kept.
            if (tarView is RoundedTextView) {
                contentTextView.text = tarView.text
            }
            tarView.getLocationInWindow(location)
            guideLayoutContainer.addView(this)
            // The click removes only this card; the container stays visible with its dim
            // background.
            setOnClickListener {
                TraceManager.trace("体验键盘","键盘粘贴按钮引导", true)
                dismissListener.invoke()
                guideLayoutContainer.removeView(this)
            }
        }.layoutParams = (guideLayoutContainer.getChildAt(guideLayoutContainer.childCount - 1).layoutParams as FrameLayout.LayoutParams).apply {
            topMargin = tarView.top + EnvironmentSingleton.instance.heightForCandidates
        }
    }

    /**
     * Dims and empties the container and makes it visible, with no content inside.
     */
    fun showGuideShape(guideLayoutContainer: FrameLayout){
        guideLayoutContainer.apply {
            setBackgroundColor(0xb2000000.toInt())
            removeAllViews()
            isVisible = true
        }
    }

    /** @param[tarView] textView 亦或 editText 均可 */
    fun showSecond(guideLayoutContainer: FrameLayout,tarView: View,bean: KeyboardInfoBean,dismissListener:() -> Unit) : Boolean {
        guideLayoutContainer.removeAllViews()
        try {
            var noFragment = false
            var targetView: FrameLayout
            var targetRectF: RectF
            // A context that is not a FragmentActivity draws the overlay inside the container. The
            // container turns transparent because the guide page paints its own dim colour.
            if (tarView.context !is FragmentActivity) {
                noFragment = true
                targetView = guideLayoutContainer
                targetRectF = RectF()
                guideLayoutContainer.apply {
                    isVisible = true
                    setBackgroundColor(0x00000000)
                }
                // 获取目标 View 的坐标
                val location = tarView.locationInWindow()
                // tarView's parent must be a RecyclerView, or the cast throws and the catch
                // returns false. Example: RecyclerView top 40, candidates 150 and item top 60 give
                // 250; with height 100, bottom is 350.
                targetRectF.top = ((tarView.parent as RecyclerView).top + EnvironmentSingleton.instance.heightForCandidates).toFloat() + tarView.top
                targetRectF.bottom = targetRectF.top + tarView.height
                targetRectF.left = location[0].toFloat()
                targetRectF.right = targetRectF.left + tarView.width
            } else {
                guideLayoutContainer.apply {
                    isVisible = false
                }
                // Returns false when no root view can be found, and nothing is attached.
                targetView = (tarView.context as Activity).rootView() ?: return false
                targetRectF = tarView.rectF()
            }

            TraceManager.trace("体验键盘","键盘人设按钮引导")
            val customGuideLayout = CustomGuideLayout(tarView.context,GuidePage.newInstance()
                .addHighLight(targetRectF, HighLight.Shape.ROUND_RECTANGLE, dp2px(4))
                .setBackgroundColor(0xb2000000.toInt()))
            customGuideLayout.setGuideTouchListener { _, _ ->
                TraceManager.trace("体验键盘","键盘人设按钮引导", true)
                // Removes the overlay together with everything else in the container, restores the
                // dim backdrop and leaves the container visible.
                if (noFragment) {
                    targetView.removeAllViews()
                    guideLayoutContainer.setBackgroundColor(0xb2000000.toInt())
                } else {
                    targetView.removeView(customGuideLayout)
                }
                if (currentGuideLayout == customGuideLayout) {
                    currentGuideLayout = null
                }
                dismissListener.invoke()
            }
            targetView.addView(customGuideLayout, FrameLayout.LayoutParams(-1, -1))
            currentGuideLayout = customGuideLayout
            val itemView = LayoutInflater.from(tarView.context).inflate(R.layout.newbie_guide_keyboard_replay_item,null)
            customGuideLayout.addView(itemView, FrameLayout.LayoutParams(dp2px(221), dp2px(165)))
            // The y value bottom minus height equals top, so the card lines up with the target's
            // top edge. x is 40 raw pixels right of the target's left edge: left 30 and top 250
            // give margins (70, 250).
            itemView.setMargin(targetRectF.left.toInt() + 40, targetRectF.bottom.toInt() - targetRectF.height().toInt())
            return true
        }catch (e : Exception){
            e.logE()
            return false
        }
    }

    /** @param[tarView] textView 亦或 editText 均可 */
    fun showSend(guideLayoutContainer: FrameLayout,tarView: View, cancelListener:() -> Unit = {
    }, dismissListener:() -> Unit) {
        var targetView: FrameLayout
        var targetRectF: RectF
        if (tarView.context !is FragmentActivity) {
            guideLayoutContainer.apply {
                removeAllViews()
                isVisible = true
                setBackgroundColor(0x00000000)
            }
            targetView = guideLayoutContainer
            // 获取目标 View 的坐标
            val targetLocation = tarView.locationInWindow()
            targetRectF = RectF()
            // Unlike showSecond, no parent offset is added: the target's own top plus the
            // candidate bar height.
            targetRectF.top = tarView.top.toFloat() + EnvironmentSingleton.instance.heightForCandidates
            targetRectF.bottom = targetRectF.top + tarView.height
            targetRectF.left = targetLocation[0].toFloat()
            targetRectF.right = targetRectF.left + tarView.width
        } else {
            guideLayoutContainer.apply {
                removeAllViews()
                isVisible = false
            }
            // Returns silently with no overlay when there is no root view.
            targetView = (tarView.context as Activity).rootView() ?: return
            targetRectF = tarView.rectF()
        }

        TraceManager.trace("体验键盘","键盘发送按钮引导")
        val customGuideLayout = CustomGuideLayout(tarView.context,GuidePage.newInstance()
            .addHighLight(targetRectF, HighLight.Shape.ROUND_RECTANGLE, dp2px(4))
            .setBackgroundColor(0xb2000000.toInt()))
        // Runs dismissListener. The listener below removes the overlay the same way but runs
        // cancelListener.
        customGuideLayout.setHighTouchListener { _, _ ->
            TraceManager.trace("体验键盘","键盘发送按钮引导", true)
            if (tarView.context is FragmentActivity) {
                targetView.removeView(customGuideLayout)
            } else {
                guideLayoutContainer.apply {
                    removeAllViews()
                    isVisible = false
                }
            }
            if (currentGuideLayout == customGuideLayout) {
                currentGuideLayout = null
            }
            dismissListener.invoke()
        }
        customGuideLayout.setHighOutTouchListener { _, _ ->
            if (tarView.context is FragmentActivity) {
                targetView.removeView(customGuideLayout)
            } else {
                guideLayoutContainer.apply {
                    removeAllViews()
                    isVisible = false
                }
            }
            if (currentGuideLayout == customGuideLayout) {
                currentGuideLayout = null
            }
            cancelListener.invoke()
        }
        targetView.addView(customGuideLayout, FrameLayout.LayoutParams(-1, -1))
        currentGuideLayout = customGuideLayout
        val sendView = LayoutInflater.from(tarView.context).inflate(R.layout.newbie_guide_keyboard_replay_send,null)
        val guideWidth = dp2px(265)
        val guideHeight = dp2px(131)
        customGuideLayout.addView(sendView, FrameLayout.LayoutParams(guideWidth, guideHeight))
        // Places the card's bottom-right corner at the target's centre. With target right 1020,
        // width 120 and guideWidth 795, x is 1020 - 795 - 60 = 165. With top 600, height 90 and
        // guideHeight 393, y is 600 - 393 + 45 = 252.
        sendView.setMargin(
            ((targetRectF.right - guideWidth) - targetRectF.width() / 2).toInt(),
            (targetRectF.top - guideHeight + targetRectF.height() / 2).toInt()
        )
    }

}
