/*
 * Shows onboarding guides on a FragmentActivity through the NewbieGuide library: a two-page guide
 * for the experience keyboard and a single-page guide for the home screen. Each show method does
 * nothing when the activity or target is missing or its companion flag is already set. It then
 * builds a controller, stores it in guideController and shows it. The library callbacks onShowed
 * and onRemoved update the companion flags. Those flags are static and therefore shared by every
 * instance in the process. The home guide also persists a shown flag in MMKV, so it stays hidden
 * after a restart.
 */
package com.solroro.kbdheart.ui.guide

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.trace.TraceManager
import androidx.fragment.app.FragmentActivity
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.app.hubert.guide.model.HighlightOptions
import com.app.hubert.guide.model.RelativeGuide
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.dp2px
import com.solroro.kbdheart.utils.InputUtil
import com.pelviro.kbdheart.R

class NewbieGuideView(private val activity: FragmentActivity?, private val targetView: View? = null) {
    /**
     * Holds the controller from the most recent show call. It stays null until one runs, so
     * remove() does nothing before that.
     */
    private var guideController: Controller? = null

    fun remove() {
        guideController?.remove()
    }

    fun showExperienceGuide(removeCallback: (() -> Unit)? = null, callback: (Controller) -> Unit) {
        val holder = activity ?: return
        val view = targetView ?: return
        // This flag is set in onShowed and cleared in onRemoved, so the experience guide can be
        // shown again after it has been removed.
        if (newbieGuideExperience) {
            return
        }
        TraceManager.trace("体验键盘", "体验键盘复制按钮引导")
        guideController = NewbieGuide.with(holder)
            .setLabel("newbieGuideExperience")
            .setShowCounts(100)
            .alwaysShow(true)
            .addGuidePage(
                GuidePage()
                    .addHighLightWithOptions(
                        view,
                        HighLight.Shape.ROUND_RECTANGLE,
                        dp2px(8),
                        0,
                        HighlightOptions.Builder().isFetchLocationEveryTime(true).build()
                    )
                    .setLayoutRes(R.layout.newbie_guide_experience)
                    .setEverywhereCancelable(false)
                    .setOnLayoutInflatedListener { overlay, controller ->
                        val ivImg = overlay.findViewById<AppCompatImageView>(R.id.iv_img)
                        val container = overlay.findViewById<FrameLayout>(R.id.fl_guide_container)
                        // Posting waits until the container has been laid out, so both locations
                        // are valid. The attachment check skips the work if the target has left
                        // the window by then.
                        container.post {
                            val anchorView = targetView ?: return@post
                            if (!anchorView.isAttachedToWindow) return@post
                            val anchorLoc = IntArray(2)
                            val containerLoc = IntArray(2)
                            anchorView.getLocationInWindow(anchorLoc)
                            container.getLocationInWindow(containerLoc)
                            // Example: anchor y 500, container y 100 and an anchor height of 60
                            // give a topMargin of 460, placing the image just below the target.
                            val relativeTop = anchorLoc[1] - containerLoc[1]

                            val targetY = relativeTop + anchorView.height
                            val params = ivImg.layoutParams as FrameLayout.LayoutParams
                            params.topMargin = targetY
                            ivImg.layoutParams = params
                        }
                        // 初始化一个空的监听器
                        newBieListener = { }
                        // Turning off clickability on the first tap stops a second tap from
                        // switching pages and calling back twice. Page 1 is the dimmed,
                        // non-cancelable page, so the callback receives the controller and must
                        // remove the guide later.
                        container.setOnClickListener {
                            container.isClickable = false
                            controller.showPage(1)
                            callback.invoke(controller)
                            TraceManager.trace("体验键盘", "体验键盘复制按钮引导", true)
                        }
                    }
            )
            .addGuidePage(
                GuidePage()
                    .setBackgroundColor(0xB2000000.toInt())
                    .setEverywhereCancelable(false)
            )
            .setOnGuideChangedListener(object : OnGuideChangedListener {
                override fun onShowed(controller: Controller?) {
                    newbieGuideExperience = true
                    newbieShowing = true
                }

                // Removal also clears newbieGuideMyKeyboard, besides resetting this guide's own
                // flags.
                override fun onRemoved(controller: Controller?) {
                    newbieGuideExperience = false
                    newbieGuideMyKeyboard = false
                    newbieShowing = false
                    removeCallback?.invoke()
                }
            })
            .build()
        guideController?.show()
    }

