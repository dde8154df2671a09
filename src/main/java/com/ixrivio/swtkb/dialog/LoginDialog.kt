/*
 * Shows a login prompt with two entries that both open LoginActivity, one plainly and one with an
 * is_bind extra, and reports the result back through btnSureListener. The companion show builds
 * the dialog, stores the title and callbacks on it, and adds it through a fragment transaction.
 * initView then registers the activity-result launcher, wires the buttons and builds the agreement
 * text. The agreement checkbox state lives in agreementChecked; it starts unchecked on each view
 * setup and is saved through GlobalConfig on every toggle. Leaving through the close icon or the
 * back key removes the stored start page parameters.
 */
package com.ixrivio.swtkb.dialog

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.ixrivio.base.analysis.TrackUtil
import com.ixrivio.base.dialog.AbstractFragmentDialog
import com.ixrivio.base.dialog.FragmentDialogAnimType
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.isNullOrEmpty
import com.ixrivio.swtkb.datasupply.GlobalConfig
import com.ixrivio.swtkb.datasupply.trace.TraceManager
import com.solroro.kbdheart.R
import com.solroro.kbdheart.databinding.DialogLoginBinding
import com.garsafen.chat.ui.WebViewActivity
import com.garsafen.chat.ui.login.LoginActivity

class LoginDialog : AbstractFragmentDialog<DialogLoginBinding>(false,false) {

    override val layoutId: Int = R.layout.dialog_login
    override var animType: FragmentDialogAnimType = FragmentDialogAnimType.FADE_IN
    /**
     * Shown as the heading; when it is null, a built-in default title is used instead.
     */
    var title: String? = null
    var btnCancelListener: (() -> Unit)? = null
    var btnSureListener:(code:Int)-> Unit ={}
    /**
     * Assigned in registerLoginLauncher. The buttons reach it through safe calls, so they do
     * nothing until registration has happened.
     */
    private var loginLauncher: ActivityResultLauncher<Intent>? = null
    private var agreementChecked = false



    companion object {
        const val LOGIN_BTN_CODE_HUAWEI = 3
        fun show(  activity: FragmentActivity?,
                   title:String? = null,
                   btnCancelListener: (() -> Unit)? = null,
                   btnSureListener:(code:Int)-> Unit,
        ): LoginDialog? {
            // Returns null instead of a dialog when there is no usable activity, so callers have
            // to handle a null result.
            if (activity == null || activity.isFinishing) return null

            val dialog = LoginDialog().apply {
                this.title = title
                this.btnSureListener = btnSureListener
                this.btnCancelListener = btnCancelListener
            }
            activity.supportFragmentManager.let { fragmentManager ->
                if (fragmentManager.isStateSaved) {
                    return null
                } else {
                    fragmentManager.beginTransaction().add(dialog,"loginDialog").commit()
                }
            }
            return dialog
        }
    }


    override fun initView() {
        TraceManager.trace("账户登录弹窗")
        // registerForActivityResult has to be called before the fragment is started, which is why
        // registration comes first in view setup.
        registerLoginLauncher()

        GlobalConfig.checkAgreementLogin()
        // The checkbox always starts unchecked here, whatever value GlobalConfig has saved before.
        agreementChecked = false
        TrackUtil.onEvent("agreement_dialog","agreement_dialog_show")
        mDataBinding?.apply {

            tvTitle.text = title?:"温馨提示"

            ivClose.setOnClickListener {
                disMissDialog()
                btnCancelListener?.invoke()
                clearStartPageParams()
            }

            flWxLogin.setOnClickListener {
                // The launch goes ahead only when checkAntiShake returns false for this view's id.
                if (!checkAntiShake(it.id)){
                    TraceManager.trace("账户登录弹窗", "登录已有账户", true)
                    loginLauncher?.launch(
                        Intent(requireContext(), LoginActivity::class.java)
                    )
                }
            }

            flPhoneLogin.setOnClickListener {
                if (!checkAntiShake(it.id)){
                    TraceManager.trace("账户登录弹窗", "游客账户绑定手机号", true)
                    // Opens the same screen as the other entry, but with is_bind set to true.
                    loginLauncher?.launch(Intent(requireContext(), LoginActivity::class.java).putExtra("is_bind",true))
                }
            }
            updateCheckbox(this, agreementChecked)
            vwDeal.setOnClickListener {
                // Flips the state, redraws the icon and then persists the new value, in that
                // order.
                agreementChecked = !agreementChecked
                updateCheckbox(this, agreementChecked)
                GlobalConfig.saveCheckAgreementLogin(agreementChecked)
            }
            tvDeal.text = buildDealSpan()
            tvDeal.movementMethod = LinkMovementMethod.getInstance()

        }
    }

