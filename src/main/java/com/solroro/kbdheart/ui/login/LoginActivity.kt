/*
 * Runs a phone login screen with several ways to sign in: a one-tap path when JGHelper pre-login
 * succeeds and returns a number, an SMS code path (enter the mobile, request a code, type six
 * digits), and the wxLogin and huaweiLogin paths when GlobalConfig allows them. initView reads the
 * launch extras, wires the listeners and draws the verify-code layout, then tries one-tap, which
 * swaps the layout only if a mobile comes back. Each login path first needs the agreement
 * checkbox; if it is unchecked, LoginAgreementDialog calls an agreeAnd method that ticks the box
 * and carries on. Success on any path ends in finishLogin, which either moves a guide launch
 * onward or returns resultCode to the caller. The listeners read oneClickMode, lastCode, codeSent
 * and the frameLoading overlay to decide what a tap does.
 */
package com.solroro.kbdheart.ui.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.core.app.MainActivity
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.UserInfoManage
import androidx.core.app.datasupply.trace.TraceManager
import androidx.core.app.dialog.LoadingDialog
import androidx.core.app.dialog.LoginAgreementDialog
import androidx.core.app.sdk.JGHelper
import com.ixrivio.base.BaseActivity
import com.ixrivio.base.analysis.TrackUtil
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.getAppName
import com.ixrivio.base.utils.verifyMobile
import com.gyf.immersionbar.ImmersionBar
import com.solroro.kbdheart.ui.WebViewActivity
import com.solroro.kbdheart.ui.guide.GuidePermissionActivity
import com.solroro.kbdheart.utils.InputUtil
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ActivityLoginBinding

class LoginActivity : BaseActivity<ActivityLoginBinding, LoginViewModel>() {

    /**
     * Read from ENTRANCE_IS_BIND in initView. Nothing else in this class reads it; phone binding
     * is chosen by GlobalConfig.isLogin() in submitLogin.
     */
    var bindPhone = false
    var afterPurchase = false
    /**
     * When true, finishLogin sends the user to MainActivity or GuidePermissionActivity instead of
     * returning a result. createIntent never sets this extra, so it stays false for launches built
     * there.
     */
    var fromGuide = false
    /**
     * True while the one-tap layout is shown. The tvLogin listener reads it to choose between
     * oneClickLogin and submitLogin.
     */
    private var oneClickMode = false
    private var agreeChecked = false
    var traceEntrance: String = "其他"
    /**
     * Returned by finishLogin. The clicked button sets it first: 900 for tvLogin, 901 for the wx
     * button and 903 for the huawei button. The back paths use 902 directly.
     */
    var resultCode: Int = 900

    var countDownTimer: CountDownTimer? = null
    /**
     * Reset to false by each sendVerifyCode. Only the first success value after a request switches
     * to the code layout and starts the countdown.
     */
    var codeSent = false
    /**
     * The six-digit code last auto-submitted, so the same code is not sent twice. It is cleared
     * whenever the input drops below six characters or the layout changes.
     */
    var lastCode: String? = null

    override fun getLayoutId(): Int {
        // Sets dark status-bar icons here because getLayoutId runs during setup, before any view
        // work.
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        return R.layout.activity_login
    }

    override fun initView() {
        // The extras must be read before initLoginView, because updateTitles there picks its
        // strings from afterPurchase.
        TraceManager.trace("手机号登录页面")
        bindPhone = intent.getBooleanExtra(ENTRANCE_IS_BIND, false)
        afterPurchase = intent.getBooleanExtra(ENTRANCE_AFTER_PURCHASE, false)
        fromGuide = intent.getBooleanExtra(ENTRANCE_GUIDE, false)
        traceEntrance = intent.getStringExtra(TRACE_ENTRANCE) ?: "其他"
        GlobalConfig.checkAgreementLogin()
        // Always false here, so initLoginView always starts with the box unticked.
        agreeChecked = false
        bindListeners()
        initLoginView()
        // Runs last, so the verify-code layout is already shown if one-tap is not available or
        // returns no number.
        tryOneClickLogin()
    }

