/*
 * Shows the VIP subscription screen and turns the user's choice of a membership option into a
 * payment. initView reads the launch extras, and loadSubscribeData fills the options, comments and
 * benefits from the view model, then may pick an option and pay at once depending on the trace
 * type or a preset position. Every payment passes through startPay, which stores its arguments in
 * pendingPayment, sets payIng and hands two callbacks to PaymentManager.pay. onPayResult then
 * sends a success to the success dialog and the login flow, code 9001 to the retry dialog, and any
 * other code to an error hint. Leaving the screen goes through handleExit, which may show a
 * detainment dialog through DetainmentDialogCoordinator before finishing.
 */
package com.solroro.kbdheart.ui.subscribe

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.PaymentManager
import androidx.core.app.datasupply.UserInfoManage
import androidx.core.app.datasupply.isRefreshPersonal
import androidx.core.app.dialog.CommonHintDialog
import androidx.core.app.dialog.PayDetainmentDialog
import androidx.core.app.dialog.PaySuccessMentorDialog
import androidx.core.app.dialog.SubscribeAgreeDialog
import androidx.core.app.dialog.SubscribeDetainmentDialog
import androidx.core.app.dialog.SubscribeRetryDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixrivio.base.ActivityManager
import com.ixrivio.base.BaseActivity
import com.ixrivio.base.adapter.CommonBindingAdapters
import com.ixrivio.base.analysis.TrackUtil
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.dp2px
import com.ixrivio.base.utils.formatMilliseconds
import com.ixrivio.base.view.rounded.RoundedRelativeLayout
import com.gyf.immersionbar.ImmersionBar
import com.solroro.kbdheart.adapter.SubscribeCommentAdapter
import com.solroro.kbdheart.adapter.VipOptionAdapter
import com.solroro.kbdheart.adapter.VipPermissionAdapter
import com.solroro.kbdheart.bean.HomeBean
import com.solroro.kbdheart.bean.SubscribeBroadcastBean
import com.solroro.kbdheart.bean.SubscribeVipOptionBean
import com.solroro.kbdheart.controller.PaySuccessDialogManager
import com.solroro.kbdheart.controller.SubscribeDiscountCountdownController
import com.solroro.kbdheart.extend.goOnLineService
import com.solroro.kbdheart.ui.guide.GuidePermissionActivity
import com.solroro.kbdheart.ui.login.LoginActivity
import com.solroro.kbdheart.utils.AnimUtil
import com.solroro.kbdheart.utils.CustomToast
import com.solroro.kbdheart.utils.InputUtil
import com.solroro.kbdheart.view.SpaceItemDecoration
import com.solroro.kbdheart.view.floatview.FloatingViewMagnet
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ActivityVipBinding

class VipActivity : BaseActivity<ActivityVipBinding, SubscribeViewModel>() {
    companion object {
        /**
         * 从开屏打开会员页
         */
        const val FROM_TYPE_SPLASH = 1001

        /**
         * Intent extra keys written by start and read in initView; autoSelectFromSource reads
         * EXTRA_BUNDLE again for the notification entry.
         */
        const val FROM_TYPE = "from_type"
        const val TRACE_TYPE = "trace_type"
        const val EXTRA_BUNDLE = "extra_bundle"

        /**
         * Finishes any VipActivity already open first, so at most one copy stays; a null context
         * closes that copy and opens nothing. FROM_TYPE is always put, TRACE_TYPE even when null,
         * and EXTRA_BUNDLE only when a bundle is given.
         */
        fun start(context: Context?,traceType:String? = null,bundle: Bundle? = null, fromType: Int = 0) {
            ActivityManager.finishActivity(VipActivity::class.java)
            context?.let {
                val intent = Intent(context, VipActivity::class.java)
                intent.putExtra(FROM_TYPE, fromType)
                intent.putExtra(TRACE_TYPE, traceType)
                if(bundle != null){
                    intent.putExtra(EXTRA_BUNDLE, bundle)
                }
                context.startActivity(intent)
            }
        }
    }

    /**
     * Created at the start of initView and released in onDestroy; using it before initView throws
     * because it is lateinit.
     */
    private lateinit var paymentManager: PaymentManager

    /**
     * Read from the bundle key fromVirtualKeyboard; finishAfterKeyboardPurchase uses it to decide
     * whether the keyboard guide opens after a purchase.
     */
    private var fromVirtualKeyboard: Boolean = false
    /**
     * Kept so onPaySucceeded can dismiss a promotion dialog that is still open when payment
     * completes.
     */
    private var payDetainmentDialog: PayDetainmentDialog? = null
    /**
     * The exact arguments of the latest startPay call, so the retry dialog can restart the same
     * purchase; cleared on success and in onDestroy.
     */
    private var pendingPayment: PendingPayment? = null
    /**
     * The option whose product id, price and sign type payForSelectedOption uses; it also drives
     * the agreement text, the pay mode list and the discount tip.
     */
    private var selectedOption: SubscribeVipOptionBean? = null
    /**
     * 支付失败重试弹窗
     */
    private var retryDialog: SubscribeRetryDialog? = null

    /**
     * 界面显示支付失败的弹窗
     */
    private var retryPending = false

    /**
     * 是否是会员挽留弹窗请求付款
     */
    private var isDetainmentPay: Boolean = false
    /**
     * 会员挽留弹窗
     */
    private var detainmentDialog: SubscribeDetainmentDialog? = null
    /**
     * 从开屏进入标识
     */
    private var isLauncher: Int = 0
    /**
     * 跳转方式（提示消息框点击、开屏等方式跳转至支付页）
     */
    private var fromType: Int = 0
    /**
     * 是否需要重新加载数据
     */
    private var isReloadData = false

    /**
     * Released only through releaseAnimator, which removes its listeners, cancels it and nulls it.
     */
    private var orderAnimator: ObjectAnimator? = null

