/*
 * Shows a login prompt that opens LoginActivity, either to sign in or to bind a phone, and passes
 * that activity's result code back through btnSureListener. The companion show method stores the
 * title and callbacks on a new instance, then adds it with a fragment transaction. initView then
 * registers the result launcher, resets the agreement checkbox and wires the buttons. Any result
 * except 902 dismisses the dialog before the sure callback runs. The close button and the back key
 * both clear the stored start-page params, and the agreement text carries two clickable spans that
 * open web pages.
 */
package androidx.core.app.dialog

import android.annotation.SuppressLint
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
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.trace.TraceManager
import androidx.fragment.app.FragmentActivity
import com.ixrivio.base.analysis.TrackUtil
import com.ixrivio.base.dialog.AbstractFragmentDialog
import com.ixrivio.base.dialog.FragmentDialogAnimType
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.checkAntiShake
import com.solroro.kbdheart.ui.WebViewActivity
import com.solroro.kbdheart.ui.login.LoginActivity
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.DialogLoginBinding

class LoginDialog : AbstractFragmentDialog<DialogLoginBinding>(false, false) {

    /**
     * Set by registerForResult inside initView; both login buttons launch through it and do
     * nothing while it is null.
     */
    private var launcher: ActivityResultLauncher<Intent>? = null
    private var title: String? = null
    /**
     * Gets the LoginActivity result code after the dialog has been dismissed.
     */
    var btnSureListener: (resultCode: Int) -> Unit = { }
    var btnCancelListener: (() -> Unit)? = null
    /**
     * Called from onDismiss with this dialog, after the base class has handled the dismiss.
     */
    private var dismissListener: ((LoginDialog) -> Unit)? = null
    override val layoutId: Int
        get() = R.layout.dialog_login
    override var animType: FragmentDialogAnimType = FragmentDialogAnimType.FADE_IN

    /**
     * Local state of the agreement checkbox: initView resets it to false each time, and each tap
     * on vwDeal flips it and saves it through GlobalConfig.
     */
    private var dealRadio = false

    /**
     * Builds the agreement text from the string resource and puts a click span on each bracketed
     * title it finds; a title missing from the string is skipped because indexOf gives -1.
     */
    private fun getDealSpan(): SpannableString {
        val dealSpannableString = getString(R.string.str_login_dialog_deal)

        val indexFirst = dealSpannableString.indexOf("《用户协议》")

        // The span covers the title with both brackets, six characters, e.g. a title found at
        // index 10 spans 10 up to 16 exclusive.
        val indexEnd = indexFirst + 6  // 6 是 "《用户协议》" 的长度

        val indexPrivacyFirst = dealSpannableString.indexOf("《隐私政策》")

        // 创建 SpannableString
        val spannableString = SpannableString(dealSpannableString)

        if (indexFirst != -1) {
            // 设置点击事件
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // 处理点击事件
                    WebViewActivity.start(context, "用户协议", getUserAgreementUrl())
                    // Clearing the highlight colour removes the tint LinkMovementMethod draws over
                    // a pressed span.
                    mDataBinding?.tvDeal?.highlightColor = Color.TRANSPARENT
                }

                // Draws the span in black bold text with no underline instead of the default link
                // style.
                override fun updateDrawState(ds: TextPaint) {
                    // 设置自定义的文本颜色和样式
                    ds.color = resources.getColor(R.color.black)
                    ds.isFakeBoldText = true  // 加粗
                    ds.isUnderlineText = false  // 去掉下划线
                }

            }, indexFirst, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        if (indexPrivacyFirst != -1) {
            // 隐私政策字段的结束索引
            val indexPrivacyEnd = indexPrivacyFirst + 6

            // 设置点击事件
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // 处理点击事件
                    WebViewActivity.start(context, "隐私政策", getPrivacyAgreement())
                    mDataBinding?.tvDeal?.highlightColor = Color.TRANSPARENT
                }

