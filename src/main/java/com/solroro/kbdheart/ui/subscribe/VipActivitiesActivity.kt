/*
 * Shows a membership purchase page: it loads subscription options through the view model, shows at
 * most two of them with their pay modes, a discount countdown and configured guide content, and
 * starts a payment through PaymentManager once the agreement box is checked. A payment runs from
 * startPayment into the pay callbacks. Success leads to onPaySuccess, a user info refresh and the
 * success dialog. Failure leads to either a retry dialog, which can open a price-matched pay
 * detainment dialog, or an error hint. Leaving by the close button, the back key or the
 * free-experience dialog goes through handleExit, which may show one subscribe detainment dialog
 * before opening the experience page. The paying, retryPending and pendingPayment fields are
 * shared by these paths so that only one payment runs at a time, and every dialog path first
 * checks that the activity is alive and its state is not saved.
 */
package com.solroro.kbdheart.ui.subscribe

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.PaymentManager
import androidx.core.app.datasupply.UserInfoManage
import androidx.core.app.datasupply.isRefreshPersonal
import androidx.core.app.datasupply.trace.TraceManager
import androidx.core.app.dialog.CommonHintDialog
import androidx.core.app.dialog.FreeExperienceUnlockedDialog
import androidx.core.app.dialog.PayDetainmentDialog
import androidx.core.app.dialog.PaySuccessMentorDialog
import androidx.core.app.dialog.SubscribeAgreeDialog
import androidx.core.app.dialog.SubscribeDetainmentDialog
import androidx.core.app.dialog.SubscribeRetryDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixrivio.base.BaseActivity
import com.ixrivio.base.analysis.TrackUtil
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.utils.getAppName
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.dp2px
import com.ixrivio.base.utils.floatDecimalTwo
import com.ixrivio.base.utils.formatMilliseconds
import com.ixrivio.base.utils.glide.GlideUtils
import com.ixrivio.base.view.rounded.RoundedRelativeLayout
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.solroro.kbdheart.adapter.VipActivitiesOptionAdapter
import com.solroro.kbdheart.bean.GuideStepVipFeatureBean
import com.solroro.kbdheart.bean.SubscribeBean
import com.solroro.kbdheart.bean.SubscribeVipOptionBean
import com.solroro.kbdheart.controller.PaySuccessDialogManager
import com.solroro.kbdheart.controller.SubscribeDiscountCountdownController
import com.solroro.kbdheart.extend.goOnLineService
import com.solroro.kbdheart.ui.guide.GuideExperienceActivity
import com.solroro.kbdheart.ui.guide.GuidePermissionActivity
import com.solroro.kbdheart.ui.login.LoginActivity
import com.solroro.kbdheart.utils.AnimUtil
import com.solroro.kbdheart.utils.CustomToast
import com.solroro.kbdheart.utils.InputUtil
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ActivityVipActivitiesBinding
import kotlin.math.roundToInt

class VipActivitiesActivity : BaseActivity<ActivityVipActivitiesBinding, SubscribeViewModel>() {
    /**
     * Position chosen by the previous selectOption call, or -1 before the first one. selectOption
     * compares against it to decide whether to store the old countdown and whether to restart the
     * countdown display.
     */
    private var lastSelectedPosition = -1
    /**
     * Replaced in initView from the TRACE_TYPE extra, the newbie mapping or the bundle source. It
     * decides isNewbieFlow and is handed to paymentManager.initTrace before each option payment.
     */
    private var traceKey = "会员活动页面"

    /** 首次进入由外部通过 bundle 指定的默认选中位置，-1 表示无指定 */
    private var initialSelectedPosition = -1
    private var selectedPosition = 0
    /**
     * Set by startPayment and cleared by clearPaying on failure, or inside the user info callback
     * after success. While it is true, startPayment returns at once and the free-experience dialog
     * is refused, so only one payment runs at a time.
     */
    private var paying = false
    /**
     * Set the first time the subscribe detainment builder passes its checks. After that,
     * handleExit skips straight to the experience page, so that dialog appears at most once per
     * activity instance.
     */
    private var detainmentShown = false
    /**
     * Read by networkStatusMonitor to reload the options when the network returns.
     * applySubscribeData resets it once data arrives.
     */
    private var pendingReload = false
    /**
     * Trimmed, non-blank texts cycled by the typing animation. phoneTypingIndex selects the
     * current one and wraps with modulo.
     */
    internal var phoneTypingTexts: List<String> = emptyList()
    internal var phoneTypingIndex = 0
    private var phoneTypingAnimator: ValueAnimator? = null
    private var cursorAnimator: ObjectAnimator? = null
    /**
     * Next step of the typing loop, that is either "start deleting" or "advance to the next text".
     * It is swapped on each animation end and run by phoneTypingRunnable.
     */
    private var pendingTypingCallback: (() -> Unit)? = null
    /**
     * A single Runnable instance is reused so that removeCallbacks on the text view can cancel
     * whichever typing step is pending, regardless of which callback it holds.
     */
    private val phoneTypingRunnable = Runnable { pendingTypingCallback?.invoke() }
    private var payDetainmentDialog: PayDetainmentDialog? = null
    private var freeExperienceDialog: FreeExperienceUnlockedDialog? = null
    private var retryDialog: SubscribeRetryDialog? = null
    /**
     * Set when a payment fails with code 9001. It stays true if the retry dialog could not be
     * shown, so onPostResume tries again. A shown dialog or a new payment clears it.
     */
    private var retryPending = false
    /**
     * Parameters of the latest startPayment call. The retry dialog replays them, and the pay
     * detainment lookup matches them by vipType or productId.
     */
    private var pendingPayment: PendingPayment? = null
    private var detainmentDialog: SubscribeDetainmentDialog? = null

    /** 支付结果是否仍未返回（微信支付拉起后为 true） */
    private var awaitingPayResult = true

    /**
     * Both detainment flows go through this coordinator. Each passes a builder that receives an
     * onDismiss callback and returns whether a dialog actually appeared.
     * tryShowFreeExperienceDialog also asks it whether one is pending or active.
     */
    private val detainmentCoordinator = DetainmentDialogCoordinator()

    private var traceType: String? = null

    /**
     * Besides returning the layout, this applies the immersion bar setup (dark status bar text,
     * hidden navigation bar) before the layout is inflated.
     */
    override fun getLayoutId(): Int {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            .init()
        return R.layout.activity_vip_activities
    }

