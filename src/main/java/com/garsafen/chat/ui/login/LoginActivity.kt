/*
 * Runs the login and phone-binding screen. It first asks JGHelper whether a one-click login is
 * possible; otherwise it shows the mobile-number form, which switches to a six-digit code view
 * once a code has been sent. A login can come from three paths: a one-click token
 * (startTokenLogin), a verify code (submitVerifyLogin, also fired automatically when six digits
 * are typed) or WeChat (wxLogin). Each successful login ends in navigateAfterLogin.
 * showPhoneLoginMode, setOneClickMode and showCodeInputMode rewrite the same set of views and
 * reset oneClickLogin, lastVerifyCode and the code field. Before sending a code or logging in, an
 * unchecked agreement box opens LoginAgreementDialog, whose confirm callback ticks the box and
 * resumes the same action.
 */
package com.garsafen.chat.ui.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixrivio.base.BaseActivity
import com.ixrivio.base.analysis.TrackUtil
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.getAppName
import com.ixrivio.base.utils.isNullOrEmpty
import com.ixrivio.base.utils.verifyMobile
import com.ixrivio.swtkb.MainActivity
import com.ixrivio.swtkb.datasupply.GlobalConfig
import com.ixrivio.swtkb.datasupply.UserInfoManage
import com.ixrivio.swtkb.datasupply.trace.TraceManager
import com.ixrivio.swtkb.dialog.LoadingDialog
import com.ixrivio.swtkb.dialog.LoginAgreementDialog
import com.ixrivio.swtkb.sdk.JGHelper
import com.gyf.immersionbar.ImmersionBar
import com.solroro.kbdheart.R
import com.solroro.kbdheart.databinding.ActivityLoginBinding
import com.garsafen.chat.bean.UserBean
import com.garsafen.chat.ui.WebViewActivity
import com.garsafen.chat.ui.guide.GuidePermissionActivity
import com.garsafen.chat.utils.InputUtil

/**
 * mDataBinding is an ActivityLoginBinding and mViewModel a LoginViewModel. Every view-model call
 * returns an observable that this activity observes with itself as owner.
 */
class LoginActivity : BaseActivity<ActivityLoginBinding, LoginViewModel>() {

    //是否是引导页跳转过来的
    private var isGuideEntrance = false

    //发送验证码并进入60秒倒计时
    private var countDownTimer: CountDownTimer? = null

    //是否勾选协议
    private var agreeChecked = false

    //是否已经获取验证码
    private var codeSent = false

    //是否是绑定手机登录
    private var isBindPhone = false

    //是否可以使用一键登录
    private var oneClickLogin = false

    //自动提交了一次就不要提交第二次了
    private var lastVerifyCode: String? = null

    //是否为微信登录的
    private var wechatLogin = false

    //进入此页面的渠道
    private var traceEntrance = "其他"

    /**
     * Besides returning the layout id, this sets up ImmersionBar with dark status-bar text as a
     * side effect.
     */
    override fun getLayoutId(): Int {
        ImmersionBar.with(this)
            .statusBarDarkFont(true) //状态栏深色字体
            .init()
        return R.layout.activity_login
    }

    /**
     * Reads the launch extras, then binds listeners, shows the phone form and only then tries
     * one-click login, so the asynchronous one-click result can replace the phone-form state.
     */
    override fun initView() {
        TraceManager.trace("手机号登录页面")

        //是否是绑定手机
        isBindPhone = intent.getBooleanExtra(ENTRANCE_IS_BIND, false)

        //已经有vip了，同时未通过华为检查，按绑定手机处理
        if (GlobalConfig.isVip() && !GlobalConfig.huaWeiCheck()) isBindPhone = true

        //是否是引导页跳转过来的
        isGuideEntrance = intent.getBooleanExtra(ENTRANCE_GUIDE, false)

        // Falls back to "其他" when no TRACE_ENTRANCE extra was sent; the companion start() never
        // sends one.
        traceEntrance = intent.getStringExtra(TRACE_ENTRANCE) ?: "其他"

        //确认用户是否已经同意
        GlobalConfig.checkAgreementLogin()
        // The agreement box always starts unchecked here, and initViewState applies this value
        // through setAgreeChecked.
        agreeChecked = false

        bindClickListeners()
        // Listeners are already bound, so when showPhoneLoginMode clears etVerifyCode the
        // TextWatcher runs: it blanks the six digit cells and resets lastVerifyCode.
        initViewState()

        //尝试进行一键登录
        tryOneClickLogin()
    }