    fun showHomeGuide(newbieRemoveCallBack: () -> Unit) {
        val holder = activity ?: return
        val view = targetView ?: return

        // The in-memory flag is checked first. A stored MMKV flag then sets it, so later calls
        // skip the stored read.
        if (newbieGuideHome) {
            return
        }
        if (MMKVUtil.getInformation("key_new_bie_home_showed", false)) {
            newbieGuideHome = true
            return
        }
        TraceManager.trace("首页", "体验键盘按钮引导")
        // The 30dp radius matches the highlight radius below, so the white 2dp stroke traces the
        // edge of the cut-out.
        val cornerRadius = dp2px(30).toFloat()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = dp2px(2).toFloat()
        }
        // RelativeGuide places the home hint layout below the highlight. A click on the highlight
        // goes to onHomeGuideClick.
        val options = HighlightOptions.Builder()
            .setRelativeGuide(RelativeGuide(R.layout.newbie_guide_home, Gravity.BOTTOM))
            .setOnHighlightDrewListener { canvas, rectF ->
                drawRoundHighlight(
                    cornerRadius,
                    paint,
                    canvas,
                    rectF
                )
            }
            .setOnClickListener { root ->
                onHomeGuideClick(this, root)
            }
            .build()
        guideController = NewbieGuide.with(holder)
            .setLabel("newbieGuideHome")
            .setShowCounts(100)
            .alwaysShow(true)
            .addGuidePage(
                GuidePage()
                    .addHighLightWithOptions(
                        view,
                        HighLight.Shape.ROUND_RECTANGLE,
                        dp2px(30),
                        0,
                        options,
                    )

            )
            .setOnGuideChangedListener(object : OnGuideChangedListener {
                override fun onShowed(controller: Controller?) {
                    newbieGuideHome = true
                    newbieShowing = true
                }

                // The shown state is persisted only on removal, and newbieGuideHome stays true, so
                // this guide is not offered again in this process.
                override fun onRemoved(controller: Controller?) {
                    newbieShowing = false
                    MMKVUtil.setInformation("key_new_bie_home_showed", true)
                    newbieRemoveCallBack()
                }
            })
            .show()
    }

    companion object {
        /**
         * Process-wide flags shared by all instances; newbieShowing is true while either guide is
         * on screen.
         */
        var newbieShowing = false
        var newbieGuideHome = false
        var newbieGuideExperience = false
        var newbieGuidePersonal = false
        var newBieListener: (() -> Unit)? = null
        var personalShowedListener: (() -> Unit)? = null
        var newbieGuideMyKeyboard = false

        private fun onHomeGuideClick(
            instance: NewbieGuideView,
            root: android.view.View,
        ) {
            val context =
                instance.targetView?.context ?: return
            // Permission counts as granted only when the input method is both added and selected.
            val isGranted =
                InputUtil.isIMSAdded(context) && InputUtil.isSelectedInputMethod(
                    context
                )
            TraceManager.trace("首页", "体验键盘按钮引导_点击按钮", true)
            // A granted user goes straight to the experience screen. Without permission, VIP users
            // are sent to the permission screen with code 102, and everyone else still reaches the
            // experience screen.
            if (isGranted) {
                GuideExperienceActivity.start(context)
            } else {
                if (GlobalConfig.isVip) {
                    GuidePermissionActivity.start(context, 102)
                } else {
                    GuideExperienceActivity.start(context)
                }
            }
            // The guide is removed after navigation starts, which lets onRemoved persist the shown
            // flag and run the caller's callback.
            instance.guideController?.remove()
        }

        private fun drawRoundHighlight(
            cornerRadius: Float,
            paint: Paint,
            canvas: Canvas,
            rectF: RectF
        ) {
            // Draws only an outline, because the paint uses stroke style, over the highlight
            // rectangle the library passes in.
            canvas.drawRoundRect(
                rectF,
                cornerRadius,
                cornerRadius,
                paint
            )
        }

    }

}