    /**
     * Assigned in initView. onUserInteraction checks isInitialized because interaction callbacks
     * can arrive before that assignment.
     */
    private lateinit var freeExperiencePromptController: VipFreeExperiencePromptController

    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {
        paymentManager = PaymentManager(this)

        // The controller gets a scheduler bound to the root view, the opt-in flag from the launch
        // intent, and tryShowFreeExperienceDialog as its show action, whose Boolean result reports
        // whether the dialog appeared.
        freeExperiencePromptController = VipFreeExperiencePromptController(
            ViewPromptScheduler(mDataBinding.root),
            intent.getBooleanExtra("enable_free_experience_prompt", false),
            ::tryShowFreeExperienceDialog,
        )

        traceKey = intent.getStringExtra(TRACE_TYPE) ?: "会员活动页面"
        traceType = traceKey
        // The newbie entry marks onboarding complete, shows the configured or default toast, and
        // switches traceKey so that isNewbieFlow becomes true for all later trace names.
        if (traceType == "newbie_guide_go_activities") {
            // 标记新手引导已完成
            MMKVUtil.setInformation("key_mm_kv_complete_set_info", true)
            val vipGuideTips = GlobalConfig.configBean?.guideStep?.step5VipToastText
                ?: "您的体验已结束，开通会员畅聊追爱吧"
            CustomToast.showLong(vipGuideTips)
            traceKey = "newbie_flow_vip_page"
        }

        // trace 参数 traceType：从新手引导第五步进入时为 "newbie_guide_go_activities"，
        // 转换为最终 trace 名 "newbie_flow_vip_page"，并保存到成员变量用于退出流程和支付
        TraceManager.trace(getTraceName())
        paymentManager.initTrace(traceKey)

        // Two columns. At most two options are shown, so they fill a single row.
        val gridLayoutManager = GridLayoutManager(this, 2)
        mDataBinding.recyclerViewBuyOption.layoutManager = gridLayoutManager
        mDataBinding.recyclerViewBuyOption.adapter = optionAdapter
        bindGuideStepContent()
        mDataBinding.cbAgree.isChecked = GlobalConfig.checkAgreementSubscribe()
        // Picks the default pay mode before the options load. refreshPayModes later swaps it for
        // the first available mode if the chosen option does not offer it.
        initDefaultPayMode()
        loadSubscribeData()
        updateAgreementSpan()
        bindListeners()
        // bundle 参数来源：sourceIsKey 为 0 时来自切换键盘，否则来自我的页面
        val bundle = intent.getBundleExtra(EXTRA_BUNDLE)
        if (bundle != null) {
            // A missing sourceIsKey reads as 0, which maps to the keyboard-switch trace key. Any
            // other value maps to the profile-page key.
            val source = bundle.getInt("sourceIsKey", 0)
            traceKey = when (source) {
                0 -> "switch_vip_keyboard_free_0"
                else -> "我的页面"
            }
            // Any value other than -1 makes applySubscribeData select that position, tick the
            // agreement box and start paying without user input.
            initialSelectedPosition = bundle.getInt("selectedPos", -1)
        }
        mDataBinding.cbAgree.isChecked = GlobalConfig.checkAgreementSubscribe()
        // Breathing scale animation on the unlock button, 700 ms per cycle, shrinking to 90% on
        // both axes. It is cleared when the subscribe detainment dialog opens.
        AnimUtil.breathAnim(mDataBinding.flUnlockBtn, 700L,
            minScaleX = 0.9f, minScaleY = 0.9f)
        mDataBinding.tvRenewExplain.highlightColor = Color.TRANSPARENT
        updateRenewExplain()
    }

    private fun initDefaultPayMode() {
        // Alipay becomes the default only when the config value matches PayMode.ALIPAY exactly. A
        // missing config or any other value falls back to WeChat.
        val defaultIsAlipay = GlobalConfig.configBean?.defaultPayMode == PayMode.ALIPAY.value
        selectPayModeByWechat(!defaultIsAlipay)
    }

    /**
     * Maps the Boolean to a pay mode and refreshes the agreement text, whose wording depends on
     * the selected option rather than on the mode.
     */
    private fun selectPayModeByWechat(wxSelected: Boolean) {
        payMode = if (wxSelected) PayMode.WECHAT else PayMode.ALIPAY
        updateAgreementSpan()
    }

    /**
     * Shows the selected option's discount description under the price options, and hides the view
     * when there is no selection or the text is blank.
     */
    private fun updateDiscountTip() {
        val tip = selectedOption?.discountDescription
        if (!tip.isNullOrBlank()) {
            mDataBinding.tvPriceOptionTip.visibility = View.VISIBLE
            mDataBinding.tvPriceOptionTip.text = tip
        } else {
            mDataBinding.tvPriceOptionTip.visibility = View.GONE
        }
    }

    /**
     * Shows the configured cancel-renewal explanation, and hides the view when the config is
     * missing or the text is blank.
     */
    private fun updateRenewExplain() {
        val explain = GlobalConfig.configBean?.cancelRenewExplain
        if (!explain.isNullOrBlank()) {
            mDataBinding.tvRenewExplain.visibility = View.VISIBLE
            mDataBinding.tvRenewExplain.text = explain
        } else {
            mDataBinding.tvRenewExplain.visibility = View.GONE
        }
    }

    /**
     * 是否为新手流程进入的会员页
     */
    private fun isNewbieFlow(): Boolean {
        return traceKey == "newbie_flow_vip_page"
    }

    /**
     * Page-level trace name, also used as the parent name for button and dialog traces. It changes
     * only through traceKey.
     */
    private fun getTraceName(): String {
        return if (isNewbieFlow()) "新人流程第五步会员页_分素材" else "冷启动会员页"
    }

    private fun getCloseTraceName(): String {
        return if (isNewbieFlow()) "新人流程会员页关闭_挽留弹窗" else "冷启动会员页关闭_挽留弹窗"
    }

    private fun getDetainmentTraceName(): String {
        return if (isNewbieFlow()) "newbie_flow_vip_detainment" else "cold_launch_vip_detainment"
    }

    /**
     * Chooses the renewal service wording when the selected option is an Alipay renewal, and
     * otherwise the plain service wording. updateAgreementSpan makes the same choice for the
     * agreement line.
     */
    private fun getAgreementServiceText(): String {
        val textId = if (isAliPayRenewSelected()) {
            R.string.str_subscribe_pay_vip_renew_service
        } else {
            R.string.str_subscribe_pay_vip_service
        }
        return getString(textId)
    }

    private fun updateAgreementSpan() {
        if (isAliPayRenewSelected()) {
            mViewModel.setDealSpan(mDataBinding.tvVipAgreement, getString(R.string.str_subscribe_pay_vip_renew_service))
        } else {
            mViewModel.setDealSpan(mDataBinding.tvVipAgreement, getString(R.string.str_subscribe_pay_vip_service))
        }
    }

