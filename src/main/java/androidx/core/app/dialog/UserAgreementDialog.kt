/*
 * Asks the user to accept the user agreement and privacy policy before using the app. The body
 * text is formatted with the app name, and each policy title inside it becomes a styled
 * ClickableSpan that opens a WebViewActivity with the matching URL from GlobalConfig. Declining
 * dismisses the dialog and finishes the host activity. Accepting runs btnSureListener first, then
 * dismisses.
 */
package androidx.core.app.dialog

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.app.datasupply.GlobalConfig
import androidx.fragment.app.FragmentActivity
import com.ixrivio.base.analysis.TrackUtil
import com.ixrivio.base.dialog.AbstractFragmentDialog
import com.ixrivio.base.utils.getAppName
import com.solroro.kbdheart.ui.WebViewActivity
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.DialogUserAgreementBinding

class UserAgreementDialog : AbstractFragmentDialog<DialogUserAgreementBinding>(
    false,
    false
) {
    override val layoutId: Int = R.layout.dialog_user_agreement

    var btnSureListener: () -> Unit = {}
    var btmCancelListener: () -> Unit = {}

    companion object {
        fun show(activity: FragmentActivity?, btnSureListener: () -> Unit) {
            if (activity != null && !activity.isFinishing) {
                UserAgreementDialog().also {
                    it.btnSureListener = btnSureListener
                }.show(activity.supportFragmentManager, "userAgreementDialog")
            }
        }
    }

    private fun getDealSpan(): SpannableString {
        // The app name fills both format placeholders of the agreement string.
        val dealStr = getString(R.string.str_user_agreement, getAppName(), getAppName())
        // indexOf returns the first occurrence, and -1 if the title is missing, so both bracketed
        // titles must appear in the formatted string for the span ranges below to be valid.
        val dealIndexUa = dealStr.indexOf("《用户协议》")
        val dealIndexPs = dealStr.indexOf("《隐私政策》")
        val spanString = SpannableString(dealStr)
        // The end index adds 6, the title's length including both brackets, so the link covers
        // exactly the title: a title starting at 12 gets the span 12 until 18, end exclusive.
        spanString.setSpan(
            object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    // Replaces the default link look with a custom colour, bold text and no
                    // underline.
                    ds.color = resources.getColor(R.color.user_agreement_color)
                    ds.isFakeBoldText = true
                    ds.isUnderlineText = false
                }

                override fun onClick(view: View) {
                    WebViewActivity.start(
                        context,
                        "用户协议",
                        GlobalConfig.userAgreementUrl
                    )
                    // Clearing the highlight after a click stops the tapped link from keeping a
                    // coloured selection background.
                    mDataBinding?.tvDeal?.highlightColor = Color.TRANSPARENT
                }
            },
            dealIndexUa,
            dealIndexUa + 6,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Same styling and range rule as the first span, applied to the privacy policy title.
        spanString.setSpan(
            object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = resources.getColor(R.color.user_agreement_color)
                    ds.isFakeBoldText = true
                    ds.isUnderlineText = false
                }

                override fun onClick(view: View) {
                    WebViewActivity.start(
                        context, "隐私政策", GlobalConfig.privacyAgreement)
                    mDataBinding?.tvDeal?.highlightColor = Color.TRANSPARENT
                }
            },
            dealIndexPs,
            dealIndexPs + 6,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spanString
    }


    override fun initView() {
        TrackUtil.traceDealDialog("agreement_dialog", "agreement_dialog_show")
        mDataBinding?.apply {
            tvBtnNo.setOnClickListener {
                disMissDialog()
                // Declining closes the host activity as well; activity is null once the fragment
                // is detached, and then only the dialog closes.
                activity?.finish()
            }
            tvBtn.setOnClickListener {
                // The listener runs before dismissal, while the dialog is still attached.
                btnSureListener()
                disMissDialog()
            }
            tvDeal.text = getDealSpan()
            // Without LinkMovementMethod the TextView never sends touches to the ClickableSpans,
            // so their onClick would not fire.
            tvDeal.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
