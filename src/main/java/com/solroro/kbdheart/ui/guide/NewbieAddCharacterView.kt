/*
 * Shows a one-time overlay over the current activity's decor view that highlights a target view,
 * with an info panel placed just below it. Showing is skipped when either constructor argument is
 * null, when another guide is flagged as showing, or when the in-memory or MMKV "already shown"
 * flag is set. Any tap on the overlay or the panel runs the same handler: it logs, invokes the
 * caller's callback, then removes the overlay. The dismiss listener clears the stored layout and
 * the shared showing flag. Success sets both shared flags and persists the shown key.
 */
package com.solroro.kbdheart.ui.guide

import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.app.datasupply.trace.TraceManager
import androidx.fragment.app.FragmentActivity

import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.dp2px
import com.solroro.kbdheart.view.CustomGuideLayout
import com.pelviro.kbdheart.R

/**
 * 人设市场-添加按钮新人引导
 */
class NewbieAddCharacterView(
    private val activity: FragmentActivity?,
    private val targetView: View? = null
) {
    /**
     * Holds the overlay currently attached, if any. The dismiss listener clears it only when the
     * dismissed layout is this same instance.
     */
    private var guideLayout: CustomGuideLayout? = null

    /**
     * Converts the receiver's window position into the parent's coordinates and stretches the top
     * upward by 24dp. Example at density 1 with parent at (0,0): a 40x40 view at (300,500) gives
     * RectF(300, 476, 340, 540).
     */
    private fun View.computeHighlightRect(
        parentView: View,
    ): RectF {
        val targetLocation = IntArray(2)
        val parentLocation = IntArray(2)
        getLocationInWindow(targetLocation)
        parentView.getLocationInWindow(parentLocation)
        val left = (targetLocation[0] - parentLocation[0]).toFloat()
        val top = (targetLocation[1] - parentLocation[1] - dp2px(24)).toFloat()
        val right = left + width.toFloat()
        val bottom = (targetLocation[1] - parentLocation[1] + height).toFloat()
        return RectF(left, top, right, bottom)
    }

    /**
     * 移除引导
     */
    fun remove() {
        guideLayout?.remove()
    }

    /**
     * 显示添加按钮引导（新人人设市场）
     */
    fun showAddCharacterGuide(
        callback: () -> Unit = { },
    ) {
        if (activity == null || targetView == null) return
        if (NewbieGuideView.newbieShowing) return
        
        // 检查是否已经显示过
        if (NewbieGuideView.newbieGuidePersonal) return
        // The persisted flag is copied into the shared in-memory flag so later calls return before
        // reading MMKV.
        if (MMKVUtil.getInformation("key_new_bie_personal_showed", false)) {
            NewbieGuideView.newbieGuidePersonal = true
            return
        }

        // 上报引导展示统计
        TraceManager.trace(
            "人设市场",
            "人设添加按钮引导"
        )

        val newbieShowing = NewbieGuideView.newbieShowing
        if (newbieShowing) return

        // The decor view is the overlay's parent and the coordinate space for the highlight. If it
        // is not a ViewGroup, nothing is shown or marked.
        val decorView = activity.window.decorView as? ViewGroup ?: return

        // 计算 targetView 在屏幕上的位置（加号按钮），并相对于遮罩坐标系转换
        val highlightRect: RectF = targetView.computeHighlightRect(decorView)

        // 构建 GuidePage：加号按钮区域高亮（圆角矩形）
        val guidePage = GuidePage.newInstance()
            .addHighLight(
                highlightRect,
                HighLight.Shape.ROUND_RECTANGLE,
                dp2px(12)
            )

        // 创建引导层
        guideLayout = CustomGuideLayout(targetView.context, guidePage).apply {
            // 监听引导消失
            setOnGuideLayoutDismissListener { layout ->
                if (this@NewbieAddCharacterView.guideLayout === layout) {
                    // The identity check stops a stale layout's dismissal from clearing a newer
                    // overlay reference.
                    this@NewbieAddCharacterView.guideLayout = null
                }
                NewbieGuideView.newbieShowing = false
            }

            // This handler is shared by the overlay touch and the panel click. The callback runs
            // before remove(), so it executes while the overlay is still attached.
            val handleAddClick = {
                TraceManager.trace(
                    "人设市场",
                    "人设添加按钮引导_点击添加按钮",
                    true
                )
                callback.invoke()
                this@NewbieAddCharacterView.remove()
            }

            // 引导层点击关闭
            setGuideTouchListener { _, _ ->
                handleAddClick.invoke()
            }

            // 将引导层添加到 decorView
            decorView.addView(this, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ))
            // 信息视图：显示在引导层中
            val placeholderView = LayoutInflater.from(targetView.context)
                .inflate(R.layout.newbie_guide_personal_setting_one, this, false)
                .also { view ->
                    view.setOnClickListener {
                        handleAddClick.invoke()
                    }
                }

            // 计算 placeholderView 的位置（根据目标 View 位置动态计算）
            val placeholderWidth = dp2px(289)
            val placeholderHeight = dp2px(169)

            // The 289dp-wide panel's left edge is the highlight's right edge minus 298dp, so its
            // right edge sits 9dp left of the highlight's. At density 1 with right=340, leftMargin
            // is 42 and the panel ends at 331.
            val params = FrameLayout.LayoutParams(placeholderWidth, placeholderHeight)
            // 以高亮区域右边界为基准向左偏移
            params.leftMargin = highlightRect.right.toInt() - dp2px(298)
            // 使视图位于 targetView 下方 1dp
            params.topMargin = highlightRect.bottom.toInt() + dp2px(1)
            addView(placeholderView, params)
        }

        // 标记引导已显示
        NewbieGuideView.newbieGuidePersonal = true
        NewbieGuideView.newbieShowing = true

        // The persisted key makes the guide one-time across process restarts.
        MMKVUtil.setInformation("key_new_bie_personal_showed", true)
    }
}
