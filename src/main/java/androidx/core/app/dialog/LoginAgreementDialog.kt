/*
 * Shows a login agreement dialog. Its text comes from a string resource, and two bracketed titles
 * inside it become tappable links. Each link opens WebViewActivity with a page title and an
 * address. The confirm button dismisses the dialog and then calls btnSureListener. The cancel
 * button dismisses it and then calls the optional cancel listener. show() returns nothing, and it
 * quietly does nothing for a null or finishing activity.
 */
package androidx.core.app.dialog

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ixrivio.base.dialog.AbstractFragmentDialog
import com.solroro.kbdheart.ui.WebViewActivity
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.DialogLoginAgreementBinding

class LoginAgreementDialog : AbstractFragmentDialog<DialogLoginAgreementBinding>(false, false) {

    companion object {

        /**
         * The cancel callback is optional and the confirm callback is required. No instance is
         * returned, so the caller cannot dismiss the dialog directly.
         */
        fun show(
            activity: FragmentActivity?,
            cancelListener: (() -> Unit)? = null,
            btnSureListener: () -> Unit

        ) {
            activity ?: return
            if (activity.isFinishing) return
            val dialog = LoginAgreementDialog()
            dialog.btnSureListener = btnSureListener
            dialog.btnCancelListener = cancelListener
            dialog.show(activity.supportFragmentManager, "LoginAgreementDialog")


        }

    }

    override val layoutId: Int = R.layout.dialog_login_agreement

    /**
     * This is the address the second link opens.
     */
    private fun getPrivacyAgreement(): String {
        return "https://app.example/privacy/"
    }

    /**
     * Each title is located by indexOf in the resource text, and a span covers exactly its
     * characters. Each bracketed title is 6 characters long, so a title at index 10 is spanned
     * over 10 to 16 with exclusive ends.
     */
    private fun getSpan(): SpannableString {
        val content = getString(R.string.str_login_dialog_agree_content)
        val indexUser = content.indexOf("《用户协议》")
        val indexPrivacy = content.indexOf("《隐私协议》")
        val spannableString = SpannableString(content)
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.start(activity, "用户协议", getUserAgreementUrl())
                    // Making the highlight transparent clears the tinted background that the
                    // tapped link would otherwise keep.
                    mDataBinding?.tvDeal?.highlightColor = Color.TRANSPARENT
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Each link is drawn in the agreement colour, in bold, and without the default
                    // ClickableSpan underline.
                    ds.color = resources.getColor(R.color.user_agreement_color)
                    ds.isFakeBoldText = true
                    ds.isUnderlineText = false
                }
            },
            indexUser,
            indexUser + "《用户协议》".length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The privacy link opens its own address under a separate page title.
                    WebViewActivity.start(activity, "隐私政策", getPrivacyAgreement())
                    mDataBinding?.tvDeal?.highlightColor = Color.TRANSPARENT
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = resources.getColor(R.color.user_agreement_color)
                    ds.isFakeBoldText = true
                    ds.isUnderlineText = false
                }
            },
            indexPrivacy,
            indexPrivacy + "《隐私协议》".length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannableString
    }

    private fun getUserAgreementUrl(): String {
        return "https://app.example/agreement/"
    }

    /**
     * show() fills these in before the dialog appears. With no cancel listener, the cancel button
     * only dismisses.
     */
    var btnCancelListener: (() -> Unit)? = null
    var btnSureListener: () -> Unit = {}

    override fun initView() {

        mDataBinding?.apply {
            tvDeal.text = getSpan()
            // LinkMovementMethod routes taps to the ClickableSpan onClick handlers. Without it the
            // links would be drawn but would not respond.
            tvDeal.movementMethod = LinkMovementMethod.getInstance()

            tvBtn.setOnClickListener {
                // The dialog is dismissed before each callback runs. A callback that opens another
                // screen or dialog therefore does so after this one has been asked to close.
                disMissDialog()
                btnSureListener.invoke()
            }

            tvBtnNo.setOnClickListener {
                disMissDialog()
                btnCancelListener?.invoke()
            }
        }
    }


}
