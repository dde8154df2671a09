/*
 * Shows a full-screen "become a member" prompt inside a host container when the keyboard has no
 * free uses left. Construction takes over the host: it clears the host, shows it with a backdrop,
 * and adds this view to fill it. bindPromotion then reads the promotion config from the home data
 * and closes the prompt at once if none is present. Three views share one listener that opens the
 * subscription screen. The VIP type recorded at bind time is compared on each window show, so the
 * prompt closes itself once the user has become a VIP.
 */
package com.garsafen.chat.service.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.getAppName
import com.ixrivio.swtkb.datasupply.GlobalConfig
import com.ixrivio.swtkb.datasupply.trace.TraceManager
import com.solroro.kbdheart.R
import com.garsafen.chat.bean.HomeBean
import com.garsafen.chat.ui.subscribe.VipActivity
import com.garsafen.chat.utils.SchemeUtil

/**
 * 键盘页「无免费次数」解锁会员弹窗。
 */
@SuppressLint("ViewConstructor")
class KbNoFreeTimesDialog(
    context: Context,
    val pParent: FrameLayout,
) : FrameLayout(context, null, 0) {

    private lateinit var immOpenButton: TextView
    private lateinit var closeButton: ImageView
    private lateinit var titleText: TextView
    private lateinit var buttonBackground: ImageView
    private lateinit var crownImage: ImageView

    /**
     * Snapshot of the VIP type taken at bind time, used by onWindowVisibilityChanged to notice a
     * change.
     */
    var vipType: Int = 0
    var promotion: HomeBean.Promotion? = null

    init {
        pParent.visibility = View.VISIBLE
        pParent.removeAllViews()
        pParent.setBackgroundColor(0xB2000000.toInt())
        LayoutInflater.from(context).inflate(
            R.layout.kb_no_free_times_dialog,
            this,
        )
        pParent.addView(this)
        (layoutParams as LayoutParams).run {
            width = LayoutParams.MATCH_PARENT
            height = LayoutParams.MATCH_PARENT
            layoutParams = this
        }
        immOpenButton = findViewById(R.id.tv_imm_open)
        closeButton = findViewById(R.id.iv_no_free_close)
        titleText = findViewById(R.id.tv_no_free_title)
        buttonBackground = findViewById(R.id.iv_no_free_btn_bg)
        crownImage = findViewById(R.id.iv_no_free_crown)
        bindPromotion()
    }

    private fun bindPromotion() {
        vipType = GlobalConfig.getVipType()
        val data = GlobalConfig.getHomeBean()?.kbNoFreeTimes
        promotion = data
        if (data == null) {
            hideDialog()
            return
        }
        titleText.text = "成为${getAppName()}会员"
        TraceManager.trace("键盘无次数解锁会员弹窗")

        // Consumes taps on the backdrop, so tapping outside the content does not close the prompt;
        // only closeButton does.
        setOnClickListener { }
        closeButton.setOnClickListener { hideDialog() }

        val openListener = OnClickListener {
            // All three views share the debounce key of tv_imm_open, so a tap on any of them
            // blocks the others for the same interval.
            if (checkAntiShake(R.id.tv_imm_open)) return@OnClickListener
            TraceManager.trace("键盘无次数解锁会员弹窗", null, true, null, null)
            // Navigation is posted 50 ms after the trace call instead of running inside the click.
            immOpenButton.postDelayed({
                val bundle = Bundle().apply {
                    putString("trace_type", "键盘无次数解锁会员弹窗进订阅")
                }
                SchemeUtil.checkLoginGoActivity(
                    context,
                    "/no_free_times_to_subscribe",
                    VipActivity::class.java,
                    bundle,
                )
            }, 50)
        }
        immOpenButton.setOnClickListener(openListener)
        buttonBackground.setOnClickListener(openListener)
        crownImage.setOnClickListener(openListener)
    }

    fun dismissIfVip() {
        if (GlobalConfig.isVip()) {
            hideDialog()
        }
    }

    private fun hideDialog() {
        // Closing means emptying and hiding the host; the host is reused on the next construction.
        pParent.removeAllViews()
        pParent.visibility = View.GONE
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Re-checks only when the window becomes visible and the VIP type differs from the
        // snapshot; the prompt then closes only if isVip is true.
        if (
            visibility == View.VISIBLE &&
            vipType != GlobalConfig.getVipType()
        ) {
            dismissIfVip()
        }
    }
}
