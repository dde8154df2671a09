/*
 * Shows a follow-up dialog after a membership purchase, with an image taken from the remote
 * config's mentor background URL. The companion show returns early if the activity is gone or
 * finishing. If the URL is blank, it calls the callback at once so the caller's flow goes on
 * without a dialog. Otherwise it stores the callback and adds the fragment, but only while the
 * fragment manager has not saved state. initView records an exposure trace, loads and sizes the
 * image, and wires the close and image clicks. Both clicks run the callback before dismissing.
 */
package androidx.core.app.dialog

import android.annotation.SuppressLint
import android.widget.LinearLayout
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.trace.TraceManager
import androidx.fragment.app.FragmentActivity
import com.ixrivio.base.dialog.AbstractFragmentDialog
import com.ixrivio.base.utils.glide.GlideUtils
import com.solroro.kbdheart.ui.WebViewActivity
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.DialogPaySuccessMentorBinding

/**
 * 购买会员后  情感导师入口弹窗
 */
class PaySuccessMentorDialog :
    AbstractFragmentDialog<DialogPaySuccessMentorBinding>(false, false) {

    override val layoutId: Int = R.layout.dialog_pay_success_mentor

    /**
     * Continuation callback: it runs on the close click, on the image click, or in place of the
     * dialog when there is no image URL.
     */
    private var btnListener: (() -> Unit)? = null

    @SuppressLint("SetTextI18n")
    override fun initView() {
        TraceManager.trace("情感导师入口", "", false, "购买会员后情感导师弹窗")

        mDataBinding?.apply {
            ivClose.setOnClickListener {
                btnListener?.invoke()
                this@PaySuccessMentorDialog.disMissDialog()
            }
            // Read again from config; a blank value here skips loading, so the image view keeps
            // its layout defaults.
            val adUrl = GlobalConfig.configBean?.mentorBgUrl ?: ""
            if (adUrl.isNotBlank()) {
                GlideUtils.loadUrl(
                    context, adUrl,
                ) { bp ->
                    val lp = ivImg.layoutParams
                    (lp as LinearLayout.LayoutParams).apply {
                        // The view takes the bitmap's pixel size, so a 600x800 bitmap gives a
                        // 600x800 px view; the cast requires the parent to be a LinearLayout.
                        width = bp.width
                        height = bp.height
                    }
                    // Assigning the params back makes the view request a new layout with the new
                    // size.
                    ivImg.layoutParams = lp
                    ivImg.setImageBitmap(bp)
                }
            }

            ivImg.setOnClickListener {
                TraceManager.trace("情感导师入口", "点击banner弹窗按钮", true, "购买会员后情感导师弹窗")

                btnListener?.invoke()
                // The link comes from the banner link URL in config, and is an empty string when
                // no config is loaded.
                WebViewActivity.start(
                    context, "情感导师",
                    GlobalConfig.configBean?.adHomeBannerLinkUrl ?: "", "购买会员后情感导师弹窗"
                )
                disMissDialog()
            }
        }
    }


    companion object {
        fun show(activity: FragmentActivity?, btnListener: (() -> Unit)? = null) {
            if (activity == null || activity.isFinishing) {
                return
            }
            val adUrl = GlobalConfig.configBean?.mentorBgUrl ?: ""
            // banner图 为空 不显示弹窗
            if (adUrl.isBlank()) {
                btnListener?.invoke()
                return
            }

            PaySuccessMentorDialog().apply {
                this.btnListener = btnListener
            }.apply {
                if (!activity.supportFragmentManager.isStateSaved) { //表示此activity对象没有保存状态，即没有调用过onSaveInstanceState()方法
                    // When state is already saved nothing is added, so neither the dialog nor the
                    // callback runs.
                    activity.supportFragmentManager.beginTransaction().add(this, "mentorDialog")
                        .commit()
                }
            }
        }
    }
}
