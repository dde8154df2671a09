/*
 * Asks the user to accept the user agreement and privacy policy before going on. show builds the
 * dialog with a callback for the agree button and shows it through the activity's fragment
 * manager. initView logs the display, then wires the buttons: disagree dismisses the dialog and
 * finishes the host activity, and agree runs the callback and then dismisses. The agreement text
 * comes from a string resource filled with the app name twice, and it has clickable spans on the
 * two bracketed titles that open WebViewActivity with URLs from GlobalConfig.
 */
package com.ixrivio.swtkb.dialog

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ixrivio.base.analysis.TrackUtil
import com.ixrivio.base.dialog.AbstractFragmentDialog
import com.ixrivio.base.utils.getAppName
import com.ixrivio.swtkb.datasupply.GlobalConfig
import com.solroro.kbdheart.R
import com.solroro.kbdheart.databinding.DialogUserAgreementBinding
import com.garsafen.chat.ui.WebViewActivity

/**
 * Because cancelable is false, only the two buttons can close the dialog.
 */
class UserAgreementDialog : AbstractFragmentDialog<DialogUserAgreementBinding>(dimEnable = false, cancelable = false) {

    companion object {
        /**
         * 展示用户协议弹窗的公共方法
         * @param activity 上下文Activity
         * @param btnSureListener 同意协议按钮点击监听器
         */
        fun show(
            activity: FragmentActivity?,
            btnSureListener: () -> Unit,
        ) {
            // 校验Activity有效性
            if (activity == null || activity.isFinishing) return

            // 构建并显示弹窗
            val dialog = UserAgreementDialog().apply {
                this.btnSureListener = btnSureListener
            }
            // DialogFragment.show commits its own transaction under this tag.
            dialog.show(activity.supportFragmentManager, "userAgreementDialog")
        }
    }

    override val layoutId: Int
        get() = R.layout.dialog_user_agreement

    // 同意协议回调
    var btnSureListener: () -> Unit = {}

    // 不同意协议回调
    var btmCancelListener: () -> Unit = {}

    /**
     * 生成带点击高亮的用户协议/隐私政策文本
     */
    private fun buildAgreementText(): SpannableString {
        // 基础文本拼接
        val baseText = getString(R.string.str_user_agreement, getAppName(), getAppName())
        // 定位协议/隐私政策文字位置
        val userAgreementStart = baseText.indexOf("《用户协议》")
        // The resource text must contain both bracketed titles; if one is missing, indexOf returns
        // -1 and setSpan throws.
        val privacyStart = baseText.indexOf("《隐私政策》")
        // 构建富文本
        val spanBuilder = SpannableString(baseText)
        // 用户协议点击事件
        val userAgreementSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Opens the agreement URL in WebViewActivity; clearing highlightColor stops the
                // tap highlight from staying on the link.
                WebViewActivity.start(context, "用户协议", GlobalConfig.userAgreementUrl)
                // 重置高亮色避免覆盖
                mDataBinding?.tvDeal?.highlightColor = Color.TRANSPARENT
            }

            override fun updateDrawState(ds: TextPaint) {
                // Draws the link in the app's agreement color, bold and without the default
                // underline.
                ds.color = resources.getColor(R.color.user_agreement_color)
                ds.isFakeBoldText = true
                ds.isUnderlineText = false
            }
        }
        // 隐私政策点击事件
        val privacySpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.start(context, "隐私政策", GlobalConfig.privacyAgreement)
                // 重置高亮色避免覆盖
                mDataBinding?.tvDeal?.highlightColor = Color.TRANSPARENT
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = resources.getColor(R.color.user_agreement_color)
                ds.isFakeBoldText = true
                ds.isUnderlineText = false
            }
        }
        // 设置富文本样式
        spanBuilder.setSpan(userAgreementSpan, userAgreementStart, userAgreementStart + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Each span covers six characters, the length of a title with its brackets, such as
        // 《隐私政策》.
        spanBuilder.setSpan(privacySpan, privacyStart, privacyStart + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanBuilder
    }

    override fun initView() {
        // 埋点
        TrackUtil.traceDealDialog("agreement_dialog", "agreement_dialog_show")

        // The display event is logged even when there is no binding.
        val binding = mDataBinding ?: return

        // 点击事件
        binding.tvBtnNo.setOnClickListener {
            disMissDialog()
            // Disagreeing also finishes the host activity, so the user cannot use it without
            // agreeing.
            activity?.finish()
        }
        binding.tvBtn.setOnClickListener {
            btnSureListener.invoke()
            disMissDialog()
        }

        // 设置协议文本
        binding.tvDeal.text = buildAgreementText()
        // LinkMovementMethod is needed for the ClickableSpan onClick handlers to receive taps.
        binding.tvDeal.movementMethod = LinkMovementMethod.getInstance()
    }
}