    /**
     * Shows the free-experience dialog only while the activity is resumed, alive, not state-saved,
     * not paying, and free of any detainment or other dialog. The Boolean tells the prompt
     * controller whether it appeared. Closing the dialog runs the normal exit flow, and confirming
     * opens the experience page and finishes this one.
     */
    internal fun tryShowFreeExperienceDialog(): Boolean {
        if (isFinishing || isDestroyed || supportFragmentManager.isStateSaved || paying) {
            return false
        }
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return false
        }
        if (detainmentCoordinator.hasPendingOrActiveDialog()) {
            return false
        }
        // Any other DialogFragment still attached and not being removed counts as showing. The
        // free-experience dialog itself is excluded so a stale reference does not block it.
        val showingDialog = supportFragmentManager.fragments.firstOrNull { fragment ->
            fragment is DialogFragment &&
                fragment != freeExperienceDialog &&
                !fragment.isRemoving
        }
        if (showingDialog != null) {
            return false
        }
        freeExperienceDialog = FreeExperienceUnlockedDialog.show(
            this,
            {
                freeExperienceDialog = null
                TraceManager.trace(getTraceName(), "免费体验机会弹窗", true, "关闭按钮")
                handleExit()
            },
            {
                freeExperienceDialog = null
                TraceManager.trace(getTraceName(), "免费体验机会弹窗", true, "立即免费体验")
                GuideExperienceActivity.start(this, 103)
                finish()
            },
        )
        // The exposure trace is sent only when show returned a dialog. Refused attempts are not
        // traced.
        if (freeExperienceDialog != null) {
            TraceManager.trace(getTraceName(), "免费体验机会弹窗")
        }
        return freeExperienceDialog != null
    }

    /**
     * Passed to PaySuccessDialogManager as a callback. It opens login for a result that
     * loginLauncher handles.
     */
    internal fun launchLogin() {
        loginLauncher.launch(
            LoginActivity.createIntent(
                this, true, true
            )
        )
    }

    /**
     * Registered in a property initializer, so it happens during construction, before the activity
     * is started, as the Activity Result API requires.
     */
    private val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == 902 || !GlobalConfig.isLogin()) {
            // Result code 902, or still being logged out after returning, closes the page.
            // Otherwise the post-payment mentor dialog follows and closes the page on dismissal.
            finish()
        } else {
            showPaySuccessMentor()
        }
    }

    private fun showPaySuccessMentor() {
        PaySuccessMentorDialog.show(this) {
            finish()
        }
    }

    /**
     * Shows a retry dialog that was deferred because the failure arrived while the fragment state
     * was saved.
     */
    override fun onPostResume() {
        super.onPostResume()
        if (retryPending) {
            showRetryDialog()
        }
    }

    override fun networkStatusMonitor(available: Boolean) {
        super.networkStatusMonitor(available)
        // Reloads only when the network is back and a reload was flagged, so ordinary connectivity
        // changes do not refetch the options.
        if (available && pendingReload) {
            loadSubscribeData()
        }
    }

    private fun checkAgreementAndPay() {
        // Debounces repeated taps from the option list and the unlock button under one shared key.
        if (checkAntiShake("checkDealAndOrder")) {
            return
        }
        if (mDataBinding.cbAgree.isChecked) {
            payForSelectedOption()
            return
        }
        // Without agreement, asks first. The controller's onStop and onResume are given as the
        // dialog's two callbacks. Accepting ticks and saves the agreement, then pays for the
        // current option.
        SubscribeAgreeDialog.show(
            this,
            getAgreementServiceText(),
            freeExperiencePromptController::onStop,
            freeExperiencePromptController::onResume,
        ) {
            mDataBinding.cbAgree.isChecked = true
            GlobalConfig.saveCheckSubscribeLogin(true)
            payForSelectedOption()
        }
    }

    private fun isAliPayRenewSelected(): Boolean {
        return selectedOption?.isAliPayRenew == true
    }

    /**
     * Does nothing when no option is selected. The trace is initialised again with the current
     * traceKey because initView may have changed the key after the first initTrace.
     */
    private fun payForSelectedOption() {
        val option = selectedOption ?: return
        paymentManager.initTrace(traceKey)
        startPayment(payMode, getOptionProductId(option), option.price, option.signType, option.vipType)
    }

    private fun getOptionProductId(option: SubscribeVipOptionBean): String {
        // The HUAWEI mode uses the option's nested huawei product id, and every other mode uses
        // its own productId. A missing id becomes an empty string.
        return if (payMode == PayMode.HUAWEI) {
            option.huawei?.productId ?: ""
        } else {
            option.productId ?: ""
        }
    }

    /**
     * Single entry point for option, retry and detainment payments. It records the parameters for
     * retries, marks paying, and hands PaymentManager two callbacks: one after launch, and one
     * with the result code and an extra message.
     */
    private fun startPayment(
        payMode: PayMode,
        productId: String,
        price: Float,
        signType: Int,
        vipType: Int,
    ) {
        // A second request while paying is ignored, for example a detainment purchase tapped
        // before the previous result arrives.
        if (paying) {
            return
        }
        retryPending = false
        pendingPayment = PendingPayment(vipType, payMode, productId, price, signType)
        paying = true
        paymentManager.pay(
            payMode,
            productId,
            price,
            signType,
            {
                // 微信支付已拉起，结果未返回
                if (payMode == PayMode.WECHAT) {
                    awaitingPayResult = true
                }
            },
            { code, extra ->
                awaitingPayResult = false
                // Code 0 is success. For every other code paying is cleared first, so that the
                // retry dialog or a new tap can start another payment.
                if (code == 0) {
                    onPaySuccess()
                } else {
                    clearPaying()
                    // Code 9001 goes to the retry dialog, with retryPending kept in case it cannot
                    // be shown now. All other codes go to handlePayError.
                    if (code == 9001) {
                        retryPending = true
                        showRetryDialog()
                    } else {
                        handlePayError(code, extra)
                    }
                }
            },
        )
    }

    private fun handlePayError(code: Int, message: String?) {
        clearPaying()
        // Code -100 gets a blocking hint dialog telling the user to restart the app later to check
        // the payment status. All other codes show the extra message as a toast, or a default text
        // when it is null.
        if (code == -100) {
            CommonHintDialog.show(
                this,
                "温馨提示",
                "支付回调因网络原因可能较慢，稍后请重启app查看支付状态",
                sureBtnText = "我知道了",
                btnSureListener = {},
            )
        } else {
            CustomToast.showShort(message ?: "支付失败，请重试!")
        }
    }

    /**
     * Needs a recorded payment and a live, unsaved activity. Otherwise it returns and leaves
     * retryPending unchanged for onPostResume. The first callback closes the dialog and tries the
     * pay detainment offer, the second opens online service, and the third replays the same
     * payment under the retry trace name.
     */
    private fun showRetryDialog() {
        val pending = pendingPayment ?: return
        if (isFinishing || isDestroyed || supportFragmentManager.isStateSaved) {
            return
        }
        SubscribeRetryDialog.show(
            this,
            {
                retryDialog = null
                requestDetainmentForPayment(pending)
            },
            {
                goOnLineService(this)
            },
            {
                retryDialog = null
                paymentManager.initTrace("未完成购买弹窗")
                startPayment(
                    pending.payMode,
                    pending.productId,
                    pending.price,
                    pending.signType,
                    pending.vipType
                )
            }
        )?.let {
            // A dialog was returned, so the deferred flag is cleared and later resumes do not show
            // it again.
            retryDialog = it
            retryPending = false
        }
    }

    private fun requestDetainmentForPayment(pending: PendingPayment) {
        // Skipped while a pay detainment dialog is already up, so repeated retry closes cannot
        // stack offers.
        if (PayDetainmentDialog.dialogShowing) {
            return
        }
        val detainments = GlobalConfig.payDetainments?.toList().orEmpty()
        // An offer with the same vipType wins. Otherwise the first offer with the same productId
        // is used, and with no match nothing is shown.
        val detainment = detainments.firstOrNull { it.vipType == pending.vipType }
            ?: detainments.firstOrNull { it.productId == pending.productId }
        if (detainment == null) {
            return
        }
        // The builder returns false when the activity cannot host a dialog, and otherwise whether
        // PayDetainmentDialog.show returned one.
        detainmentCoordinator.requestPay(
            mDataBinding.tvSubscribe,
            72L
        ) { onDismiss ->
            if (isFinishing || isDestroyed || supportFragmentManager.isStateSaved) {
                return@requestPay false
            }
            // Type 0 only dismisses the dialog. Any other type pays for the offer's own product,
            // price and sign type, using Alipay when the offer's payType matches it and WeChat
            // otherwise.
            payDetainmentDialog = PayDetainmentDialog.show(this, detainment, onDismiss) { type ->
                if (type != 0) {
                    paymentManager.initTrace("未支付并退出支付页返回应用_特价弹窗")
                    val detainmentPayMode = if (detainment.payType == PayMode.ALIPAY.value) {
                        PayMode.ALIPAY
                    } else {
                        PayMode.WECHAT
                    }
                    startPayment(
                        detainmentPayMode,
                        detainment.productId.orEmpty(),
                        detainment.price,
                        detainment.signType,
                        detainment.vipType
                    )
                }
            }
            payDetainmentDialog != null
        }
    }

    /**
     * Shared exit for the close button, the back key and the free-experience close. A visible
     * detainment dialog makes it a no-op. The countdown of the selected option is stored before
     * any path continues.
     */
    private fun handleExit() {
        if (detainmentDialog?.isVisible == true) return
        if (selectedOption != null) {
            saveCountdown()
        }
        // VIP users, users who already saw the detainment, and setups without a home detainment
        // config go straight to the experience page and finish.
        if (GlobalConfig.isVip || detainmentShown) {
            goToExperienceAndFinish()
            return
        }
        val promotion = GlobalConfig.homeBean?.detainment
        if (promotion == null) {
            goToExperienceAndFinish()
            return
        }
        detainmentCoordinator.requestSubscribe { onDismiss ->
            if (isFinishing || isDestroyed || supportFragmentManager.isStateSaved || GlobalConfig.isVip) {
                return@requestSubscribe false
            }
            detainmentShown = true
            clearUnlockAnimation()
            val traceName = getCloseTraceName()
            detainmentDialog = SubscribeDetainmentDialog.show(
                this,
                true,
                onDismiss,
                { type ->
                    if (type == 0) {
                        goToExperienceAndFinish()
                    } else {
                        val effectivePromotion = GlobalConfig.homeBean?.detainment
                        val productId = promotion.productId
                        if (effectivePromotion != null && !productId.isNullOrBlank()) {
                            paymentManager.initTrace(getDetainmentTraceName())
                            val detainmentPayMode = if (effectivePromotion.payType == PayMode.ALIPAY.value) {
                                PayMode.ALIPAY
                            } else {
                                PayMode.WECHAT
                            }
                            startPayment(
                                detainmentPayMode,
                                effectivePromotion.productId.orEmpty(),
                                effectivePromotion.price,
                                effectivePromotion.signType,
                                effectivePromotion.vipType
                            )
                        }
                    }
                },
                traceName
            )
            detainmentDialog != null
        }
    }

    /**
     * Created on first use over optionList. applySubscribeData later replaces its data through
     * setNewInstance.
     */
    private val optionAdapter by lazy { VipActivitiesOptionAdapter(optionList) }
    /**
     * Replaced by initDefaultPayMode during initView and corrected by refreshPayModes whenever the
     * available modes change.
     */
    private var payMode = PayMode.ALIPAY
    private var optionList = mutableListOf<SubscribeVipOptionBean>()
    /**
     * Read once when the activity object is built. The value 1 switches options to the daily-cost
     * layout and enables the title-based default pick.
     */
    private val priceExchangeType = GlobalConfig.configBean?.vipPriceExchangeType ?: 0
    private var selectedOption: SubscribeVipOptionBean? = null
    /**
     * Created lazily, so the first countdown or save call creates it. onDestroy calls its
     * onDestroy after the final save.
     */
    private val countdownController by lazy { SubscribeDiscountCountdownController() }

    private lateinit var paymentManager: PaymentManager

    /**
     * Opens the experience page with request code 102, sets the two global flags that other
     * screens read, and closes this page.
     */
    private fun goToExperienceAndFinish() {
        GuideExperienceActivity.start(this, 102)
        GlobalConfig.satisfyExperienceFlow = true
        GlobalConfig.activitiesClose = true
        finish()
    }

    /**
     * 按配置的引导文案填充横幅、权益列表、打字文案、权益标题和按钮文字。
     */
    private fun bindGuideStepContent() {
        // Runs in initView and again after every successful load. Each run rebuilds the benefit
        // rows and restarts the typing loop from the first text.
        val step = GlobalConfig.configBean?.guideStep
        val bannerUrl = step?.step5VipBannerUrl
        if (!bannerUrl.isNullOrBlank()) {
            mDataBinding.ivStep5BannerScene.visibility = View.VISIBLE
            Glide.with(this)
                .load(bannerUrl)
                .listener(object : RequestListener<Drawable> {
                    // On failure, shows the bundled banner placeholder. Returning false lets Glide
                    // finish its normal failure handling.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        mDataBinding.ivStep5BannerScene.setImageResource(R.mipmap.icon_vip_activities_banner_holder)
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        return false
                    }

                })
                .into(mDataBinding.ivStep5BannerScene)
        } else {
            mDataBinding.ivStep5BannerScene.visibility = View.GONE
        }
        // A missing feature list gives an empty list, so the container is only cleared.
        showBenefits(step?.step5VipFeature ?: emptyList())
        mDataBinding.tvStep5BenefitsDesc.text = step?.step5VipFeatureDesc
            ?: "接住TA每一句，聊到TA越来越离不开你"
        setPhoneTypingTexts(step?.step5VipBannerTexts ?: emptyList())
        val benefitDescRaw = step?.vipActivitiesBenefitDesc
            ?: "${getAppName()}{六大核心权益}"
        // Splits the raw text at the first brace pair. For example, "Ab{Cd}" has start 2 and end
        // 5, giving title1 "Ab" and title2 "Cd". Without a closing brace after the opening one,
        // the whole text goes to title1 and title2 is emptied.
        val startIndex = benefitDescRaw.indexOf('{')
        val endIndex = benefitDescRaw.indexOf('}', startIndex + 1)
        if (startIndex >= 0 && endIndex > startIndex) {
            mDataBinding.tvBenefitTitle1.text = benefitDescRaw.substring(0, startIndex)
            mDataBinding.tvBenefitTitle2.text = benefitDescRaw.substring(startIndex + 1, endIndex)
        } else {
            mDataBinding.tvBenefitTitle1.text = benefitDescRaw
            mDataBinding.tvBenefitTitle2.text = ""
        }
        mDataBinding.tvSubscribe.text = step?.vipActivitiesBtnText
            ?: "立即解锁知心键盘"
    }

    /**
     * Rebuilds the benefit grid from scratch, so repeated calls do not add duplicate rows.
     */
    private fun showBenefits(benefits: List<GuideStepVipFeatureBean>) {
        mDataBinding.llStep5Benefits.removeAllViews()
        // Only the first six benefits are used, two per row. Five benefits give rows of 2, 2 and
        // 1, and every row after the first gets a 16dp top margin.
        benefits.take(6).chunked(2).forEachIndexed { rowIndex, rowBenefits ->
            val row = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
            }
            mDataBinding.llStep5Benefits.addView(
                row,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    if (rowIndex > 0) {
                        topMargin = dp2px(16)
                    }
                }
            )
            // Items share the row by weight 1 at zero width, and the left column gets a 12dp gap
            // to its right. A lone item in the last row holds the only weight and therefore fills
            // the row.
            rowBenefits.forEachIndexed { columnIndex, benefit ->
                val itemView = layoutInflater.inflate(
                    R.layout.item_vip_activities_benefit,
                    row,
                    false
                )
                itemView.findViewById<TextView>(R.id.tv_benefit_title).text = benefit.title
                itemView.findViewById<TextView>(R.id.tv_benefit_desc).text = benefit.desc
                val icon = itemView.findViewById<AppCompatImageView>(R.id.iv_benefit_icon)
                // A blank image URL leaves the icon INVISIBLE rather than GONE, so text alignment
                // matches items that do have icons.
                if (benefit.imageUrl.isNullOrBlank()) {
                    icon.visibility = View.INVISIBLE
                } else {
                    icon.visibility = View.VISIBLE
                    GlideUtils.loadImageView(this, benefit.imageUrl, icon)
                }
                row.addView(
                    itemView,
                    LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                        .apply {
                            if (columnIndex == 0) {
                                rightMargin = dp2px(12)
                            }
                        }
                )
            }
        }
    }

    /**
     * Blank and whitespace-only entries are dropped after trimming, and the index restarts at 0.
     */
    private fun setPhoneTypingTexts(texts: List<String>) {
        phoneTypingTexts = texts
            .map { it.trim() }
            .filter { it.isNotEmpty() }
        phoneTypingIndex = 0
        // Any running loop, pending step and cursor blink is stopped before restarting, so
        // reloading data never leaves two loops driving the same text view.
        stopPhoneTyping()
        // The typing container stays visible even with no texts. Only the text and cursor are
        // hidden then.
        mDataBinding.clPhoneTyping.visibility = View.VISIBLE
        if (phoneTypingTexts.isEmpty()) {
            mDataBinding.tvPhoneTyping.visibility = View.GONE
            mDataBinding.ivPhoneTypingCursor.visibility = View.GONE
            return
        }
        mDataBinding.tvPhoneTyping.visibility = View.VISIBLE
        mDataBinding.ivPhoneTypingCursor.visibility = View.VISIBLE
        mDataBinding.tvPhoneTyping.text = ""
        startCursorBlink()
        startTypingCurrent()
    }

    /**
     * 光标持续闪烁。
     */
    private fun startCursorBlink() {
        // Cancels any previous blink so that repeated calls keep a single animator.
        cursorAnimator?.cancel()
        // Fades from opaque to transparent in 500 ms and reverses forever, so one full blink takes
        // one second.
        val anim = ObjectAnimator.ofFloat(mDataBinding.ivPhoneTypingCursor, View.ALPHA, 1f, 0f).apply {
            duration = 500L
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
        }
        anim.start()
        cursorAnimator = anim
    }

    /**
     * 逐字打出当前文案：打完停顿后逐字删除，删完后切到下一条。
     */
    internal fun startTypingCurrent() {
        // Returns when there are no texts. Otherwise it types the text at phoneTypingIndex, and
        // the end handler chains the delete step and the advance.
        if (phoneTypingTexts.isEmpty()) return
        startPhoneTyping(phoneTypingTexts[phoneTypingIndex], shouldAdvance = false)
    }

    /**
     * 打字 / 删除 一段文案。
     * - 打字：逐字显示，每字 180ms，打完停顿 900ms 后开始删除
     * - 删除：从右向左逐字删除，每字 100ms，删完停顿 300ms 后切下一条
     *
     * @param text 要显示的文案
     * @param shouldAdvance true=删除模式，false=打字模式
     */
    internal fun startPhoneTyping(text: String, shouldAdvance: Boolean) {
        // Drops any pending pause step, so a restarted animation is not followed by a stale one.
        mDataBinding.tvPhoneTyping.removeCallbacks(phoneTypingRunnable)
        // The field is cleared before cancel because Android also calls onAnimationEnd on cancel.
        // The identity check in onAnimationEnd then ignores the cancelled animator instead of
        // scheduling the next step.
        phoneTypingAnimator?.let {
            phoneTypingAnimator = null
            it.cancel()
        }
        // 删除比打字快
        val perCharMs = if (shouldAdvance) 100L else 180L
        // The animated value counts characters. A 5-character text takes 900 ms to type at 180 ms
        // each and 500 ms to delete at 100 ms each. An empty text has zero duration and goes
        // straight to its pause.
        val animator = ValueAnimator.ofInt(0, text.length).apply {
            duration = perCharMs * text.length
            interpolator = LinearInterpolator()
            // In delete mode the value counts removed characters. At 2 of "Hello", dropLast leaves
            // "Hel". In typing mode the same value shows "He".
            addUpdateListener { value ->
                val visibleCount = value.animatedValue as Int
                // 打字模式：从左向右逐字显示；删除模式：从右向左逐字删除
                val display = if (shouldAdvance) text.dropLast(visibleCount) else text.substring(0, visibleCount)
                mDataBinding.tvPhoneTyping.text = display
                postCursorUpdate()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    // Only the animator still stored in the field may continue the loop.
                    if (phoneTypingAnimator == animation) {
                        phoneTypingAnimator = null
                        // 删除完停顿 300ms，打字完停顿 900ms
                        val delayMs = if (shouldAdvance) 300L else 900L
                        // 删除完切下一条；打字完开始删除
                        pendingTypingCallback = if (shouldAdvance) {
                            {
                                if (phoneTypingTexts.isNotEmpty()) {
                                    // Wraps to the start. With 3 texts, index 2 moves to 0. The
                                    // emptiness check covers the texts being replaced during the
                                    // pause.
                                    phoneTypingIndex = (phoneTypingIndex + 1) % phoneTypingTexts.size
                                    startTypingCurrent()
                                }
                            }
                        } else {
                            { startPhoneTyping(text, shouldAdvance = true) }
                        }
                        // The pause is 900 ms after typing and 300 ms after deleting, so one
                        // 5-character text cycles in 900 + 900 + 500 + 300 = 2600 ms.
                        mDataBinding.tvPhoneTyping.postDelayed(phoneTypingRunnable, delayMs)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        // Stored before start so that the end listener's identity check matches this animator.
        phoneTypingAnimator = animator
        animator.start()
    }

    /**
     * 更新光标位置，跟随文字末尾。
     */
    private fun postCursorUpdate() {
        // Places the cursor after the last character. The horizontal offset is the text view's
        // left plus the x position of the text end. The vertical offset is the text view's top
        // plus the top of the end's line plus 1dp.
        mDataBinding.tvPhoneTyping.post {
            // post 后再取 layout，保证位置为最新文本的排版结果
            val layout = mDataBinding.tvPhoneTyping.layout ?: return@post
            val text = mDataBinding.tvPhoneTyping.text
            val end = text.length
            val line = layout.getLineForOffset(end)
            val lp = mDataBinding.ivPhoneTypingCursor.layoutParams as ConstraintLayout.LayoutParams
            lp.leftMargin = mDataBinding.tvPhoneTyping.left + layout.getPrimaryHorizontal(end).roundToInt()
            lp.topMargin = mDataBinding.tvPhoneTyping.top + layout.getLineTop(line) + dp2px(1)
            mDataBinding.ivPhoneTypingCursor.layoutParams = lp
        }
    }

    /**
     * Clears the pending step, the typing animator and the blink. Called on restart and in
     * onDestroy so that no posted step touches views after destruction.
     */
    private fun stopPhoneTyping() {
        mDataBinding.tvPhoneTyping.removeCallbacks(phoneTypingRunnable)
        pendingTypingCallback = null
        phoneTypingAnimator?.let {
            phoneTypingAnimator = null
            it.cancel()
        }
        cursorAnimator?.cancel()
        cursorAnimator = null
    }

    /**
     * 填充方案列表并选中默认方案；按日均价展示时优先选中标题含「周」或「新」的方案。
     * tips: 选中项的副标题不在此处设置，由 [VipActivitiesOptionAdapter] 根据 selected + discountDescription 自动显示。
     */
    private fun applySubscribeData(subscribeBean: SubscribeBean) {
        // Hiding the empty view and clearing pendingReload mark the data as loaded before the
        // options are applied.
        mDataBinding.emptyView.visibility = View.GONE
        // 有数据了，清除数据异常等待重试标志
        pendingReload = false
        // skipMembers takes precedence over members whenever it is non-empty.
        val members = subscribeBean.skipMembers?.takeIf { it.isNotEmpty() } ?: subscribeBean.members
        val firstSelectedPosition = selectInitialOptionPosition(members)
        // Marks the default option selected, records it as selectedOption, and sets the item
        // layout type from priceExchangeType before the adapter receives the items.
        members?.forEachIndexed { index, option ->
            option.selected = index == firstSelectedPosition
            if (option.selected) {
                selectedOption = option
            }
            option.layoutType = if (priceExchangeType == 1) {
                SubscribeVipOptionBean.ITEM_TYPE_DAILY_COST
            } else {
                SubscribeVipOptionBean.ITEM_TYPE_PRICE
            }
        }
        // 仅展示前 2 项
        if ((members?.size ?: 0) > 2) {
            // With more than two options, only the first two go to the adapter, matching the two
            // positions selectInitialOptionPosition considers.
            optionAdapter.setNewInstance(members?.subList(0, 2))
        } else {
            optionAdapter.setNewInstance(members)
        }
        // Runs the full selection (countdown, pay modes, discount tip) for the default option.
        selectOption(firstSelectedPosition)
        // bundle.selectedPos != -1 时自动选中并跳转支付
        if (initialSelectedPosition != -1) {
            // A position from the launch bundle overrides the default and starts payment
            // immediately with the agreement ticked.
            selectOption(initialSelectedPosition)
            mDataBinding.cbAgree.isChecked = true
            payForSelectedOption()
        }
    }

    /**
     * Without daily-cost display (priceExchangeType != 1), or with no options, position 0 is the
     * default. Otherwise the first of the two shown options whose title contains 周 or 新 wins,
     * falling back to 0.
     */
    private fun selectInitialOptionPosition(members: List<SubscribeVipOptionBean>?): Int {
        // With no daily-cost display or no options, the result is 0.
        if (priceExchangeType != 1 || members.isNullOrEmpty()) {
            return 0
        }
        // Titles ["月卡", "周卡"] give 1. If neither title contains 周 or 新, indexOfFirst returns -1
        // and the result falls back to 0.
        val defaultPosition = members.take(2).indexOfFirst {
            it.title?.contains("周") == true || it.title?.contains("新") == true
        }
        return if (defaultPosition >= 0) defaultPosition else 0
    }

    /**
     * Stores the countdown of the option being left, marks exactly one adapter item selected,
     * clears every nested huawei selection, then refreshes the countdown and the pay modes for the
     * new option.
     */
    private fun selectOption(position: Int) {
        // Nothing is stored on the first call, while lastSelectedPosition is still -1, or when the
        // same position is selected again.
        if (selectedOption != null && lastSelectedPosition != position && lastSelectedPosition != -1) {
            saveCountdown()
        }
        optionAdapter.data.forEachIndexed { index, option ->
            if (index == position) {
                selectedOption = option
                selectedPosition = position
            }
            option.selected = index == position
            // 互斥：普通方案选中时清除华为方案选中状态
            option.huawei?.selected = false
        }
        // Rebinds all items, because the selection flags of every item may have changed.
        optionAdapter.notifyDataSetChanged()
        // The countdown restarts when the position changes. It also restarts when the previous
        // position was 0, so that re-selecting the first option after a reload starts its
        // countdown again.
        if (lastSelectedPosition == 0 || lastSelectedPosition != position) {
            updateCountdown(selectedOption?.discountCountdown ?: 0)
        }
        lastSelectedPosition = position
        // Pay modes depend on the selected option, so they are rebuilt after every selection.
        refreshPayModes()
    }

    /**
     * 按当前方案刷新可选支付方式；只有一种方式时单选图标靠右显示。
     */
    private fun refreshPayModes() {
        // Rebuilds the pay mode cards for the selected option. Cards share the width equally with
        // 9dp gaps. The selected card is opaque and the others are at half alpha.
        mDataBinding.llPayModeContainer.removeAllViews()
        val gap = dp2px(9)
        // A failure while listing modes or inflating cards is only printed. The agreement text,
        // adapter pay mode and discount tip below are still refreshed.
        try {
            val modes = PayModelManager.list(selectedOption)
            // 当前选中的方式若不在列表中则重置
            if (modes.none { it.payMode == payMode } && modes.isNotEmpty()) {
                // For example, a stored WeChat mode with only Alipay listed becomes Alipay. An
                // empty list keeps the stored mode.
                payMode = modes[0].payMode
            }
            // One mode moves the radio icon to the card's end with a 14dp end margin. Several
            // modes place it 4dp after the title.
            val isSingleMode = modes.size == 1
            modes.forEachIndexed { index, modelBean ->
                val root = layoutInflater.inflate(
                    R.layout.item_vip_activities_pay_model, null
                ) as RoundedRelativeLayout
                val tvTitle = root.findViewById<TextView>(R.id.tv_pay_mode)
                val ivTile = root.findViewById<AppCompatImageView>(R.id.iv_icon)
                val ivSelect = root.findViewById<AppCompatImageView>(R.id.iv_radio)
                val llps = ivSelect.layoutParams as RelativeLayout.LayoutParams
                if (isSingleMode) {
                    // 单一支付方式：单选图标靠父布局末端
                    llps.removeRule(RelativeLayout.END_OF)
                    llps.addRule(RelativeLayout.ALIGN_PARENT_END)
                    llps.setMarginStart(0)
                    llps.setMarginEnd(dp2px(14))
                } else {
                    // 多支付方式：单选图标紧跟 tv_pay_mode 之后
                    llps.removeRule(RelativeLayout.ALIGN_PARENT_END)
                    llps.addRule(RelativeLayout.END_OF, R.id.tv_pay_mode)
                    llps.setMarginStart(dp2px(4))
                    llps.setMarginEnd(0)
                }
                ivSelect.layoutParams = llps
                tvTitle.text = modelBean.name
                when (modelBean.payMode) {
                    PayMode.ALIPAY -> ivTile.setImageResource(R.mipmap.img_vip_activities_pay_alipay)
                    PayMode.WECHAT -> ivTile.setImageResource(R.mipmap.img_vip_activities_pay_wechat)
                    else -> ivTile.setImageResource(modelBean.iconResId)
                }
                val lp = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
                lp.weight = 1f
                if (index > 0) {
                    lp.leftMargin = gap
                }
                // The radio image and alpha reflect payMode as it stands after the reset above.
                if (payMode == modelBean.payMode) {
                    ivSelect.setImageResource(R.mipmap.img_vip_activities_pay_selected)
                    root.alpha = 1f
                } else {
                    ivSelect.setImageResource(R.mipmap.img_vip_activities_pay_unselected)
                    root.alpha = 0.5f
                }
                // Tapping an unselected card changes payMode and rebuilds the whole row. Tapping
                // the selected card does nothing.
                root.setOnClickListener {
                    if (payMode != modelBean.payMode) {
                        payMode = modelBean.payMode
                        refreshPayModes()
                    }
                }
                mDataBinding.llPayModeContainer.addView(root, lp)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The agreement text, the adapter's pay mode display and the discount tip all follow the
        // option and mode just settled.
        updateAgreementSpan()
        optionAdapter.setPayMode(payMode)
        updateDiscountTip()
    }

    /**
     * Asks for options, passing whether Alipay is installed. The observer applies valid data, or
     * shows a toast and closes the page when both lists are empty or the result is null.
     */
    private fun loadSubscribeData() {
        val installedAlipay = GlobalConfig.getInstalledAlipay(this)
        mViewModel.getSubscribeData(installedAlipay, 0).observe(this) {
            mDataBinding.emptyView.dismissLoading()
            mDataBinding.emptyView.setNoDataHint("加载失败")
            // Data counts as present if either list is non-empty, the same rule applySubscribeData
            // uses to choose skipMembers over members.
            val hasData = !it?.skipMembers.isNullOrEmpty() || !it?.members.isNullOrEmpty()
            if (hasData) {
                applySubscribeData(it!!)
                // Rebinding the guide content after the options are applied restarts the typing
                // loop and reloads the banner.
                bindGuideStepContent()
            } else {
                ToastUtils.showShort("数据出错啦！")
                finish()
            }
        }
    }

    /**
     * Wires the retry tap on the empty view, the agreement toggle, the close button, option taps
     * and the unlock button.
     */
    private fun bindListeners() {
        mDataBinding.emptyView.registerOnClickListener {
            loadSubscribeData()
        }
        mDataBinding.viewAgree.setOnClickListener {
            // Toggles the checkbox through the wider view and saves the new state, which initView
            // reads back through checkAgreementSubscribe.
            mDataBinding.cbAgree.isChecked = !mDataBinding.cbAgree.isChecked
            GlobalConfig.saveCheckSubscribeLogin(mDataBinding.cbAgree.isChecked)
        }
        mDataBinding.tvClose.setOnClickListener {
            TraceManager.trace(getTraceName(), "关闭按钮", true)
            handleExit()
        }
        // Tapping an option both selects it and starts the pay flow. Taps within the debounce
        // window and taps on the already selected option are ignored.
        optionAdapter.setOnItemClickListener { _, _, position ->
            if (checkAntiShake(optionAdapter.hashCode())) {
                return@setOnItemClickListener
            }
            if (optionAdapter.getItem(position).selected) {
                return@setOnItemClickListener
            }
            selectOption(position)
            checkAgreementAndPay()
        }
        // Debounced by the view id, then goes through the agreement check before paying.
        mDataBinding.flUnlockBtn.setOnClickListener { view ->
            if (checkAntiShake(view.id)) {
                return@setOnClickListener
            }
            checkAgreementAndPay()
        }
    }

    /**
     * Each interaction is forwarded to the free-experience prompt controller once it exists.
     */
    override fun onUserInteraction() {
        super.onUserInteraction()
        // 通知免费体验弹窗控制器用户有操作
        if (::freeExperiencePromptController.isInitialized) {
            freeExperiencePromptController.onInteraction()
        }
    }

    override fun onResume() {
        super.onResume()
        // The controller receives the same onResume and onStop calls from the agreement dialog, so
        // it sees these events both for the activity and around that dialog.
        freeExperiencePromptController.onResume()
    }

    override fun onStop() {
        freeExperiencePromptController.onStop()
        super.onStop()
    }

    /** 支付成功：更新用户信息并展示成功弹窗 */
    private fun onPaySuccess() {
        // Clears every retry and detainment state first, so no retry or offer remains after a
        // success. paying stays true until the user info callback.
        mDataBinding.tvSubscribe.isEnabled = true
        retryDialog?.disMissDialog()
        retryDialog = null
        retryPending = false
        pendingPayment = null
        payDetainmentDialog?.disMissDialog()
        // The success dialog and the vip_sort event need the refreshed user. When userBean is null
        // after the refresh, neither happens.
        UserInfoManage.getUserInfo {
            paying = false
            val userInfo = GlobalConfig.userBean
            if (userInfo != null) {
                showPaySuccessDialog()
                TrackUtil.onEvent("vip_sort", "type_${userInfo.vipType}")
            }
        }
    }

    /**
     * Sets isRefreshPersonal before showing the dialog. launchLogin and showPaySuccessMentor are
     * its follow-up actions. Any Throwable from building or showing it is printed.
     */
    private fun showPaySuccessDialog() {
        try {
            isRefreshPersonal = true
            PaySuccessDialogManager(this, ::launchLogin, ::showPaySuccessMentor).showPaySuccessDialog()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /** 重置支付状态 */
    private fun clearPaying() {
        paying = false
    }

    /** Activity 关闭时清理资源 */
    override fun onDestroy() {
        // Releases the controllers and dialogs and stops the typing loop before the final
        // countdown save, so nothing scheduled runs against a destroyed activity.
        freeExperiencePromptController.release()
        detainmentCoordinator.release()
        freeExperienceDialog?.disMissDialog()
        freeExperienceDialog = null
        retryDialog?.disMissDialog()
        retryDialog = null
        retryPending = false
        pendingPayment = null
        stopPhoneTyping()
        // 页面销毁时持久化当前倒计时
        if (selectedOption != null) {
            saveCountdown()
        }
        countdownController.onDestroy()
        super.onDestroy()
    }

    /** 实物返回键触发退出流程 */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed and goes through the same exit flow as the close button,
        // including the possible detainment dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleExit()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /** 更新优惠倒计时信息（倒计时、抵扣值） */
    private fun updateCountdown(discountCountdown: Int) {
        // A countdown of zero or less hides the countdown area and starts nothing.
        if (discountCountdown <= 0) {
            mDataBinding.clCountdown.visibility = View.GONE
            return
        }

        mDataBinding.clCountdown.visibility = View.VISIBLE
        // Without a selected option the area stays visible but is not filled.
        val option = selectedOption ?: return

        mDataBinding.tvCtCoupon.text = "已减${option.couponVal.floatDecimalTwo()}元"
        // Starts the countdown with the option's price, then fills the coupon text, formatted to
        // two decimals, and the timer text from each tick.
        countdownController.startCountdown(discountCountdown, option.price, true)
        countdownController.registerCountdownTimeCallback {
            mDataBinding.ctView.setText(formatMilliseconds(it.toLong()))
        }
    }

    /** 保存当前倒计时剩余时间 */
    private fun saveCountdown() {
        // Stores the remaining time in the countdown controller. Called when switching options, on
        // exit and on destroy.
        countdownController.storeCountdownTime()
    }

    /** 清除解锁按钮呼吸动画 */
    private fun clearUnlockAnimation() {
        // Stops the unlock button's animation before the detainment dialog covers the page.
        mDataBinding.flUnlockBtn.clearAnimation()
    }

    companion object {
        /**
         * Intent extra keys read by initView. EXTRA_BUNDLE holds the optional bundle with
         * sourceIsKey and selectedPos.
         */
        const val TRACE_TYPE = "trace_type"
        const val EXTRA_BUNDLE = "extra_bundle"

        /**
         * 启动会员活动页
         *
         * @param context 上下文
         * @param traceType 来源埋点类型
         * @param bundle 可选参数（sourceIsKey、selectedPos）
         * @param enableFreeExperiencePrompt 是否启用免费体验弹窗
         */
        fun start(context: Context?, traceType: String? = null, bundle: Bundle? = null, enableFreeExperiencePrompt: Boolean = false) {
            // Returns without action for a null context or when huaWeiCheck is true.
            if (context == null) {
                return
            }
            if (GlobalConfig.huaWeiCheck()) {
                return
            }
            // VIP users never see the page. If the keyboard is not added or not selected, they are
            // sent to the permission guide with request code 102, and otherwise nothing happens.
            if (GlobalConfig.isVip) {
                if (!InputUtil.isIMSAdded(context) || !InputUtil.isSelectedInputMethod(context)) {
                    GuidePermissionActivity.start(context, 102)
                    return
                }
                return
            }
            // Non-VIP users get the page, carrying the trace type, the prompt opt-in and the
            // bundle only when one is given.
            val intent = Intent(context, VipActivitiesActivity::class.java)
            intent.putExtra(TRACE_TYPE, traceType)
            intent.putExtra("enable_free_experience_prompt", enableFreeExperiencePrompt)
            if (bundle != null) {
                intent.putExtra(EXTRA_BUNDLE, bundle)
            }
            context.startActivity(intent)
        }
    }
}
