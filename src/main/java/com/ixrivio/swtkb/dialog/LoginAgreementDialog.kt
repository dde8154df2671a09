/*
 * Shows the agreement dialog: a text with two marked phrases that open web pages, plus an accept
 * button and a decline button. The companion show creates the dialog, stores the two callbacks on
 * it and hands it to the activity's fragment manager. initView then binds the text and wires the
 * buttons, and each button dismisses the dialog before running its callback. The link targets come
 * from two getters that read the stored URL when a link is tapped and fall back to fixed addresses
 * when nothing is stored.
 */
package com.ixrivio.swtkb.dialog

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ixrivio.base.dialog.AbstractFragmentDialog
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.isNullOrEmpty
import com.solroro.kbdheart.R
import com.solroro.kbdheart.databinding.DialogLoginAgreementBinding
import com.garsafen.chat.ui.WebViewActivity

/**
 * 登录前的用户协议与隐私协议确认弹窗
 */
class LoginAgreementDialog : AbstractFragmentDialog<DialogLoginAgreementBinding>(false, false) {

    override val layoutId: Int = R.layout.dialog_login_agreement
    var btnCancelListener: (() -> Unit)? = null
    /**
     * Runs after dismissal when the accept button is tapped. It defaults to a no-op, so initView
     * can invoke it without a null check.
     */
    var btnSureListener: () -> Unit = {}

    companion object {
        fun show(
            activity: FragmentActivity?,
            cancelListener: (() -> Unit)? = null,
            btnSureListener: () -> Unit,
        ) {
            // A missing or finishing activity gets no dialog, so neither callback will ever run.
            if (activity == null || activity.isFinishing) return
            LoginAgreementDialog().apply {
                this.btnSureListener = btnSureListener
                this.btnCancelListener = cancelListener
            }.show(activity.supportFragmentManager, "LoginAgreementDialog")
        }
    }

    override fun initView() {

        mDataBinding?.apply {
            tvDeal.text = buildAgreementText()
            // LinkMovementMethod is what makes the ClickableSpans respond to taps; without it the
            // styled phrases are drawn but cannot be clicked.
            tvDeal.movementMethod = LinkMovementMethod.getInstance()
            tvBtn.setOnClickListener {
                disMissDialog()
                btnSureListener.invoke()
            }
            tvBtnNo.setOnClickListener {
                disMissDialog()
                btnCancelListener?.invoke()
            }
        }
    }


    private fun buildAgreementText(): SpannableString {
        val text = getString(R.string.str_login_dialog_agree_content)
        // Both markers are looked up in the localized string, so the resource text has to contain
        // them exactly as written here.
        val userAgreementStart = text.indexOf("《用户协议》")
        val privacyStart = text.indexOf("《隐私协议》")
        val spannableString = SpannableString(text)
        // The span starts at the marker and runs for six characters, the length of the marker
        // including its brackets. For example, a marker found at index 8 covers 8 up to 14.
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.start(activity, "用户协议", userAgreementUrl)
                    // Setting the highlight color to transparent stops the TextView from leaving a
                    // tinted background on the tapped phrase.
                    mDataBinding?.tvDeal?.highlightColor = Color.TRANSPARENT
                }

                override fun updateDrawState(ds: TextPaint) {
                    // The default link look is replaced with the themed color, fake bold and no
                    // underline.
                    ds.color = resources.getColor(R.color.user_agreement_color)
                    ds.isFakeBoldText = true
                    ds.isUnderlineText = false
                }
            },
            userAgreementStart, userAgreementStart + 6,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.start(activity, "隐私政策", privacyUrl)
                    mDataBinding?.tvDeal?.highlightColor = Color.TRANSPARENT
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = resources.getColor(R.color.user_agreement_color)
                    ds.isFakeBoldText = true
                    ds.isUnderlineText = false
                }
            },
            privacyStart, privacyStart + 6,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    private val userAgreementUrl: String
        get() {
            // The value is read on every access, so a URL stored later is picked up without
            // recreating the dialog. An empty stored value is treated the same as a missing one.
            var information = MMKVUtil.getInformation("key_mm_kv_user_agreement", "")
            if (information.isNullOrEmpty()) {
                information = "https://app.example/agree/"
            }
            return information ?: ""
        }

    private val privacyUrl: String
        get() {
            var information = MMKVUtil.getInformation("key_mm_kv_privacy_agreement", "")
            if (information.isNullOrEmpty()) {
                information = "https://app.example/mprivacy/"
            }
            return information ?: ""
        }

}