    /**
     * 是否正在支付中
     */
    private var payIng = false
    /**
     * 会员选项列表
     */
    private var optionList = mutableListOf<SubscribeVipOptionBean>()
    /**
     * 会员选项适配器
     */
    private val optionAdapter by lazy {
        // The adapter wraps optionList when first built, but loadSubscribeData replaces its data
        // with setNewInstance, so the code reads current options from optionAdapter.data.
        VipOptionAdapter(optionList)
    }
    /**
     * 会员评论列表
     */
    private val commentAdapter by lazy {
        SubscribeCommentAdapter()
    }
    /**
     * 会员权益列表
     */
    private val permissionAdapter by lazy {
        VipPermissionAdapter()
    }
    /**
     * 当前支付方式
     */
    private var payMode = PayMode.WECHAT

    /**
     * 微信支付中标识
     */
    private var wechartPayIng = true
    /**
     * 支付防挽留拦截
     */
    private val payDetainmentInterceptor = DetainmentDialogCoordinator()

    /**
     * Registered as a field so it exists before the activity starts, as the Activity Result API
     * requires; openPostPurchaseLogin launches it after a purchase.
     */
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val resultCode = result.resultCode

        // A result code of 902, or still being logged out, ends the post-purchase flow; any other
        // result while logged in shows the mentor dialog, whose close also ends it.
        if (resultCode == 902 || !GlobalConfig.isLogin()) {
            finishAfterKeyboardPurchase()
            return@registerForActivityResult
        }
        showMentorSuccessDialog()
    }

    override fun getLayoutId(): Int {
        // Sets a dark status bar font as a side effect each time the base class asks for the
        // layout id.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
        return R.layout.activity_vip
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {
        paymentManager = PaymentManager(this)
        //获取intent值
        traceType = intent.getStringExtra(TRACE_TYPE) ?: ""
        fromType = intent.getIntExtra(FROM_TYPE, 0)
        intent.getBundleExtra(EXTRA_BUNDLE)?.let {
            fromVirtualKeyboard =it.getBoolean("fromVirtualKeyboard",false)


            // The bundle's trace type is used only when the intent did not carry a non-blank one.
            if (traceType.isBlank()){
                traceType = it.getString(TRACE_TYPE) ?: ""
            }
            val tracingSource = it.getInt("sourceIsKey", 0)
            // Any trace type other than these four is replaced by a keyboard label, and a preset
            // option position is read. For example sourceIsKey 0 gives switch_vip_keyboard_free_0
            // and selectedPos 2 later preselects and pays for the third option; for the four
            // listed types initialPosition stays -1.
            if(traceType != "消息通知_待支付弹窗进订阅" && traceType != "消息通知_没有待支付订单进订阅"
                &&traceType != "键盘挽留弹窗" && traceType != "键盘无次数解锁会员弹窗进订阅") {
                traceType = if (tracingSource == 0) "switch_vip_keyboard_free_0" else "键盘会员弹窗"
                initialPosition = it.getInt("selectedPos", -1)
            }
            // isLauncher becomes 1 only for a splash launch that also carries a bundle and has the
            // MMKV launcher record; the value is passed to getSubscribeData.
            if (fromType == FROM_TYPE_SPLASH && MMKVUtil.getInformation<ByteArray?>("key_mm_launcher_times", null) != null
            ) {
                //开屏进入的加载限时折扣和评论数据
                isLauncher = 1
            }
        }

        // Sets the tracking label before any payment; payForSelectedOption and the promotion and
        // retry paths set it again before they pay.
        paymentManager.initTrace(traceType)
        //设置会员选项列表
        mDataBinding.recyclerViewBuyOption.apply {
            layoutManager = LinearLayoutManager(this@VipActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = optionAdapter
        }
        //设置评论列表
        mDataBinding.recyclerViewComment.apply {
            layoutManager = LinearLayoutManager(this@VipActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = commentAdapter
        }

        startBreathAnimation()


        // Restores the saved agreement state, which decides in onPayClicked whether the agreement
        // dialog appears.
        mDataBinding.cbAgree.isChecked = GlobalConfig.checkAgreementSubscribe()

        // Runs before loadSubscribeData, so refreshPayModes, reached through selectOption, starts
        // from the configured default mode.
        initDefaultPayMode()
        //获取会员选项、会员评论
        loadSubscribeData()

        updateAgreementText()
        initListeners()
        initPermissionList()

        updateRenewExplain()
    }

    private fun initDefaultPayMode() {
        // Any configured default other than the Alipay value, including a missing config, selects
        // WeChat.
        updatePayMode(GlobalConfig.configBean?.defaultPayMode != PayMode.ALIPAY.value)
    }

    override fun networkStatusMonitor(available: Boolean) {
        super.networkStatusMonitor(available)
        // Reloads only after a failed load has set isReloadData, so a return of network does not
        // refetch data that already loaded.
        if (available && isReloadData) {
            loadSubscribeData()
        }
    }

    private fun loadSubscribeData() {
        // Each call observes a fresh result from getSubscribeData with this activity as lifecycle
        // owner; the empty view stays visible until a load succeeds.
        mDataBinding.emptyView.visibility = View.VISIBLE
        mDataBinding.emptyView.showLoading()
        mViewModel.getSubscribeData(GlobalConfig.getInstalledAlipay(this), isLauncher)
            .observe(this) {
                mDataBinding.emptyView.dismissLoading()
                // The failure text is set before the check, so a failed load leaves it showing on
                // the empty view, which the click listener uses to retry.
                mDataBinding.emptyView.setNoDataHint("加载失败")
                if (it == null || it.members.isNullOrEmpty()) {
                    ToastUtils.showShort("数据出错啦！")
                    isReloadData = true
                    return@observe
                }
                mDataBinding.emptyView.visibility = View.GONE
                isReloadData = false
                val vipPriceExchangeType = GlobalConfig.configBean?.vipPriceExchangeType ?: 0
                // The first option is marked selected before the adapter gets the list, so it
                // shows selected at once; selectOption(0) then syncs countdown and pay modes.
                it.members?.forEachIndexed { i, option ->
                    if (i == 0) {
                        option.selected = true
                        selectedOption = option
                    }
                    // A vipPriceExchangeType of 1 shows each option as a daily cost; 0, a missing
                    // config or any other value shows the plain price.
                    option.layoutType = if (vipPriceExchangeType == 1) {
                        SubscribeVipOptionBean.ITEM_TYPE_DAILY_COST
                    } else {
                        SubscribeVipOptionBean.ITEM_TYPE_PRICE
                    }
                }
                optionAdapter.setNewInstance(it.members)
                selectOption(0)
                //评论列表
                if (!it.comments.isNullOrEmpty()) {
                    setCommentVisible(true)
                    commentAdapter.setNewInstance(it.comments)
                } else {
                    setCommentVisible(false)
                }
                // 显示权益
                updatePermissions(it.permissions)
                startBarrage(it.broadcasts)


                // Source-driven auto-payment runs before the preset position; if both start a
                // payment, the second startPay returns early because payIng is already true.
                autoSelectFromSource()
                if (initialPosition == -1) {
                    return@observe
                }
                selectOption(initialPosition)
                autoSelectAndPay()

            }
    }
    /**
     * 启动支付
     *
     */
    private fun startPay(payMode: PayMode, productId: String, payPrice: Float, signType:Int, vipType: Int) {
        // payIng blocks overlapping payments and is cleared only by resetPayState, which runs for
        // non-zero result codes and in onDestroy.
        if (payIng) { //支付中，点击支付不做处理
            return
        }
        retryPending = false
        // Saved before calling pay, so a result of 9001 can reopen the retry dialog with the same
        // product, price, sign type and vip type.
        pendingPayment = PendingPayment(vipType, payMode, productId, payPrice,signType)
        payIng = true

        // The first callback only shows the processing overlay; the second, with a code and
        // message, decides the outcome in onPayResult.
        paymentManager.pay(payMode, productId, payPrice, signType, {
            //支付成功
            onPaySuccess(payMode)
        }) { code, msg ->
            //支付结果
            onPayResult(code, msg)
        }
    }

    /**
     * Shows the processing overlay while the final result is awaited; for WeChat it also sets
     * wechartPayIng.
     */
    private fun onPaySuccess(wxPay: PayMode) {
        //控制显示支付处理中的Loading
        setPayLoading(true)

        if (wxPay == PayMode.WECHAT) {
            wechartPayIng = true
        }
    }

    /**
     * Tracking label passed to initTrace; autoSelectFromSource also matches it to choose which
     * home-screen offer to buy.
     */
    private var traceType: String = "首页"
    /**
     * 初始选中的会员选项位置
     */
    private var initialPosition: Int = -1

    /**
     * 支付结果回调
     */
    private fun onPayResult(code: Int, msg: String?) {
        // Code 0 is success; every other code first resets payIng, then 9001 goes to the retry
        // dialog and the rest, such as -100, to handlePayError.
        wechartPayIng = false
        setPayLoading(false)
        if (code == 0) {
            onPaySucceeded()
            return
        }
        resetPayState()
        if (code == 9001) {
            // Set before showing, so if the dialog cannot be shown now, because state is saved or
            // the activity is finishing, onPostResume tries again.
            retryPending = true
            showRetryDialog()
            return
        }
        handlePayError(code, msg)
    }

    private fun resetPayState() {
        payIng = false
        setPayLoading(false)
    }

    private fun onPaySucceeded() {
        // Re-enables the buy button, closes both payment dialogs and drops the stored payment, so
        // no retry or promotion can fire after success.
        mDataBinding.tvVipAction.isEnabled = true
        retryDialog?.disMissDialog()
        retryDialog = null
        retryPending = false
        pendingPayment = null
        payDetainmentDialog?.disMissDialog()
        GlobalConfig.preLoadAdHomeBanner()
        // The success dialog and the vip_sort event wait for refreshed user info, and are skipped
        // when no user bean is loaded.
        UserInfoManage.getUserInfo {
            val user = GlobalConfig.userBean

            if (user != null) {
                showPaySuccessDialog()
                TrackUtil.onEvent("vip_sort",
                    "type_${user.vipType}")
            }
        }
    }

    /**
     * 初始化点击事件
     */
    private fun initListeners() {
        mDataBinding.floatingMx.setMagnetViewListener(object :
            FloatingViewMagnet.MagnetViewListener {
            override fun onRemove(magnetView: View?) {}

            override fun onClick(magnetView: View?) {
                goOnLineService(this@VipActivity)
            }
        })

        // Tapping the empty view after a failed load runs the whole load again.
        mDataBinding.emptyView.registerOnClickListener {
            loadSubscribeData()
        }
        // The row toggles the checkbox and persists the new state at once, the same store
        // onAgreeConfirmed writes to.
        mDataBinding.viewAgree.setOnClickListener {
            mDataBinding.cbAgree.isChecked = !mDataBinding.cbAgree.isChecked
            GlobalConfig.saveCheckSubscribeLogin(mDataBinding.cbAgree.isChecked)
        }


        mDataBinding.ivClose.setOnClickListener {
            handleExit()
        }

        // Tapping an unselected option both selects it and starts payment; a tap on the selected
        // option does nothing.
        optionAdapter.setOnItemClickListener { _, _, position ->
            if (checkAntiShake(optionAdapter.hashCode())) return@setOnItemClickListener
            val isChecked = optionAdapter.data[position].selected
            if (isChecked) return@setOnItemClickListener
            selectOption(position)
            onPayClicked()
        }

        mDataBinding.tvVipAction.setOnClickListener {
            if (checkAntiShake(it.id)) return@setOnClickListener
            onPayClicked()
        }

    }

    /**
     * Shared by the close button and the back key. It saves the countdown of the selected option,
     * then finishes directly for members or after a detainment has been shown; otherwise it asks
     * the coordinator to show the home detainment, or finishes when there is none.
     */
    private fun handleExit() {
        //如果弹窗正在显示，点击返回键不做处理
        if (detainmentDialog?.isVisible == true) {
            return
        }
        //这里接入防挽留机制
        TrackUtil.onEvent("vip_homepage", "wanliupop_zs")
        TrackUtil.onEventSC(false, "订阅挽留弹窗")
        selectedOption?.run {
            storeCountdown()
        }
        // showSubscribeDetainment sets isDetainmentPay, so the exit detainment appears at most
        // once per screen and the next exit finishes.
        if (isDetainmentPay) {
            finish()
        } else {
            //当前是会员，不展示挽留弹窗
            if (GlobalConfig.isVip) {
                finish()
                return
            }
            val detainment = GlobalConfig.homeBean?.run {
                detainment
            }
            if (detainment != null) {
                // The coordinator passes a callback that becomes the dialog's dismiss listener.
                payDetainmentInterceptor.requestSubscribe {
                    showSubscribeDetainment(detainment, it)
                }
            } else {
                finish()
            }
        }
    }

    /**
     * 点击支付按钮
     */
    private fun onPayClicked() {
        // A second anti-shake keyed by a fixed string, shared by both callers, so a button tap and
        // an option tap in quick succession start only one payment.
        if (checkAntiShake("checkDealAndOrder")) return
        val checkAgreement = mDataBinding.cbAgree.isChecked
        if (checkAgreement) { //已选择协议，直接支付
            payForSelectedOption()
            return
        }
        //未选择协议，弹窗选择协议或取消
        val message = getAgreementText()
        // Only the confirm action is handled; cancelling leaves the agreement unchecked and starts
        // no payment.
        SubscribeAgreeDialog.show(
            this,
            message
        ) {
            //同意协议后，更新已勾选并发起支付
            onAgreeConfirmed()
        }
    }

    private fun getAgreementText(): String {
        // Picks the renewal wording when the selected option is an Alipay renewal, the same choice
        // updateAgreementText makes for the label.
        val messageResId = if (isAliPayRenewal()) {
            R.string.str_subscribe_pay_vip_renew_service
        } else {
            R.string.str_subscribe_pay_vip_service
        }
        return getString(messageResId)
    }

    private fun isAliPayRenewal(): Boolean {
        return selectedOption?.isAliPayRenew ?: false
    }

    /**
     * Matches only the base product id, never the Huawei one; if several options match, each is
     * selected in turn and the last stays selected.
     */
    fun selectOptionByProductId(productId: String?) {
        if (productId.isNullOrBlank()) {
            return
        }
        optionAdapter.data.forEachIndexed { index, bean ->
            if (bean.productId == productId) {
                selectOption(index)
            }
        }
    }

    /**
     * Rebuilds the pay mode row from PayModelManager.list for the selected option, keeping the
     * current mode if it is offered. Any exception while building is printed, and the tip,
     * agreement text and adapter pay mode are still updated afterwards.
     */
    private fun refreshPayModes() {
        mDataBinding.llPayModeContainer.removeAllViews()

        val horizontalSpace = dp2px(14)
        val radius = dp2px(2f)
        try {
            val list = PayModelManager.list(selectedOption)
            val showSelectIcon = list.size > 1

            val firstModel = list.firstOrNull { it.payMode == payMode }
            // For example, with payMode WECHAT and a list offering only ALIPAY, payMode becomes
            // ALIPAY; an empty list keeps the mode and adds no views.
            if (firstModel == null && list.isNotEmpty()) {
                payMode = list[0].payMode
            }
            list.forEachIndexed { index, model ->
                val itemView = layoutInflater.inflate(R.layout.item_vip_pay_model, null) as RoundedRelativeLayout
                val tvPayMode = itemView.findViewById<TextView>(R.id.tv_pay_mode)
                val ivIcon = itemView.findViewById<AppCompatImageView>(R.id.iv_icon)
                val ivCheck = itemView.findViewById<AppCompatImageView>(R.id.iv_select)
                tvPayMode.text = model.name
                ivIcon.setImageResource(model.iconResId)
                // Check icons appear only when there is a choice, that is two or more modes.
                ivCheck.visibility = if (showSelectIcon) View.VISIBLE else View.GONE
                ivCheck.setImageResource(
                    if (payMode == model.payMode) {
                        R.mipmap.icon_vip_pay_model_checked
                    } else {
                        R.mipmap.icon_vip_pay_model_normal
                    }
                )

                // Width 0 with weight 1 splits the row evenly; -1 is MATCH_PARENT height.
                val lp = LinearLayout.LayoutParams(0, -1 )
                lp.weight = 1f
                // Margins go only between items; three modes give two 14dp gaps.
                if (index > 0) {
                    lp.leftMargin = horizontalSpace
                }

                // The selected mode gets a highlighted fill and border and the others a neutral
                // one; radius is 2dp.
                if (payMode == model.payMode) {
                    itemView.setBorder(0xFFFFF3EF.toInt(), 0xFFFF5038.toInt(), radius)
                } else {
                    itemView.setBorder(0xFFFFFFFF.toInt(), 0xFFEDEDED.toInt(), radius)
                }
                itemView.setOnClickListener {
                    onPayModeClick(model,it)
                }
                mDataBinding.llPayModeContainer.addView(itemView, lp)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        updateDiscountTip()
        updateAgreementText()
        optionAdapter.setPayMode(payMode)
    }

    /**
     * Tapping the current mode does nothing; any other mode rebuilds the whole row so checks and
     * borders move.
     */
    private fun onPayModeClick(model: PayModeBean, view: View){
        if (payMode == model.payMode) {
            return
        }
        payMode = model.payMode
        refreshPayModes()
    }

    /**
     * Can only choose WeChat or Alipay, and refreshes only the agreement label, not the pay mode
     * row.
     */
    private fun updatePayMode(wxSelected: Boolean) {
        payMode = if (wxSelected) PayMode.WECHAT else PayMode.ALIPAY
        updateAgreementText()

    }

    private fun getProductIdForPayMode(selectedOption: SubscribeVipOptionBean): String {
        // Huawei payments use the nested Huawei product id; a missing id on either path becomes an
        // empty string passed to pay.
        return if (payMode == PayMode.HUAWEI) {
            selectedOption.huawei?.productId ?: ""
        } else {
            selectedOption.productId ?: ""
        }
    }

    /**
     * 同意协议弹窗确认
     */
    private fun onAgreeConfirmed() {
        // 勾选同意协议
        mDataBinding.cbAgree.isChecked = true
        // Persists the agreement as accepted before paying, so later visits skip the dialog.
        GlobalConfig.saveCheckSubscribeLogin(true)
        payForSelectedOption()
    }

    private fun updateAgreementText() {
        if (isAliPayRenewal()) {
            mViewModel.setDealSpan(mDataBinding.tvVipAgreement, getString(R.string.str_subscribe_pay_vip_renew_service))
        } else {
            mViewModel.setDealSpan(mDataBinding.tvVipAgreement, getString(R.string.str_subscribe_pay_vip_service))
        }
    }

    private fun payForSelectedOption() {
        // Without a selected option nothing happens. Price and sign type always come from the base
        // option, even for Huawei, and a null vipType becomes 0.
        val selected = selectedOption ?: return
        paymentManager.initTrace(traceType)
        val renewType = (if (payMode == PayMode.HUAWEI) {
            selected.huawei?.renewType
        } else {
            selected.renewType
        })
        paymentManager.initTrace(traceType)
        val productId = getProductIdForPayMode(selected)

        startPay(payMode, productId, selected.price,selected.signType, selected.vipType ?: 0)
    }

    /**
     * Returns whether a promotion dialog was created; onPromotionDialogResult receives its result
     * code.
     */
    private fun showPayDetainment(data: HomeBean.Promotion, interceptor: (Int) -> Unit): Boolean {
        // 1、activity已经销毁了
        // 2、activity已触发onSaveInstanceState方法了，避免异常[Can not perform this action after onSaveInstanceState]
        if (isActivityDestroyed() || supportFragmentManager.isStateSaved) {
            return false
        }
        clearPayAnimation()
        // The breath animation is cleared before showing and restarted in onPromotionDialogResult.
        payDetainmentDialog = PayDetainmentDialog.show(this, data, interceptor) { result ->
            onPromotionDialogResult(data, result)
        }
        return payDetainmentDialog != null
    }

    private fun onPromotionDialogResult(data: HomeBean.Promotion, code: Int) {
        // Result code 0 only restores the animation; any other code buys the promotion's own
        // product at its own price, not the selected option.
        startBreathAnimation()
        if (code == 0) {
            return
        }
        paymentManager.initTrace("未支付并退出支付页返回应用_特价弹窗")
        // Only the Alipay pay type maps to Alipay; any other value, including Huawei, pays with
        // WeChat.
        val payMode = if (data.payType == PayMode.ALIPAY.value) {
            PayMode.ALIPAY
        } else {
            PayMode.WECHAT
        }
        val productId = data.productId ?: ""
        startPay(payMode, productId, data.price, data.signType, data.vipType ?: 0)
    }

    private fun showRetryDialog() {
        // Needs a stored payment to retry; without one no dialog appears and retryPending stays as
        // it is.
        val payment = pendingPayment ?: return
        if (isActivityDestroyed() || supportFragmentManager.isStateSaved) return
        val dialog = SubscribeRetryDialog.show(
            this,
            {
                onRetryPay(payment)
            },
            { // 联系客服
                onServiceClick()
            },
            {
                onUnfinishedPayRetry(payment)
            }
        )
        // retryPending is cleared only when the dialog was actually created, so onPostResume keeps
        // retrying until it shows.
        if (dialog != null) {
            retryDialog = dialog
            retryPending = false
        }
    }

    private fun onServiceClick() {
        goOnLineService(this)
    }

    /**
     * The first action opens the payment detainment for this payment instead of paying again at
     * once.
     */
    private fun onRetryPay(payment: PendingPayment) {
        retryDialog = null
        showPaymentDetainment(payment)
    }

    /**
     * Returns whether the exit detainment was created; members, a finishing activity or saved
     * state get no dialog.
     */
    private fun showSubscribeDetainment(data: HomeBean.Promotion, interceptor: (Int) -> Unit): Boolean {
        // 1、activity已经销毁了
        // 2、activity已触发onSaveInstanceState方法了，避免异常[Can not perform this action after onSaveInstanceState]
        // 3、当前是会员，不展示
        if (isActivityDestroyed() || supportFragmentManager.isStateSaved || GlobalConfig.isVip) {
            return false
        }
        // Set before the dialog is created, so handleExit finishes directly next time even if
        // creation fails.
        isDetainmentPay = true
        clearPayAnimation()
        detainmentDialog = SubscribeDetainmentDialog.show(this,
            onDismissListener = interceptor,
            btnListener = { result ->
                onDetainmentResult(data, result)
            }
        )
        return detainmentDialog != null
    }

    private fun onDetainmentResult(data: HomeBean.Promotion, code: Int) {
        // Code 0 closes the screen; any other code buys the current home detainment offer.
        if (code == 0) {
            finish()
            return
        }
        // The purchase uses homeBean.detainment, not the passed promotion, whose product id only
        // gates whether to go on.
        val detainment = GlobalConfig.homeBean?.detainment ?: return
        if (data.productId.isNullOrBlank()) {
            return
        }
        paymentManager.initTrace("会员主页面退出后弹窗")
        // Selects the matching option for display; payment still uses the detainment's own price,
        // sign type and pay type.
        selectOptionByProductId(detainment.productId)
        val payMode = if (detainment.payType == PayMode.ALIPAY.value) {
            PayMode.ALIPAY
        } else {
            PayMode.WECHAT
        }
        startPay(payMode, detainment.productId ?: "", detainment.price,detainment.signType, detainment.vipType ?: 0)
    }

    private fun showPaySuccessDialog() {
        try {
            // Sets the shared isRefreshPersonal flag; the manager receives this screen's finish
            // and login steps as callbacks, and any throwable is printed.
            isRefreshPersonal = true
            PaySuccessDialogManager(
                this,
                this::finishAfterKeyboardPurchase,
                this::openPostPurchaseLogin,
            ).showPaySuccessDialog()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
    /**
     * Opens the login screen for a result; loginLauncher decides what happens when it returns.
     */
    fun openPostPurchaseLogin() {
        loginLauncher.launch(
            LoginActivity.createIntent(
                this,
                true,
                true,
            )
        )
    }

    /**
     * Closes the screen, first opening the keyboard guide with 103 when the visit came from the
     * virtual keyboard and the input method is not both added and selected.
     */
    fun finishAfterKeyboardPurchase() {
        if (!fromVirtualKeyboard) {
            finish()
            return
        }
        // Both checks must pass; a keyboard that is enabled but not selected still goes to the
        // guide.
        if (InputUtil.isIMSAdded(this) && InputUtil.isSelectedInputMethod(this)) {
            finish()
            return
        }

        GuidePermissionActivity.start(this, 103)
        finish()
    }

    fun showMentorSuccessDialog() {
        PaySuccessMentorDialog.show(this) {
            finishAfterKeyboardPurchase()
        }
    }

    fun startBarrage(barrageBean: MutableList<SubscribeBroadcastBean>?) {
        if (barrageBean.isNullOrEmpty() || isActivityDestroyed()) {
            return
        }
    }

    /**
     * Shows one broadcast's title and round icon; BarrageAnimatorListener calls it on each
     * animation repeat.
     */
    fun showBroadcast(model: SubscribeBroadcastBean) {
        if (isActivityDestroyed()) {
            return
        }
        mDataBinding.newTvBarrage.text = model.title
        CommonBindingAdapters.loadCircleImage(mDataBinding.barrageIconImg, model.icon)
    }

    /**
     * Cycles broadcasts on each animation repeat; items and activity must be set before the first
     * repeat or lateinit access throws.
     */
    class BarrageAnimatorListener : AnimatorListenerAdapter() {
        var index = 0
        lateinit var items: MutableList<SubscribeBroadcastBean>
        lateinit var activity: VipActivity
        /**
         * A finishing activity stops the cycle by releasing orderAnimator instead of updating
         * views.
         */
        override fun onAnimationRepeat(animation: Animator) {
            if (activity.isActivityDestroyed()) {
                activity.releaseAnimator()
                return
            }
            // The index wraps, so with three items it goes 0, 1, 2, 0. With no items it wraps to 0
            // and the bounds check shows nothing.
            index++
            if (index >= items.size) {
                index = 0
            }
            if (index < items.size) {
                activity.showBroadcast(items[index])
            }
        }
    }


    /**
     * 显示哪些订阅专享权益
     */
    fun updatePermissions(permissions: MutableList<com.solroro.kbdheart.bean.SubscribePermissionBean>?) {
        // The title and the list are shown or hidden together; an empty or null list hides both.
        if (!permissions.isNullOrEmpty()) {
            mDataBinding.ivPermissionTitle.visibility = View.VISIBLE
            mDataBinding.recycleViewPermissions.visibility = View.VISIBLE
            permissionAdapter.setNewInstance(permissions)
        } else {
            mDataBinding.ivPermissionTitle.visibility = View.GONE
            mDataBinding.recycleViewPermissions.visibility = View.GONE
        }
    }

    fun initPermissionList() {
        mDataBinding.recycleViewPermissions.adapter = permissionAdapter
        mDataBinding.recycleViewPermissions.addItemDecoration(SpaceItemDecoration(dp2px(18), 2, dp2px(13)))
    }

    /**
     * 启动折扣倒计时
     */
    private fun startDiscountCountdown(useCountdown: Int) {
        // A countdown of 0 or less hides the countdown row; otherwise a selected option is needed
        // to show its coupon value and price.
        if (useCountdown <= 0) {
            mDataBinding.rlCountdown.visibility = View.GONE
            return
        }
        val selected = selectedOption ?: return
        mDataBinding.tvCoupon.text = "已减${selected.couponVal}元"
        val price = selected.price
        // The controller receives the remaining time and the selected price; each tick reports
        // milliseconds that formatMilliseconds turns into display text.
        countdownController.startCountdown(useCountdown, price, true)
        countdownController.registerCountdownTimeCallback {
            mDataBinding.ctView.setText(formatMilliseconds(it))
        }
    }
    /**
     * Created on first use; onDestroy calls it, so it exists by then at the latest.
     */
    private val countdownController by lazy {
        SubscribeDiscountCountdownController()
    }

    fun startBreathAnimation() {
        AnimUtil.breathAnim(mDataBinding.tvVipAction)
    }

    /**
     * Marks one option as selected, restarts its discount countdown when needed and rebuilds the
     * pay modes; any exception is printed and the rest skipped.
     */
    private fun selectOption(position: Int) {
        try {
            // Saves the old option's remaining countdown only when moving away from a real earlier
            // position.
            if (selectedOption != null && selectedPosition != position && selectedPosition != -1) {
                //切换了位置，保存倒计时
                storeCountdown()
            }
            optionAdapter.data.forEachIndexed { i, bean ->
                if (i == position) {
                    selectedOption = bean
                }
                // Every Huawei sub-option is deselected; an out-of-range position deselects all
                // options and leaves selectedOption as it was.
                bean.selected = position == i
                bean.huawei?.selected = false
            }
            optionAdapter.notifyDataSetChanged()

            // Example: the first call has selectedPosition -1 and position 0, so the countdown
            // starts; a later selectOption(0) also restarts it because the old position is 0.
            if (selectedPosition == 0 || selectedPosition != position) {
                startDiscountCountdown(selectedOption?.discountCountdown ?: 0)
            }

            // Updated before refreshPayModes, so the next call compares against this position.
            selectedPosition = position
            refreshPayModes()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun storeCountdown() {
        countdownController.storeCountdownTime()
    }

    fun setCommentVisible(visible: Boolean) {
        val visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        mDataBinding.llCommentTitle.visibility = visibility
        mDataBinding.recyclerViewComment.visibility = visibility
    }

    /**
     * -1 until the first selectOption; selectOption uses -1 to skip saving a countdown.
     */
    private var selectedPosition = -1

    private fun updateRenewExplain() {
        val explain = GlobalConfig.configBean?.cancelRenewExplain
        if (!explain.isNullOrBlank()) {
            mDataBinding.tvRenewExplain.visibility = View.VISIBLE
            mDataBinding.tvRenewExplain.text = explain
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
            // when no explanation is configured.
            mDataBinding.tvRenewExplain.visibility = View.INVISIBLE
        }
    }

    /**
     * 显示是否支付中
     */
    fun setPayLoading(show: Boolean) {
        // Shows the processing overlay between the success callback and the final result.
        mDataBinding.payLoadingLayout.visibility = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * 根据支付类型获取可用的支付方式，不可用时使用支付宝
     */
    fun getPayModeByType(payType: Int): PayMode {
        // Maps a server pay type to a mode; any value that is not Alipay or WeChat counts as
        // Huawei.
        val mode = if (payType == PayMode.ALIPAY.value) {
            PayMode.ALIPAY
        } else if (payType == PayMode.WECHAT.value) {
            PayMode.WECHAT
        } else {
            PayMode.HUAWEI
        }
        val available = if (mode == PayMode.WECHAT) {
            GlobalConfig.isShowWXPayMode
        } else {
            // Alipay is always available and Huawei only when isShowHuaweiPayMode is on; for
            // example an unknown type with that flag off returns ALIPAY.
            mode != PayMode.HUAWEI || GlobalConfig.isShowHuaweiPayMode
        }
        return if (available) mode else PayMode.ALIPAY
    }

    /**
     * 根据来源自动选中会员选项并发起支付
     */
    fun autoSelectFromSource() {
        // Each listed trace type buys a specific offer from homeBean or the intent bundle once the
        // options are loaded; other trace types do nothing, and a missing offer returns early.
        when (traceType) {
            "首页_特惠弹窗" -> {
                val promotion = GlobalConfig.homeBean?.promotion ?: return
                val vipType = promotion.vipType
                var productId = promotion.productId
                val payType = promotion.payType
                var priceSource = promotion
                // A Huawei promotion with Huawei data takes its product id, price and sign type
                // from that sub-object; otherwise the promotion's own values are used.
                if (promotion.payType == PayMode.HUAWEI.value) {
                    val huawei = promotion.huawei
                    if (huawei != null) {
                        productId = huawei.productId
                        priceSource = huawei
                    }
                }
                selectOptionAndPay(productId, payType, priceSource.price, priceSource.signType, vipType)
            }
            "首页_待支付_dialog" -> {
                val noPaid = GlobalConfig.homeBean?.noPaid ?: return
                selectOptionAndPay(noPaid.productId, noPaid.payType, noPaid.price, noPaid.signType, noPaid.type)
            }
            "首页底部banner进订阅" -> {
                val newbieWelfare = GlobalConfig.homeBean?.newbieWelfare ?: return
                selectOptionByProductId(newbieWelfare.productId)
                val payMode = if (newbieWelfare.payType == PayMode.ALIPAY.value) {
                    PayMode.ALIPAY
                } else {
                    PayMode.WECHAT
                }
                startPay(payMode, newbieWelfare.productId ?: "", newbieWelfare.price,
                    newbieWelfare.signType, newbieWelfare.vipType)
            }
            "键盘无次数解锁会员弹窗进订阅" -> {
                val kbNoFreeTimes = GlobalConfig.homeBean?.kbNoFreeTimes ?: return
                selectOptionByProductId(kbNoFreeTimes.productId)
                val payMode = if (kbNoFreeTimes.payType == PayMode.ALIPAY.value) {
                    PayMode.ALIPAY
                } else {
                    PayMode.WECHAT
                }
                startPay(payMode, kbNoFreeTimes.productId ?: "", kbNoFreeTimes.price,
                    kbNoFreeTimes.signType, kbNoFreeTimes.vipType)
            }
            "键盘挽留弹窗" -> {
                val kbVipPayDetainment = GlobalConfig.homeBean?.kbVipPayDetainment ?: return
                selectOptionByProductId(kbVipPayDetainment.productId)
                val payMode = if (kbVipPayDetainment.payType == PayMode.ALIPAY.value) {
                    PayMode.ALIPAY
                } else {
                    PayMode.WECHAT
                }
                startPay(payMode, kbVipPayDetainment.productId ?: "", kbVipPayDetainment.price,
                    kbVipPayDetainment.signType, kbVipPayDetainment.vipType)
            }
            "消息通知_没有待支付订单进订阅" -> {
                // The notification entry reads product, price, sign type and pay type from the
                // bundle; with no product id nothing happens, and absent numbers read as 0.
                val bundle = intent.getBundleExtra(EXTRA_BUNDLE) ?: return
                val productId = bundle.getString("productId") ?: return
                val price = bundle.getFloat("price")
                val signType = bundle.getInt("signType")
                selectOptionAndPay(productId, bundle.getInt("payType"), price, signType)
            }
        }
    }

    /**
     * 选中与商品id对应的会员选项并发起支付
     */
    fun selectOptionAndPay(productId: String?, payType: Int, price: Float, signType: Int, vipType: Int = 0) {
        // Matches the Huawei product id for Huawei pay types and the base id otherwise; with no
        // match the current selection is kept.
        val option = optionAdapter.data.firstOrNull {
            val optionProductId = if (payType == PayMode.HUAWEI.value) {
                it.huawei?.productId
            } else {
                it.productId
            }
            optionProductId == productId
        }
        if (option != null) {
            val index = optionAdapter.data.indexOf(option)
            if (index >= 0) {
                selectOption(index)
            }
        }
        // The visible mode becomes WeChat only for the WeChat type; the payment itself uses
        // getPayModeByType below.
        updatePayMode(payType == PayMode.WECHAT.value)
        mDataBinding.cbAgree.isChecked = true
        var payPrice = price
        // Price priority: for Huawei, the matched option's Huawei price, otherwise the given
        // price; for other types the matched option's base price, else the given one.
        if (payType == PayMode.HUAWEI.value) {
            val huawei = option?.huawei
            if (huawei != null) {
                payPrice = huawei.price
            }
        } else if (option != null) {
            payPrice = option.price
        }
        // Non-zero vipType wins, then the matched option's, then the selected option's, then 0;
        // for example 0 with a matched option of type 3 pays with 3.
        val payVipType = vipType.takeIf { it != 0 } ?: option?.vipType ?: selectedOption?.vipType ?: 0
        startPay(getPayModeByType(payType), productId ?: "", payPrice, signType, payVipType)
    }

    /**
     * Ticks the agreement box without saving it, then buys the selected option.
     */
    fun autoSelectAndPay() {
        mDataBinding.cbAgree.isChecked = true
        payForSelectedOption()
    }

    /**
     * 支付失败时弹出异常提示窗口
     */
    private fun handlePayError(code: Int, msg: String?) {
        // Code -100 shows a fixed hint dialog instead of a toast; any other code shows the message
        // or a default.
        if (code == -100) {
            CommonHintDialog.show(
                this,
                "温馨提示",
                "支付回调因网络原因可能较慢，稍后请重启app查看支付状态",
                sureBtnText = "我知道了",
            ) { }
            return
        }
        val text = msg ?: "支付失败，请重试!"
        CustomToast.showShort(text)
    }


    /**
     * True while finishing as well as after destruction, so callers skip UI work as soon as finish
     * is called.
     */
    fun isActivityDestroyed() = isFinishing || isDestroyed


    /**
     * Safe to call when no animator exists, thanks to the null-safe calls.
     */
    fun releaseAnimator() {
        orderAnimator?.removeAllListeners()
        orderAnimator?.cancel()
        orderAnimator = null
    }

    private fun updateDiscountTip() {
        val tip = selectedOption?.discountDescription
        if (tip.isNullOrBlank()) {
            mDataBinding.tvPriceOptionTip.visibility = View.GONE
        } else {
            mDataBinding.tvPriceOptionTip.visibility = View.VISIBLE
            mDataBinding.tvPriceOptionTip.text = tip
        }
    }

    /**
     * Restarts the stored purchase with the same arguments, only under a different tracking label.
     */
    private fun onUnfinishedPayRetry(payment: PendingPayment) {
        retryDialog = null
        paymentManager.initTrace("未完成购买弹窗")
        startPay(payment.payMode, payment.productId, payment.price, payment.signType, payment.vipType)
    }

    private fun clearPayAnimation() {
        mDataBinding.tvVipAction.clearAnimation()
    }

    private fun showPaymentDetainment(payment: PendingPayment) {
        // Looks for a detainment matching the vip type first and the product id second; with none,
        // or a dialog already showing, nothing appears.
        val details = GlobalConfig.payDetainments ?: emptyList()
        val detainment = details.firstOrNull { it.vipType == payment.vipType }
            ?: details.firstOrNull { it.productId == payment.productId }
        detainment ?: return
        if (PayDetainmentDialog.dialogShowing) {
            return
        }
        // The coordinator is given the buy button and 72L, and its callback shows the promotion
        // dialog.
        payDetainmentInterceptor.requestPay((mDataBinding.tvVipAction), 72L) {
            showPayDetainment(detainment, it)
        }
    }

    /**
     * Teardown: releases the coordinator, closes the retry dialog, drops the stored payment, stops
     * the animator and saves the countdown, then releases payment, countdown and pay state before
     * the base class.
     */
    override fun onDestroy() {
        payDetainmentInterceptor.release()
        retryDialog?.disMissDialog()
        retryDialog = null
        retryPending = false
        pendingPayment = null
        releaseAnimator()
        // Runs before countdownController.onDestroy, so the remaining time is saved while the
        // controller still holds it.
        if (selectedOption != null) {
            storeCountdown()
        }
        paymentManager.release()
        countdownController.onDestroy()
        resetPayState()
        super.onDestroy()
    }

    /**
     * Back is consumed and routed through handleExit, so the system never finishes the screen
     * directly.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleExit()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Shows a retry dialog that could not be shown earlier, once the activity has resumed.
     */
    override fun onPostResume() {
        super.onPostResume()
        if (retryPending) {
            showRetryDialog()
        }
    }

}