                override fun updateDrawState(ds: TextPaint) {
                    // 设置自定义的文本颜色和样式
                    ds.color = resources.getColor(R.color.black)
                    ds.isFakeBoldText = true  // 加粗
                    ds.isUnderlineText = false  // 去掉下划线
                }

            }, indexPrivacyFirst, indexPrivacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableString
    }

    private fun getPrivacyAgreement(): String {
        return "https://docs.example/privacy/"
    }

    private fun getUserAgreementUrl(): String {
        return "https://docs.example/agreement/"
    }


    /**
     * Registers the launcher that both login buttons share and decides from the returned code
     * whether the dialog stays open.
     */
    private fun registerForResult() {
        launcher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // 902 不关闭弹窗
                if (it.resultCode != 902) {
                    val resultCode = it.resultCode
                    disMissDialogNow()
                    btnSureListener.invoke(resultCode)
                }

            }

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke(this)
    }

    /**
     * The back key first clears the stored start-page params, then the base class decides whether
     * the key is consumed.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                resetFlagGoSub()
            }
        }
        return super.onKey(dialog, keyCode, event)
    }

    /**
     * Removes the saved start-page params entry from MMKV; called from both the close button and
     * the back key.
     */
    private fun resetFlagGoSub() {
        MMKVUtil.remove("key_start_page_params")
    }

    @SuppressLint("SetTextI18n")
    private fun resetTitle(it: DialogLoginBinding) {
        if (GlobalConfig.isVip) {
            it.tvTitle.text = "为了账户安全\n建议您绑定账户"
            it.tvWx.text = "微信绑定"
            it.tvPhoneLogin.text = "手机绑定"
        }
    }

    /**
     * Shows the checkbox state by swapping its background drawable.
     */
    private fun setAgreementChecked(it: DialogLoginBinding, checked: Boolean) {
        it.ivCheckbox.setBackgroundResource(
            if (checked) R.drawable.icon_radio_selected else R.drawable.icon_radio_normal
        )

    }

    /**
     * Traces and tracks the show, registers the launcher, then binds the views; the agreement box
     * always starts unchecked here.
     */
    override fun initView() {
        TraceManager.trace("账户登录弹窗")
        registerForResult()
        GlobalConfig.checkAgreementLogin()
        dealRadio = false
        TrackUtil.onEvent("agreement_dialog", "agreement_dialog_show")

        mDataBinding?.let { binding ->
            binding.tvTitle.text = title ?: "温馨提示"
            // Close dismisses first, then calls the cancel listener, then clears the start-page
            // params.
            binding.ivClose.setOnClickListener {
                disMissDialogNow()
                btnCancelListener?.invoke()

                resetFlagGoSub()
            }

            binding.flWxLogin.setOnClickListener {
                // Returns early, skipping the launch, when checkAntiShake reports true for this
                // view id.
                if (it.id.checkAntiShake()) return@setOnClickListener
                TraceManager.trace("账户登录弹窗", "登录已有账户", true)
                launcher?.launch(Intent(requireContext(), LoginActivity::class.java))
            }

            binding.flPhoneLogin.setOnClickListener {
                if (it.id.checkAntiShake()) return@setOnClickListener
                TraceManager.trace("账户登录弹窗", "游客账户绑定手机号", true)
                // Same launch as the first button, but with is_bind set to true in the intent.
                launcher?.launch(
                    Intent(
                        requireContext(),
                        LoginActivity::class.java
                    ).putExtra("is_bind", true)
                )
            }


            setAgreementChecked(binding, dealRadio)
            binding.vwDeal.setOnClickListener {
                dealRadio = !dealRadio
                setAgreementChecked(binding, dealRadio)
                GlobalConfig.saveCheckAgreementLogin(dealRadio)
            }

            binding.tvDeal.text = getDealSpan()
            // Without LinkMovementMethod the ClickableSpans would not receive taps.
            binding.tvDeal.movementMethod = LinkMovementMethod.getInstance()
        }
    }


    companion object {

        const val LOGIN_BTN_CODE_HUAWEI = 3

        /**
         * Returns null without showing anything when the activity is null or finishing, or when
         * its fragment manager has already saved state, since a commit at that point would throw.
         */
        fun show(
            activity: FragmentActivity?,
            title: String? = null,
            btnCancelListener: (() -> Unit)? = null,
            dismissListener: ((LoginDialog) -> Unit)? = null,
            btnSureListener: (resultCode: Int) -> Unit,
        ): LoginDialog? {
            if (activity == null || activity.isFinishing) {
                return null
            }
            // The fields are set before the add, so initView reads them when the view is built.
            return LoginDialog().apply {
                this.title = title
                this.btnSureListener = btnSureListener
                this.btnCancelListener = btnCancelListener
                this.dismissListener = dismissListener

                val fm = activity.supportFragmentManager
                // This return exits show itself, not just the apply block, so the caller gets
                // null.
                if (fm.isStateSaved) return null
                fm.beginTransaction()
                    .add(this, "loginDialog")
                    .commit()
            }
        }
    }


}