    private fun bindClickListeners() {
        // The empty listener makes the loading overlay take every tap, so the controls beneath it
        // cannot be pressed while a code login is running.
        mDataBinding.frameLoading.setOnClickListener {

        }

        //切换其他手机号
        mDataBinding.tvChangeMobile.setOnClickListener {
            // Both this button and llPhoneLogin leave one-click mode for the phone form; they
            // record the same page trace under different button labels.
            showPhoneLoginMode()

            //切换手机号码
            TraceManager.trace("手机号登录页面", "切换手机号码", true)
            TraceManager.trace("手机号验证码登录页面")
        }

        //其他手机号登录
        mDataBinding.llPhoneLogin.setOnClickListener {
            showPhoneLoginMode()

            //其他手机号登录
            TraceManager.trace("手机号登录页面", "其他手机号登录", true)
            TraceManager.trace("手机号验证码登录页面")
        }

        mDataBinding.ivBack.setOnClickListener {
            // Back is ignored while the loading overlay is up, so a running code login is not
            // abandoned.
            if (mDataBinding.frameLoading.visibility == View.VISIBLE) {
                return@setOnClickListener
            }
            // 902 is the result code for every back-out path, here and in onKeyDown.
            setResult(902)
            finish()
        }

        mDataBinding.viewAgree.setOnClickListener {
            // Toggles the box through setAgreeChecked, so its checked state and its drawable stay
            // in step.
            setAgreeChecked(!mDataBinding.cbAgree.isChecked)
        }

        mDataBinding.tvGetVerify.setOnClickListener {
            // Both the first request and the resend go through the same number validation and
            // consent check.
            requestVerifyCodeFromInput()
        }

        mDataBinding.tvResend.setOnClickListener {
            requestVerifyCodeFromInput()
        }

        mDataBinding.llWechatLogin.setOnClickListener {
            // Set before login so navigateAfterLogin reports 901. The main login button and the
            // code auto-submit reset it to false.
            wechatLogin = true
            TrackUtil.onEvent("sign_in","wechat_button")
            if (!mDataBinding.cbAgree.isChecked) {
                LoginAgreementDialog.show(this) {
                    setAgreeChecked(true)
                    wxLogin()
                }
                return@setOnClickListener
            }
            wxLogin()
        }

        // checkAntiShake drops rapid repeat taps before any request is made.
        mDataBinding.tvLogin.setOnClickListener { view ->
            if (checkAntiShake(view.id)) return@setOnClickListener
            // Cleared so that navigateAfterLogin reports 900, even after an earlier WeChat
            // attempt.
            wechatLogin = false
            // In one-click mode the button asks for a token; otherwise it submits the typed mobile
            // number and code.
            if (oneClickLogin) {
                if (!mDataBinding.cbAgree.isChecked) {
                    LoginAgreementDialog.show(this) {
                        setAgreeChecked(true)
                        startTokenLogin()
                    }
                    return@setOnClickListener
                }
                //一键登录
                startTokenLogin()
            } else {
                submitVerifyLogin()
            }
        }

        //验证码输入完成后自动提交登录/绑定
        mDataBinding.etVerifyCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Typing the sixth digit of 123456 submits once and stores it in lastVerifyCode.
            // Deleting back to 12345 resets lastVerifyCode to null, so retyping 123456 submits
            // again. A change that leaves 123456 in place does not submit twice, and no submit
            // starts while frameLoading is shown.
            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString().orEmpty()
                updateCodeDigits(code)

                //如果输入的长度不足6位则重置
                if (code.length < 6) lastVerifyCode = null

                //自动提交
                if (code.length == 6 && lastVerifyCode != code && mDataBinding.frameLoading.visibility != View.VISIBLE) {
                    // Stored before the request, so another afterTextChanged with the same six
                    // digits is skipped.
                    lastVerifyCode = code
                    wechatLogin = false
                    submitVerifyLogin()
                }
            }
        })
    }

    //是否使用一键登录
    private fun setOneClickMode(pOneClick: Boolean) {
        // false simply delegates to showPhoneLoginMode, which also clears oneClickLogin.
        if (!pOneClick) {
            showPhoneLoginMode()
            return
        }

        // Cancels any running countdown and clears the code field. It then hides the number and
        // code forms, leaving only the login button, which is moved up beneath the title.
        oneClickLogin = true
        lastVerifyCode = null
        countDownTimer?.cancel()
        mDataBinding.apply {
            setupOneClickView()
            tvHint.visibility = View.GONE
            llOneClickInfo.visibility = View.GONE
            llVerifyLogin.visibility = View.GONE
            llCodeLogin.visibility = View.GONE
            tvLogin.visibility = View.VISIBLE
            tvLogin.text = "一键登录"
            tvChangeMobile.visibility = View.GONE
            etVerifyCode.setText("")
            layoutLoginButtonBelowTitle()
            updateLoginOptions(true)
        }
    }

    private fun tryOneClickLogin() {
        // When no pre-login is possible, the phone form that initViewState already showed is set
        // again.
        if (!JGHelper.checkPreLogin()) {
            showPhoneLoginMode()
            return
        }
        //这里是获取号码
        JGHelper.obtainMobile(this) { mobile, mobileService ->
            if (mobile.isBlank()) return@obtainMobile

            // 成功获取号码后切换到一键登录模式
            oneClickLogin = true
            // The mode only changes for a non-blank number, so a blank callback leaves the phone
            // form in place.
            setOneClickMode(true)

            //这里是把已经获取到的手机号码进行显示
            mDataBinding.tvTitle.text = mobile
            // The number returned by JGHelper is written into both the title and tvMobile.
            mDataBinding.tvMobile.text = mobile
            mDataBinding.tvMobileService.text = mobileService
        }
    }

    /**
     * Returns to the mobile-number form and makes tvGetVerify clickable again, after
     * sendVerifyCode disabled it while a request was pending.
     */
    private fun showPhoneLoginMode() {
        oneClickLogin = false
        lastVerifyCode = null
        countDownTimer?.cancel()
        mDataBinding.apply {
            tvTitle.text = "绑定你的手机号"
            tvHint.visibility = View.GONE
            llOneClickInfo.visibility = View.GONE
            llVerifyLogin.visibility = View.VISIBLE
            llCodeLogin.visibility = View.GONE
            tvLogin.visibility = View.GONE
            tvChangeMobile.visibility = View.GONE
            tvGetVerify.text = "获取验证码"
            tvGetVerify.isClickable = true
            // Cleared by hand because a cancelled CountDownTimer runs neither onTick nor onFinish
            // again.
            tvCountdown.text = ""
            etVerifyCode.setText("")
            layoutLoginButtonBelowPhone()
            // false hides the "other phone" row and keeps WeChat login only when GlobalConfig
            // allows it.
            updateLoginOptions(false)
        }
    }

    private fun setAgreeChecked(checked: Boolean) {
        mDataBinding.apply {
            cbAgree.isChecked = checked
            cbAgree.setBackgroundResource(
                if (checked) R.drawable.icon_radio_selected else R.drawable.icon_radio_normal
            )
        }
    }

    /**
     * Applies the initial agreement state, builds the agreement links and ends in the phone form.
     */
    private fun initViewState() {
        mDataBinding.apply {
            setAgreeChecked(agreeChecked)
            setupAgreementText()
            ivBack.setImageResource(R.mipmap.ic_back)
            showPhoneLoginMode()
        }
    }

    /**
     * Only sets the back icon and texts; setOneClickMode handles visibility and layout.
     */
    private fun setupOneClickView() {
        mDataBinding.apply {
            ivBack.setImageResource(R.mipmap.ic_back)
            tvTitle.text = "绑定你的手机号"
            tvLogin.text = "一键登录"
        }
    }

    /**
     * Checks only that both fields are non-empty; verifyMobile runs only when a code is requested.
     * A user for whom GlobalConfig.isLogin holds binds the number instead of logging in. That path
     * skips the agreement check and the loading overlay.
     */
    private fun submitVerifyLogin() {
        if (mDataBinding.etMobile.text.toString().isEmpty()) {
            ToastUtils.showShort("请输入手机号")
            return
        }

        if (mDataBinding.etVerifyCode.text.isNullOrEmpty()) {
            ToastUtils.showShort("请输入验证码")
            return
        }

        val mobile = mDataBinding.etMobile.text.toString()
        val verifyCode = mDataBinding.etVerifyCode.text.toString()
        if (GlobalConfig.isLogin()) {
            // 已登录：绑定手机号，成功后关闭页面
            mViewModel.bindPhone(mobile, verifyCode)
                .observe(this) { bean ->
                    if (bean != null) {
                        // A null bean ends the bind with no further action, leaving the screen
                        // open.
                        TrackUtil.onEvent("sign_in","phone_success")
                        ToastUtils.showShort("绑定成功！")
                        UserInfoManage.cacheUserInfo(bean)
                        // A successful bind finishes without setting a result code.
                        finish()
                    }
                }
            return
        }
        // Login with a code for a user not yet logged in needs consent; the dialog path resumes
        // with the same mobile and code.
        if (!mDataBinding.cbAgree.isChecked) {
            LoginAgreementDialog.show(this) {
                setAgreeChecked(true)
                loginWithCode(mobile, verifyCode)
            }
            return
        }

        loginWithCode(mobile, verifyCode)
    }

    private fun requestVerifyCodeFromInput() {
        // An empty field and a number failing verifyMobile get different toasts; only a valid
        // number reaches sendVerifyCode.
        if (mDataBinding.etMobile.text.toString().isEmpty()) {
            ToastUtils.showShort("请先输入手机号")
            return
        }
        val mobile = mDataBinding.etMobile.text.toString()
        if (!mobile.verifyMobile()) {
            ToastUtils.showShort("请输入正确的手机号！")
            return
        }
        if (!mDataBinding.cbAgree.isChecked) {
            LoginAgreementDialog.show(this) {
                setAgreeChecked(true)
                sendVerifyCode(mobile)
            }
            return
        }
        sendVerifyCode(mobile)
    }

    private fun sendVerifyCode(pMobile: String) {
        // Resetting codeSent lets the next successful response switch to the code view.
        // tvGetVerify stays unclickable until requestVerifyCode gets its answer.
        codeSent = false
        mDataBinding.tvGetVerify.isClickable = false
        requestVerifyCode(pMobile)
    }

    private fun loginWithCode(mobile: String, verifyCode: String) {
        // The overlay blocks taps, holds off auto-submit and changes back handling until the
        // response arrives; it is hidden on both outcomes.
        mDataBinding.frameLoading.visibility = View.VISIBLE
        mViewModel.loginOfMobile(mobile, verifyCode)
            .observe(this) { bean ->
                mDataBinding.frameLoading.visibility = View.GONE
                if (bean == null) {
                    TraceManager.trace("手机号验证码登录页面", "登录按钮", true, "登录失败")
                    // A failed login drops the stored start-page params, as a failed WeChat login
                    // does.
                    MMKVUtil.remove("key_start_page_params")
                    return@observe
                }
                TraceManager.trace("手机号验证码登录页面", "登录按钮", true, "登录成功")
                UserInfoManage.cacheUserInfo(bean)
                onLoginSuccess()
            }
    }

    private fun updateLoginOptions(pOneClick: Boolean) {
        // llBottom is hidden only when both options are off. For example, WeChat disabled in the
        // phone form gives GONE, while WeChat disabled in one-click mode keeps it visible with
        // just llPhoneLogin.
        val showWXLogin = GlobalConfig.showWXLogin()
        mDataBinding.apply {
            llWechatLogin.visibility = if (showWXLogin) View.VISIBLE else View.GONE
            llPhoneLogin.visibility = if (pOneClick) View.VISIBLE else View.GONE
            tvMoreLogin.text = if (pOneClick) "- 更多登录方式 -" else "更多登录方式"
            llBottom.visibility = if (showWXLogin || pOneClick) View.VISIBLE else View.GONE
        }
    }

    fun wxLogin() {
        // A callback code of 1 is treated as failure; any other code counts as success and leads
        // to navigateAfterLogin.
        UserInfoManage.wxLogin(this) { code ->
            if (code == 1) {
                MMKVUtil.remove("key_start_page_params")
                return@wxLogin
            }
            ToastUtils.showShort("登录成功！")
            // The same completion flag that onLoginSuccess sets.
            MMKVUtil.setInformation("key_mm_kv_complete_set_info", true)
            navigateAfterLogin()
        }
    }

    /**
     * Uses the stored address and falls back to a built-in one when it is null or empty; the final
     * ?: only satisfies the nullable type.
     */
    private fun getUserAgreementUrl(): String {
        var url = MMKVUtil.getInformation("key_mm_kv_user_agreement", "")
        if (url.isNullOrEmpty()) {
            url = "https://app.example/agree/"
        }
        return url ?: ""
    }

    private fun getPrivacyUrl(): String {
        var url = MMKVUtil.getInformation("key_mm_kv_privacy_agreement", "")
        if (url.isNullOrEmpty()) {
            url = "https://app.example/mprivacy/"
        }
        return url ?: ""
    }

    /**
     * Anchors tvLogin below ll_phone_info with a 36dp gap, for the phone and code modes. Assigning
     * layoutParams back makes the view lay out again.
     */
    private fun layoutLoginButtonBelowPhone() {
        val params = mDataBinding.tvLogin.layoutParams as ConstraintLayout.LayoutParams
        params.topToBottom = R.id.ll_phone_info
        params.topMargin = dpToPx(36)
        mDataBinding.tvLogin.layoutParams = params
    }

    /**
     * The one-click mode counterpart: anchors tvLogin below tv_title with a 43dp gap.
     */
    private fun layoutLoginButtonBelowTitle() {
        val params = mDataBinding.tvLogin.layoutParams as ConstraintLayout.LayoutParams
        params.topToBottom = R.id.tv_title
        params.topMargin = dpToPx(43)
        mDataBinding.tvLogin.layoutParams = params
    }

    /**
     * Each span covers six characters, the length of a bracketed title such as 《用户协议》. The string
     * resource must therefore contain both titles exactly, since indexOf gives -1 otherwise, which
     * is not a valid span start.
     */
    private fun setupAgreementText() {
        val text = getString(R.string.str_login_dialog_deal)
        val userStart = text.indexOf("《用户协议》")
        val privacyStart = text.indexOf("《隐私政策》")

        val spannableString = SpannableString(text)

        // 《用户协议》 - 黑色 + 加粗
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.start(this@LoginActivity, "用户协议", getUserAgreementUrl())
                // Clears the tap highlight that LinkMovementMethod would draw behind the link.
                mDataBinding.tvAgree.setHighlightColor(Color.TRANSPARENT) // 去除背景色
            }

            // Replaces the default link colour and underline with black, fake-bold text.
            override fun updateDrawState(ds: TextPaint) {
                ds.setColor(resources.getColor(R.color.black)) // 设置为黑色
                ds.isFakeBoldText = true // 设置加粗
                ds.isUnderlineText = false // 不要下划线
            }
        }, userStart, userStart + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 《隐私政策》 - 黑色 + 加粗
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.start(this@LoginActivity, "隐私政策", getPrivacyUrl())
                mDataBinding.tvAgree.setHighlightColor(Color.TRANSPARENT) // 去除背景色
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.setColor(resources.getColor(R.color.black)) // 设置为黑色
                ds.isFakeBoldText = true // 设置加粗
                ds.isUnderlineText = false // 不要下划线
            }
        }, privacyStart, privacyStart + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // LinkMovementMethod is what routes taps on tvAgree to the two ClickableSpans.
        mDataBinding.tvAgree.movementMethod = LinkMovementMethod.getInstance()
        mDataBinding.tvAgree.text = spannableString
    }

    /**
     * Adds 0.5 before truncating, so the result rounds to the nearest pixel: 43dp at density 1.5
     * is 64.5 + 0.5 = 65.
     */
    private fun dpToPx(dp: Int): Int {
        val scale = resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    private fun requestVerifyCode(pMobile: String) {
        // Only a code of 0 is success. The first 0 after sendVerifyCode switches to the code view
        // and starts the countdown. A later 0 only re-enables tvGetVerify. Null or a non-zero code
        // cancels the countdown and restores the button text.
        mViewModel.getVerifyCode(pMobile).observe(this) { code ->
            if (code != null && code == 0 && !codeSent) {
                codeSent = true
                ToastUtils.showShort("验证码已发送到您的手机，请注意查收")
                showCodeInputMode(pMobile)
                startCountdown()
            } else if (code == null || code != 0) {
                countDownTimer?.cancel()
                mDataBinding.tvGetVerify.text = "获取验证码"
                mDataBinding.tvGetVerify.isClickable = true
            } else {
                mDataBinding.tvGetVerify.isClickable = true
            }
        }
    }

    /**
     * Shows the code view and resets the auto-submit guard, so the first six digits typed always
     * submit. The target line always adds +86 before the number.
     */
    private fun showCodeInputMode(pMobile: String) {
        oneClickLogin = false
        lastVerifyCode = null
        mDataBinding.apply {
            tvTitle.text = "输入验证码"
            tvHint.visibility = View.GONE
            llOneClickInfo.visibility = View.GONE
            llVerifyLogin.visibility = View.GONE
            llCodeLogin.visibility = View.VISIBLE
            tvLogin.visibility = View.GONE
            tvChangeMobile.visibility = View.GONE
            tvCodeTarget.text = "验证码已发送至 +86 $pMobile"
            etVerifyCode.setText("")
            etVerifyCode.requestFocus()
            layoutLoginButtonBelowPhone()
            updateLoginOptions(false)
            // The keyboard request is posted, so it runs after the focus and visibility changes
            // above have been handled.
            focusCodeInput()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun startCountdown() {
        countDownTimer?.cancel()
        // Counts 60 seconds, ticking every second; any earlier timer is cancelled first so two
        // never write to the same views. With 42300 ms left, the label reads 42s后重新获取. tvResend
        // stays disabled and faded until onFinish.
        countDownTimer = object : CountDownTimer(60000, 1000) {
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

    private fun updateCodeDigits(pCode: String) {
        // Cell i shows character i of the code or is blank. getOrNull lets shorter codes pass, and
        // characters past the sixth are not shown. For example, "384" fills cells 1–3 and clears
        // cells 4–6.
        val codeViews = listOf(
            mDataBinding.tvCode1,
            mDataBinding.tvCode2,
            mDataBinding.tvCode3,
            mDataBinding.tvCode4,
            mDataBinding.tvCode5,
            mDataBinding.tvCode6
        )
        codeViews.forEachIndexed { index, textView ->
            textView.text = pCode.getOrNull(index)?.toString().orEmpty()
        }
    }

    /**
     * From the guide, MainActivity opens only when both InputUtil.isIMSAdded and overlay
     * permission hold; otherwise the user is sent to GuidePermissionActivity. Any other entrance
     * finishes with 901 after WeChat login and 900 otherwise.
     */
    private fun navigateAfterLogin() {
        if (isGuideEntrance) {
            if (InputUtil.isIMSAdded(this) && GlobalConfig.canOverlays(this)) {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            } else {
                ToastUtils.showShort("请开启${getAppName()}")
                GuidePermissionActivity.start(this)
                finish()
            }
        } else {
            setResult(if (wechatLogin) 901 else 900)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops its ticks from touching the binding after the activity is
        // destroyed.
        countDownTimer?.let {
            if (it != null) {
                it.cancel()
            }
        }
    }

    /**
     * Shared success path for code login and one-click login; only the code path calls
     * cacheUserInfo beforehand.
     */
    private fun onLoginSuccess() {
        TrackUtil.onEvent("sign_in","phone_success")
        ToastUtils.showShort("登录成功！")
        UserInfoManage.getKeyboardInfo()
        MMKVUtil.setInformation("key_mm_kv_complete_set_info", true)
        navigateAfterLogin()
    }

    /** 为验证码输入框弹出键盘 */
    private fun focusCodeInput() {
        mDataBinding.etVerifyCode.post {
            val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            manager?.showSoftInput(mDataBinding.etVerifyCode, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     *  开始进行token登录
     */
    private fun startTokenLogin() {
        // A LoadingDialog, not frameLoading, covers this flow, so the back handlers and
        // auto-submit do not treat it as loading.
        TraceManager.trace("手机号登录页面", "一键登录按钮", true)

        //令牌登录
        val dialog = LoadingDialog.show(this, "登录中...")
        // Any code other than 6000 is treated as failure; only with 6000 is the token passed to
        // oauthLogin.
        JGHelper.getToken(this) { pCode: Int, pToken: String ->
            if (pCode != 6000) {
                dialog?.disMissDialog()
                ToastUtils.showShort("登录失败,请重试")
                TraceManager.trace("手机号登录页面", "一键登录按钮", true, "登录失败")
                return@getToken
            }
            mViewModel.oauthLogin(pToken).observe(this) { bean ->
                dialog?.disMissDialog()
                if (bean == null) {
                    ToastUtils.showShort("登录失败,请重试")
                    TraceManager.trace("手机号登录页面", "一键登录按钮", true, "登录失败")
                    return@observe
                }
                // Success is traced after onLoginSuccess has already finished or redirected the
                // activity.
                onLoginSuccess()
                TraceManager.trace("手机号登录页面", "一键登录按钮", true, "登录成功")
            }
        }
    }

    /**
     * Back sets 902 in both branches. While frameLoading is visible it returns false without
     * finishing, so the activity stays open.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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
        const val TRACE_ENTRANCE = "trance_entrance"
        const val ENTRANCE_GUIDE = "is_guide"
        const val ENTRANCE_IS_BIND = "is_bind"

        /**
         * Sets only ENTRANCE_IS_BIND; a caller needing ENTRANCE_GUIDE or TRACE_ENTRANCE must build
         * its own Intent. A null context does nothing.
         */
        fun start(context: Context?, isBindPhone: Boolean = false) {
            context?.let {
                val intent = Intent(it, LoginActivity::class.java)
                intent.putExtra(ENTRANCE_IS_BIND, isBindPhone)
                it.startActivity(intent)
            }
        }
    }
}