    fun bindListeners() {
        // An empty handler that consumes taps, so views under the loading overlay cannot be
        // clicked while a code login is in flight.
        mDataBinding.frameLoading.setOnClickListener {
            // Intercept touch events while logging in.
        }
        mDataBinding.tvChangeMobile.setOnClickListener {
            showVerifyLogin()
            TraceManager.trace("手机号登录页面", "切换手机号码", true)
            TraceManager.trace("手机号验证码登录页面")
        }
        mDataBinding.ivBack.setOnClickListener {
            // Back is ignored while the overlay is visible, so a pending loginWithCode response
            // still lands on a live screen.
            if (mDataBinding.frameLoading.visibility == View.VISIBLE) return@setOnClickListener
            setResult(902)
            finish()
        }
        mDataBinding.viewAgree.setOnClickListener {
            setAgreeChecked(!mDataBinding.cbAgree.isChecked())
        }
        mDataBinding.tvGetVerify.setOnClickListener {
            validateAndRequestCode()
        }
        mDataBinding.tvResend.setOnClickListener {
            validateAndRequestCode()
        }
        mDataBinding.llWechatLogin.setOnClickListener {
            resultCode = 901
            TrackUtil.onEvent("sign_in", "wechat_button")
            if (!mDataBinding.cbAgree.isChecked()) {
                LoginAgreementDialog.show(this) { agreeAndWxLogin() }
                return@setOnClickListener
            }
            wxLogin()
        }
        mDataBinding.llHuaweiLogin.setOnClickListener {
            // When checkAntiShake(it.id) reports true, the tap is dropped. The wx button has no
            // such guard.
            if (checkAntiShake(it.id)) return@setOnClickListener
            resultCode = 903
            if (!mDataBinding.cbAgree.isChecked()) {
                LoginAgreementDialog.show(this) { agreeAndHuaweiLogin() }
                return@setOnClickListener
            }
            huaweiLogin()
        }
        mDataBinding.tvLogin.setOnClickListener {
            if (checkAntiShake(it.id)) return@setOnClickListener
            resultCode = 900
            // In one-tap mode the agreement is checked here. In verify mode submitLogin does its
            // own checks.
            if (oneClickMode) {
                if (!mDataBinding.cbAgree.isChecked()) {
                    LoginAgreementDialog.show(this) { agreeAndOneClickLogin() }
                    return@setOnClickListener
                }
                oneClickLogin()
            } else {
                submitLogin()
            }
        }
        mDataBinding.etVerifyCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Redraws the six boxes on every change and auto-submits once the sixth digit is
            // typed. Example: typing "123456" submits and stores it in lastCode; deleting one
            // digit gives "12345", which clears lastCode, so retyping the sixth digit submits
            // again. A repeat while frameLoading is visible is skipped.
            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString().orEmpty()
                updateCodeBoxes(code)
                if (code.length < 6) {
                    lastCode = null
                }
                if (code.length == 6 && lastCode != code && mDataBinding.frameLoading.visibility != View.VISIBLE) {
                    lastCode = code
                    submitLogin()
                }
            }
        })
    }

    /**
     * Uses one-tap login when pre-login succeeds, otherwise falls back to verify-code login.
     */
    fun tryOneClickLogin() {
        if (JGHelper.checkPreLogin()) {
            JGHelper.obtainMobile(this) { mobile, mobileService ->
                if (!mobile.isNullOrBlank()) {
                    oneClickMode = true
                    setOneClickMode(true)
                    mDataBinding.tvMobile.text = mobile
                    mDataBinding.tvMobileService.text = mobileService
                    // The carrier label is hidden when obtainMobile gives none.
                    mDataBinding.tvMobileService.visibility = if (mobileService.isNullOrBlank()) View.GONE else View.VISIBLE
                }
            }
        } else {
            showVerifyLogin()
        }
    }

    /**
     * Resets to the mobile-entry layout and cancels any countdown. Clearing etVerifyCode also runs
     * afterTextChanged with an empty string, which blanks the boxes.
     */
    fun showVerifyLogin() {
        oneClickMode = false
        lastCode = null
        countDownTimer?.cancel()
        updateTitles()
        mDataBinding.tvHint.visibility = View.VISIBLE
        mDataBinding.llOneClickInfo.visibility = View.GONE
        mDataBinding.tvMobileService.visibility = View.GONE
        mDataBinding.llVerifyLogin.visibility = View.VISIBLE
        mDataBinding.llCodeLogin.visibility = View.GONE
        mDataBinding.tvGetVerify.text = "获取验证码"
        mDataBinding.tvGetVerify.isClickable = true
        mDataBinding.tvCountdown.text = ""
        // Clearing the field before the code layout can appear means a stale code cannot meet the
        // six-digit auto-submit rule.
        mDataBinding.etVerifyCode.setText("")
        setPhoneTopMargin(48)
        updateLoginOptions()
    }

    /**
     * Shows the code-entry layout for the given mobile. Unlike showVerifyLogin it leaves the
     * countdown running; requestVerifyCode starts a new one right after this.
     */
    fun showCodeLogin(mobile: String) {
        oneClickMode = false
        lastCode = null
        updateTitles()
        mDataBinding.tvHint.visibility = View.VISIBLE
        mDataBinding.llOneClickInfo.visibility = View.GONE
        mDataBinding.tvMobileService.visibility = View.GONE
        mDataBinding.llVerifyLogin.visibility = View.GONE
        mDataBinding.llCodeLogin.visibility = View.VISIBLE
        mDataBinding.tvCodeTarget.text = "验证码已发送至 +86 $mobile"
        mDataBinding.etVerifyCode.setText("")
        mDataBinding.etVerifyCode.requestFocus()
        setPhoneTopMargin(48)
        updateLoginOptions()
        focusCodeInput()
    }

    fun focusCodeInput() {
        // Posted so the keyboard request runs after the focus change from requestFocus has been
        // applied.
        mDataBinding.etVerifyCode.post {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(mDataBinding.etVerifyCode, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Checks run in this order: empty mobile, then the format from verifyMobile, then the
     * agreement. Only a number that passes the first two reaches the dialog or sendVerifyCode.
     */
    fun validateAndRequestCode() {
        if (mDataBinding.etMobile.text.toString().isEmpty()) {
            ToastUtils.showShort("请先输入手机号")
            return
        }
        val mobile = mDataBinding.etMobile.text.toString()
        if (!verifyMobile(mobile)) {
            ToastUtils.showShort("请输入正确的手机号！")
            return
        }
        if (!mDataBinding.cbAgree.isChecked()) {
            LoginAgreementDialog.show(this) { agreeAndSendCode(mobile) }
            return
        }
        sendVerifyCode(mobile)
    }

    fun sendVerifyCode(mobile: String) {
        codeSent = false
        // tvGetVerify stays unclickable until requestVerifyCode sees a result, which blocks a
        // double request.
        mDataBinding.tvGetVerify.isClickable = false
        requestVerifyCode(mobile)
    }

    fun requestVerifyCode(mobile: String) {
        // Each call observes a fresh LiveData from getVerifyCode. 0 is the only value treated as
        // success; any other value resets the button so the user can retry.
        mViewModel.getVerifyCode(mobile).observe(this, Observer { code ->
            when (code) {
                0 -> {
                    if (!codeSent) {
                        codeSent = true
                        ToastUtils.showShort("验证码已发送到您的手机，请注意查收")
                        showCodeLogin(mobile)
                        startCountdown()
                    } else {
                        mDataBinding.tvGetVerify.isClickable = true
                    }
                }
                else -> {
                    countDownTimer?.cancel()
                    mDataBinding.tvGetVerify.text = "获取验证码"
                    mDataBinding.tvGetVerify.isClickable = true
                }
            }
        })
    }

    fun startCountdown() {
        countDownTimer?.cancel()
        // Sixty seconds with one-second ticks. tvResend stays disabled and dimmed until onFinish.
        // Integer division truncates, so 59400 ms left shows as 59.
        countDownTimer = object : CountDownTimer(60 * 1000L, 1000L) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                mDataBinding.tvCountdown.text = "${millisUntilFinished / 1000}s后重新获取"
                mDataBinding.tvResend.isEnabled = false
                mDataBinding.tvResend.alpha = 0.35f
            }

            override fun onFinish() {
                mDataBinding.tvCountdown.text = ""
                mDataBinding.tvResend.isEnabled = true
                mDataBinding.tvResend.alpha = 1f
            }
        }.start()
    }

    fun initLoginView() {
        // Applies the stored agreement state to the checkbox look before the rest of the layout is
        // drawn.
        setAgreeChecked(agreeChecked)
        setupAgreementText()
        mDataBinding.ivBack.setImageResource(R.mipmap.ic_login_close)
        updateTitles()
        showVerifyLogin()
    }

    fun updateTitles() {
        mDataBinding.tvTitle.setText(if (afterPurchase) R.string.str_login_member_title else R.string.str_login_account_title)
        mDataBinding.tvHint.setText(if (afterPurchase) R.string.str_login_member_description else R.string.str_login_account_description)
    }

    fun updateLoginOptions() {
        // The bottom row is hidden when both options are off, so no empty "more login ways" header
        // is left.
        val showWxLogin = GlobalConfig.showWXLogin()
        val showHuaweiLogin = GlobalConfig.isShowHuaweiLogin()
        mDataBinding.llWechatLogin.visibility = if (showWxLogin) View.VISIBLE else View.GONE
        mDataBinding.llHuaweiLogin.visibility = if (showHuaweiLogin) View.VISIBLE else View.GONE
        mDataBinding.tvMoreLogin.text = "- 更多登录方式 -"
        mDataBinding.llBottom.visibility = if (showWxLogin || showHuaweiLogin) View.VISIBLE else View.GONE
    }

    /**
     * Places one character in each box. Example: "123" fills boxes 1 to 3 and blanks 4 to 6.
     * getOrNull returns null past the end, which orEmpty turns into an empty box; characters past
     * the sixth are never shown.
     */
    fun updateCodeBoxes(code: String) {
        val boxes = listOf(
            mDataBinding.tvCode1,
            mDataBinding.tvCode2,
            mDataBinding.tvCode3,
            mDataBinding.tvCode4,
            mDataBinding.tvCode5,
            mDataBinding.tvCode6
        )
        boxes.forEachIndexed { index, textView ->
            textView.text = code.getOrNull(index)?.toString().orEmpty()
        }
    }

    fun setAgreeChecked(checked: Boolean) {
        mDataBinding.cbAgree.isChecked = checked
        mDataBinding.cbAgree.setBackgroundResource(
            if (checked) R.drawable.icon_radio_selected else R.drawable.icon_radio_normal
        )
    }

    fun setupAgreementText() {
        // Both markers must appear in this string resource. indexOf returns -1 when one is
        // missing, and setSpan rejects a negative start.
        val fullText = getString(R.string.str_login_page_agreement)
        val memberProtocol = "《会员协议》"
        val userProtocol = "《用户协议》"
        val startMember = fullText.indexOf(memberProtocol)
        val startUser = fullText.indexOf(userProtocol)
        val spannableString = SpannableString(fullText)
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.start(this@LoginActivity, "付费会员服务协议", GlobalConfig.configBean?.vipExplainUrl ?: "")
                    // Clearing the highlight after the tap removes the tint LinkMovementMethod
                    // leaves on the pressed span.
                    mDataBinding.tvAgree.highlightColor = Color.TRANSPARENT
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Draws the link text black and bold without the default underline.
                    ds.color = resources.getColor(R.color.black)
                    ds.isFakeBoldText = true
                    ds.isUnderlineText = false
                }
            },
            startMember,
            startMember + memberProtocol.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.start(this@LoginActivity, "用户协议", getAgreementUrl())
                    mDataBinding.tvAgree.highlightColor = Color.TRANSPARENT
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = resources.getColor(R.color.black)
                    ds.isFakeBoldText = true
                    ds.isUnderlineText = false
                }
            },
            startUser,
            startUser + userProtocol.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod is needed for the ClickableSpan taps to reach onClick.
        mDataBinding.tvAgree.movementMethod = LinkMovementMethod.getInstance()
        mDataBinding.tvAgree.text = spannableString
    }

    fun getAgreementUrl(): String {
        return "https://agreement.example/user-agreement/"
    }

    fun wxLogin() {
        // A code of -1 only removes key_start_page_params. Any other code counts as success here.
        UserInfoManage.wxLogin(this) { code ->
            if (code.toInt() == -1) {
                MMKVUtil.remove("key_start_page_params")
            } else {
                ToastUtils.showShort("登录成功！")
                MMKVUtil.setInformation("key_mm_kv_complete_set_info", true)
                finishLogin()
            }
        }
    }

    fun huaweiLogin() {
        val dialog = LoadingDialog.show(this, "登录中...")
        // Only code 0 counts as success. Other codes just close the loading dialog and leave the
        // screen open.
        UserInfoManage.huaweiLogin(this) { code ->
            dialog?.disMissDialog()
            if (code.toInt() == 0) {
                ToastUtils.showShort("登录成功！")
                MMKVUtil.setInformation("key_mm_kv_complete_set_info", true)
                finishLogin()
            }
        }
    }

    fun oneClickLogin() {
        resultCode = 900
        TraceManager.trace("手机号登录页面", "一键登录按钮", true)
        val dialog = LoadingDialog.show(this, "登录中...")
        // Only 6000 from getToken goes on to oauthLogin with the token. Every branch closes the
        // loading dialog, and a null bean from the view model counts as failure.
        JGHelper.getToken(this) { code, token ->
            val loginCode = code.toInt()
            if (loginCode == 6000) {
                mViewModel.oauthLogin(token).observe(this, Observer { bean ->
                    dialog?.disMissDialog()
                    if (bean == null) {
                        ToastUtils.showShort("登录失败,请重试")
                        TraceManager.trace("手机号登录页面", "一键登录按钮", true, "登录失败")
                    } else {
                        onLoginSuccess()
                        TraceManager.trace("手机号登录页面", "一键登录按钮", true, "登录成功")
                    }
                })
            } else {
                dialog?.disMissDialog()
                ToastUtils.showShort("登录失败,请重试")
                TraceManager.trace("手机号登录页面", "一键登录按钮", true, "登录失败")
            }
        }
    }

    /**
     * Shared by the tvLogin button and the six-digit auto-submit, so both get the same empty-field
     * checks.
     */
    fun submitLogin() {
        resultCode = 900
        if (mDataBinding.etMobile.text.toString().isEmpty()) {
            ToastUtils.showShort("请输入手机号")
            return
        }
        if (mDataBinding.etVerifyCode.text.isNullOrEmpty()) {
            ToastUtils.showShort("请输入验证码")
            return
        }
        val mobile = mDataBinding.etMobile.text.toString()
        val code = mDataBinding.etVerifyCode.text.toString()
        // An already logged-in user binds the mobile instead of logging in. This branch does not
        // check the agreement and ends with finish(), not finishLogin, so resultCode is not
        // returned. A null userBean leaves the screen unchanged.
        if (GlobalConfig.isLogin()) {
            mViewModel.bindPhone(mobile, code).observe(this, Observer { userBean ->
                if (userBean != null) {
                    TrackUtil.onEvent("sign_in", "phone_success")
                    ToastUtils.showShort("绑定成功！")
                    UserInfoManage.cacheUserInfo(userBean)
                    finish()
                }
            })
            return
        }
        if (!mDataBinding.cbAgree.isChecked()) {
            LoginAgreementDialog.show(this) { agreeAndLogin(mobile, code) }
            return
        }
        loginWithCode(mobile, code)
    }

    fun loginWithCode(mobile: String, code: String) {
        // The overlay stays up until the response arrives. While it is visible it blocks back,
        // taps and a repeat auto-submit.
        mDataBinding.frameLoading.visibility = View.VISIBLE
        mViewModel.loginOfMobile(mobile, code).observe(this, Observer { userBean ->
            mDataBinding.frameLoading.visibility = View.GONE
            if (userBean == null) {
                TraceManager.trace("手机号验证码登录页面", "登录按钮", true, "登录失败")
                MMKVUtil.remove("key_start_page_params")
            } else {
                TraceManager.trace("手机号验证码登录页面", "登录按钮", true, "登录成功")
                // User info is cached before onLoginSuccess, so the keyboard info fetch and the
                // next screen see the logged-in user.
                UserInfoManage.cacheUserInfo(userBean)
                onLoginSuccess()
            }
        })
    }

    fun onLoginSuccess() {
        TrackUtil.onEvent("sign_in", "phone_success")
        ToastUtils.showShort("登录成功！")
        UserInfoManage.getKeyboardInfo()
        MMKVUtil.setInformation("key_mm_kv_complete_set_info", true)
        finishLogin()
    }

    /**
     * A guide launch goes on to MainActivity only when InputUtil.isIMSAdded and
     * GlobalConfig.canOverlays both pass; otherwise it goes to GuidePermissionActivity. Either way
     * no result is set. Other launches return resultCode.
     */
    fun finishLogin() {
        if (fromGuide) {
            if (InputUtil.isIMSAdded(this) && GlobalConfig.canOverlays(this)) {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            } else {
                ToastUtils.showShort("请开启${getAppName()}")
                GuidePermissionActivity.start(this)
                finish()
            }
            return
        }
        setResult(resultCode)
        finish()
    }

    fun setPhoneTopMargin(topDp: Int) {
        val layoutParams = mDataBinding.llPhoneInfo.layoutParams as ConstraintLayout.LayoutParams
        // See dpToPx for how the dp value becomes pixels.
        layoutParams.topMargin = topDp.dpToPx()
        mDataBinding.llPhoneInfo.layoutParams = layoutParams
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. Example: 48 dp at density 2.75
     * gives 132 + 0.5 = 132.5, stored as 132; 60 dp at density 3.0 gives 180.
     */
    fun Int.dpToPx(): Int = (this * resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Passing false hands off to showVerifyLogin. Passing true hides both verify layouts, cancels
     * the countdown and uses a larger top margin (60 dp against 48).
     */
    fun setOneClickMode(enabled: Boolean) {
        if (enabled) {
            oneClickMode = true
            lastCode = null
            countDownTimer?.cancel()
            resetOneClickButton()
            mDataBinding.tvHint.visibility = View.VISIBLE
            mDataBinding.llOneClickInfo.visibility = View.VISIBLE
            mDataBinding.llVerifyLogin.visibility = View.GONE
            mDataBinding.llCodeLogin.visibility = View.GONE
            mDataBinding.tvLogin.visibility = View.VISIBLE
            mDataBinding.tvLogin.text = "一键登录"
            mDataBinding.tvChangeMobile.visibility = View.VISIBLE
            mDataBinding.etVerifyCode.setText("")
            setPhoneTopMargin(60)
            updateLoginOptions()
        } else {
            showVerifyLogin()
        }
    }

    fun resetOneClickButton() {
        updateTitles()
        mDataBinding.tvLogin.text = "一键登录"
    }

    /**
     * Each agreeAnd method is the continuation LoginAgreementDialog runs after consent. It ticks
     * the box first, so the next login attempt skips the dialog.
     */
    fun agreeAndLogin(mobile: String, code: String) {
        setAgreeChecked(true)
        loginWithCode(mobile, code)
    }

    fun agreeAndSendCode(mobile: String) {
        setAgreeChecked(true)
        sendVerifyCode(mobile)
    }

    fun agreeAndWxLogin() {
        setAgreeChecked(true)
        wxLogin()
    }

    fun agreeAndHuaweiLogin() {
        setAgreeChecked(true)
        huaweiLogin()
    }

    fun agreeAndOneClickLogin() {
        setAgreeChecked(true)
        oneClickLogin()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops onTick from writing to views after the activity is destroyed.
        countDownTimer?.cancel()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // During a code login, back only sets 902 and returns false. Nothing here finishes the
            // activity or consumes the event.
            if (mDataBinding.frameLoading.visibility == View.VISIBLE) {
                setResult(902)
                return false
            }
            setResult(902)
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        const val ENTRANCE_IS_BIND = "is_bind"
        const val ENTRANCE_AFTER_PURCHASE = "after_purchase"
        const val ENTRANCE_GUIDE = "is_guide"
        /**
         * The key's spelling stays exactly as written; callers must use this constant for the
         * extra to be read.
         */
        const val TRACE_ENTRANCE = "trance_entrance"

        /**
         * Only the bind and after-purchase extras are set here, so fromGuide is false and
         * traceEntrance keeps its default.
         */
        fun createIntent(context: Context, isBindPhone: Boolean = false, afterPurchase: Boolean = false): Intent {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra(ENTRANCE_IS_BIND, isBindPhone)
            intent.putExtra(ENTRANCE_AFTER_PURCHASE, afterPurchase)
            return intent
        }

        fun start(context: Context?, isBindPhone: Boolean = false, afterPurchase: Boolean = false) {
            // A null context makes this a no-op through the safe call.
            context?.startActivity(createIntent(context, isBindPhone, afterPurchase))
        }
    }
}
