/*
 * Shows a three-step overlay guide on the keyboard-editing screen, only on the first time, using a
 * flag stored in MMKV. showAddCharacterGuide builds one page per highlighted view, each with a tap
 * handler in the companion. Tapping the first tip shows page index 1, tapping the second shows
 * page index 2, and tapping the third removes the overlay. NewbieGuideView.newbieShowing is shared
 * with other guides so that only one is on screen at a time. The handlers act only after
 * showAddCharacterGuide has set mController.
 */
package com.solroro.kbdheart.ui.guide

import android.view.Gravity
import android.view.View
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
import com.ixrivio.base.view.rounded.RoundedLinearLayout
import com.solroro.kbdheart.view.NewbieGuideAnchorRelativeGuide
import com.solroro.kbdheart.view.NewbieGuideRelativeGuide
import com.pelviro.kbdheart.R

class NewbieUpdateKeyboardGuide constructor(
    val activity: FragmentActivity?,
    val firstView: View, val secondView: View,
    val thirdView: View,
    val guideBackgroundColor: Int? = null, val anchorView: View? = null
) {

    /**
     * Stays null until showAddCharacterGuide builds the guide, so the companion handlers do
     * nothing before then because they use safe calls.
     */
    var mController: Controller? = null

    companion object {
        /**
         * Handles taps on page 0: it logs the end of the drag step and the start of the delete
         * step, then moves to page index 1.
         */
        fun onDragButtonClicked(guide: NewbieUpdateKeyboardGuide, view: View) {
            TraceManager.trace("我的键盘", "我的键盘拖动按钮引导", true)
            TraceManager.trace("我的键盘", "我的键盘删除按钮引导")
            guide.mController?.showPage(1)
        }

        /**
         * The save step is the last page, so a tap here ends the guide instead of moving on.
         */
        fun onSaveButtonClicked(guide: NewbieUpdateKeyboardGuide, view: View) {
            TraceManager.trace("我的键盘", "我的键盘保存按钮引导", true)
            guide.mController?.remove()
        }

        /**
         * Handles taps on page 1: it logs the end of the delete step and the start of the save
         * step, then moves to page index 2.
         */
        fun onDeleteButtonClicked(guide: NewbieUpdateKeyboardGuide, view: View) {
            TraceManager.trace("我的键盘", "我的键盘删除按钮引导", true)
            TraceManager.trace("我的键盘", "我的键盘保存按钮引导")
            guide.mController?.showPage(2)
        }
    }

    /**
     * Keeps the page's default background when no colour was given, and returns the same page so
     * the builder calls can chain.
     */
    private fun GuidePage.applyBackgroundColor(): GuidePage {
        guideBackgroundColor?.let {
            setBackgroundColor(guideBackgroundColor)
        }
        return this
    }

    fun showAddCharacterGuide() {
        if (activity == null) {
            return
        }
        // Returns early while any other guide is on screen, so overlays never stack.
        if (NewbieGuideView.newbieShowing) return
        // Once the guide has been shown, later calls only set the in-memory flag and build
        // nothing.
        if (MMKVUtil.getInformation("key_new_bie_my_keyboard_showed", false)) {
            NewbieGuideView.newbieGuideMyKeyboard = true
            return
        }
        // The first page highlights the rl_container child inside firstView, not firstView itself.
        val llContainer = firstView.findViewById<RoundedLinearLayout>(R.id.rl_container)
        TraceManager.trace("我的键盘", "我的键盘拖动按钮引导")
        val followHightLight = HighlightOptions.Builder()
            .setRelativeGuide(
                RelativeGuide(
                    R.layout.newbie_guide_update_keyboard_one, Gravity.BOTTOM
                )
            )
            .setOnClickListener { view -> onDragButtonClicked(this, view) }
            .build()
        // The second tip is placed through the anchor-relative guide with offsets of 75dp and
        // 120dp, unlike the gravity-based tips on pages 0 and 2.
        val modificationHightLight = HighlightOptions.Builder()
            .setRelativeGuide(
                NewbieGuideAnchorRelativeGuide(
                    R.layout.newbie_guide_update_keyboard_two, dp2px(75), dp2px(120)
                )
            )
            .setOnClickListener { view -> onDeleteButtonClicked(this, view) }
            .build()
        val deleteHighLight = HighlightOptions.Builder()
            .setRelativeGuide(
                NewbieGuideRelativeGuide(
                    R.layout.newbie_guide_update_keyboard_three, Gravity.TOP
                )
            )
            .setOnClickListener { view -> onSaveButtonClicked(this, view) }
            .build()

        val builder = NewbieGuide.with(activity)
            .setLabel("newbieGuidePersonal")
            .setShowCounts(100)
            .alwaysShow(false)
        // Anchors the overlay only when an anchorView was passed; otherwise the builder keeps its
        // default anchor.
        anchorView?.let {
            builder.anchor(anchorView)
        }
        mController = builder
            .addGuidePage(
                GuidePage()
                    .applyBackgroundColor()
                    .addHighLightWithOptions(
                        llContainer,
                        HighLight.Shape.ROUND_RECTANGLE,
                        dp2px(12),
                        0,
                        followHightLight
                    )
            )
            .addGuidePage(
                GuidePage()
                    .applyBackgroundColor()
                    .addHighLightWithOptions(
                        secondView,
                        HighLight.Shape.CIRCLE,
                        dp2px(8),
                        0,
                        modificationHightLight
                    )
            )
            .addGuidePage(
                GuidePage()
                    .applyBackgroundColor()
                    .addHighLightWithOptions(
                        thirdView,
                        HighLight.Shape.ROUND_RECTANGLE,
                        dp2px(30),
                        0,
                        deleteHighLight
                    )
            )
            .setOnGuideChangedListener(object : OnGuideChangedListener {
                // Saves the shown flag as soon as the overlay appears, so the guide is not shown
                // again even if the user leaves it partway through.
                override fun onShowed(controller: Controller?) {
                    NewbieGuideView.newbieGuideMyKeyboard = true
                    NewbieGuideView.newbieShowing = true
                    MMKVUtil.setInformation("key_new_bie_my_keyboard_showed", true)
                }

                // Releasing the shared flag here lets other guides show after this one is gone.
                override fun onRemoved(controller: Controller?) {
                    NewbieGuideView.newbieShowing = false
                }

            })
            .build()
        // Checked again right before show(), and the flag is set before the overlay appears, so no
        // other guide can start in between.
        if (NewbieGuideView.newbieShowing) {
            return
        }
        NewbieGuideView.newbieShowing = true
        mController?.show()
    }


}