    private fun registerLoginLauncher() {
        loginLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Result code 902 leaves the dialog open and calls nothing. Any other code, for
            // example RESULT_OK, which is -1, is passed to btnSureListener before the dialog is
            // dismissed.
            if (it.resultCode != 902) {
                btnSureListener.invoke(it.resultCode)
                disMissDialog()
            }
        }
    }

    private fun buildDealSpan(): SpannableString {
        val text = getString(R.string.str_login_dialog_deal)
        val userAgreementKey = "《用户协议》"
        val privacyKey = "《隐私政策》"
        val userAgreementStart = text.indexOf(userAgreementKey)
        val userAgreementEnd = userAgreementStart + userAgreementKey.length
        val privacyStart = text.indexOf(privacyKey)
        val privacyEnd = privacyStart + privacyKey.length
        val spannable = SpannableString(text)
        // Each span end is derived from its marker's length. When the string lacks a marker,
        // indexOf yields -1 and the block is skipped, so that phrase stays plain text.
        if (userAgreementStart != -1) {
            spannable.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WebViewActivity.start(context, "用户协议", userAgreementUrl)
                        // Setting the highlight color to transparent keeps the tapped phrase from
                        // staying tinted after the tap.
                        mDataBinding?.tvDeal?.highlightColor = Color.TRANSPARENT
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // Drawn in black and fake bold with no underline, replacing the default
                        // link style.
                        ds.color = resources.getColor(R.color.black)
                        ds.isFakeBoldText = true
                        ds.isUnderlineText = false
                    }
                },
                userAgreementStart,
                userAgreementEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (privacyStart != -1) {
            spannable.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WebViewActivity.start(context, "隐私政策", privacyUrl)
                        mDataBinding?.tvDeal?.highlightColor = Color.TRANSPARENT
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = resources.getColor(R.color.black)
                        ds.isFakeBoldText = true
                        ds.isUnderlineText = false
                    }
                },
                privacyStart,
                privacyEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    private val privacyUrl: String
        get() {
            // Read from MMKV on every access; the fixed address is used when the stored value is
            // null or empty.
            var information = MMKVUtil.getInformation("key_mm_kv_privacy_agreement", "")
            if (information.isNullOrEmpty()) {
                information = "https://app.example/mprivacy/"
            }
            return information ?: ""
        }

    private val userAgreementUrl: String
        get() {
            var information = MMKVUtil.getInformation("key_mm_kv_user_agreement", "")
            if (information.isNullOrEmpty()) {
                information = "https://app.example/agree/"
            }
            return information ?: ""
        }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // The key action is not checked, so this runs on both the down and the up event of the
        // back key. super.onKey still decides whether the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearStartPageParams()
        }
        return super.onKey(dialog, keyCode, event)
    }

    private fun clearStartPageParams() {
        // The close icon and the back key both call this, so either way out of the dialog drops
        // the stored start page parameters.
        MMKVUtil.remove("key_start_page_params")
    }

    private fun updateCheckbox(bd: DialogLoginBinding, checked: Boolean) {
        // Only the icon shows the state; the state itself is held in agreementChecked.
        bd.ivCheckbox.setBackgroundResource(if (checked) R.drawable.icon_radio_selected else R.drawable.icon_radio_normal)
    }

}
