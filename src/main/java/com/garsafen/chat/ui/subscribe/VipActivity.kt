/*
 * Runs a membership purchase screen: it loads subscription data through the view model, fills the
 * plan list, comments, permissions and a looping broadcast banner, and sends payments through
 * PaymentManager. Selecting a plan sets selectedOption and currentPosition, and those drive the
 * discount countdown, the pay-method row, the discount tip and the agreement text, all rebuilt by
 * selectOption and refreshPayModes. startPay uses payInProgress to avoid running twice, and its
 * result callback leads to the success dialogs, a delayed retention dialog or an error message.
 * initView must run first because it creates paymentManager and resolves traceType, which
 * autoPayIfNeeded later reads to decide whether to buy automatically once data arrives. Back and
 * close both go through showDetainmentDialog, which can offer one discounted purchase before the
 * page finishes.
 */
package com.garsafen.chat.ui.subscribe

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.ScreenUtils
import com.ixrivio.base.ActivityManager
import com.ixrivio.base.BaseActivity
import com.ixrivio.base.adapter.CommonBindingAdapters
import com.ixrivio.base.analysis.TrackUtil
import com.ixrivio.base.utils.dp2px
import com.ixrivio.base.utils.formatMilliseconds
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.view.rounded.RoundedRelativeLayout
import com.ixrivio.swtkb.datasupply.GlobalConfig
import com.ixrivio.swtkb.datasupply.PaymentManager
import com.ixrivio.swtkb.datasupply.UserInfoManage
import com.ixrivio.swtkb.datasupply.refreshPersonal
import com.ixrivio.swtkb.dialog.CommonHintDialog
import com.ixrivio.swtkb.dialog.PayDetainmentDialog
import com.ixrivio.swtkb.dialog.PaySuccessDialog
import com.ixrivio.swtkb.dialog.PaySuccessMentorDialog
import com.ixrivio.swtkb.dialog.SubscribeAgreeDialog
import com.ixrivio.swtkb.dialog.SubscribeDetainmentDialog
import com.gyf.immersionbar.ImmersionBar
import com.solroro.kbdheart.R
import com.solroro.kbdheart.databinding.ActivityVipBinding
import com.garsafen.chat.adapter.SubscribeCommentAdapter
import com.garsafen.chat.adapter.VipOptionAdapter
import com.garsafen.chat.adapter.VipPermissionAdapter
import com.garsafen.chat.bean.SubscribeBean
import com.garsafen.chat.bean.SubscribeBroadcastBean
import com.garsafen.chat.bean.SubscribeVipOptionBean
import com.garsafen.chat.controller.SubscribeDiscountCountdownController
import com.garsafen.chat.extend.goOnLineService
import com.garsafen.chat.utils.AnimUtil
import com.garsafen.chat.utils.CustomToast
import com.garsafen.chat.view.SpaceItemDecoration
import com.garsafen.chat.view.floatview.FloatingViewMagnet

/**
 * 订阅会员页面
 */
class VipActivity : BaseActivity<ActivityVipBinding, SubscribeViewModel>() {

    /**
     * Only the initial backing list; after applySubscribeData calls setNewInstance, the code reads
     * plans through optionAdapter.data instead.
     */
    private var optionList: MutableList<SubscribeVipOptionBean> = mutableListOf()
    val optionAdapter by lazy { VipOptionAdapter(optionList) }
    /**
     * Current pay method; refreshPayModes replaces it with the first offered mode when the
     * selected plan does not offer it.
     */
    private var payMode: PayMode = PayMode.WECHAT

    val permissionAdapter by lazy { VipPermissionAdapter() }
    val commentAdapter by lazy { SubscribeCommentAdapter() }
    /**
     * Null until data loads, and in that state payCurrentOption does nothing and isAliPayRenew
     * returns false.
     */
    private var selectedOption: SubscribeVipOptionBean? = null
    private var barrageAnimator: ObjectAnimator? = null
    /**
     * initView replaces this default with the intent extra, or with "" when the extra is absent;
     * autoPayIfNeeded compares it against fixed strings.
     */
    private var traceType: String = "首页"
    /**
     * -1 means no preselected plan was requested; it is only set from the bundle in initView.
     */
    private var selectedPos: Int = -1
    /**
     * -1 until the first selectOption call; it decides whether the previous plan's countdown is
     * saved and whether the countdown restarts.
     */
    private var currentPosition: Int = -1 //当前显示选中项

    /**
     * Created at the start of initView; every pay path and onDestroy depend on it, so nothing may
     * touch it before initView.
     */
    private lateinit var paymentManager: PaymentManager
    private val countdownController by lazy { SubscribeDiscountCountdownController() }

    //是否展示挽留弹窗
    private var detainmentShown = false
    /**
     * Set when loaded data has no members; networkStatusMonitor reloads once the network comes
     * back while it is true.
     */
    private var needReload = false
    private var wechatSelected = true
    private var detainmentDialog: SubscribeDetainmentDialog? = null
    private var payDetainmentDialog: PayDetainmentDialog? = null

    private var fromType = 0
    /**
     * Becomes 1 only under the splash conditions checked in initView, and is passed to
     * getSubscribeData.
     */
    private var launchFlag = 0

    //支付
    private var payInProgress = false

    /**
     * Called before switching plans, on exit and in onDestroy, so the controller can store its
     * current countdown time.
     */
    private fun saveCountdownTime() {
        countdownController.storeCountdownTime()
    }

    private fun clearVipActionAnimation() {
        mDataBinding.tvVipAction.clearAnimation()
    }

    /**
     * Clears the startPay guard and hides the loading overlay, so a later tap can start a new
     * payment.
     */
    private fun resetPayState() {
        payInProgress = false
        setPayLoading(false)
    }

    /**
     * Rebuilds the pay-method row from scratch on every call; tapping another method updates
     * payMode and calls this again to redraw the borders. The tip, agreement text and adapter pay
     * mode are updated after the try block, so they refresh even if building the row threw.
     */
    private fun refreshPayModes() {
        mDataBinding.llPayModeContainer.removeAllViews()

        // optionWidth is the left gap added before every item after the first; optionMargin is
        // passed as the third setBorder argument.
        val optionWidth = dp2px(24)
        val optionMargin = dp2px(2f)
        try {
            val payModes = PayModelManager.list(selectedOption)
            //如果当前支付方式不在当前支付方式列表中，获取列表中的第一种方式
            if (payModes.firstOrNull { it.payMode == payMode } == null && payModes.isNotEmpty()) {
                payMode = payModes[0].payMode
            }
            payModes.forEachIndexed { index, payModeBean ->
                val itemView: RoundedRelativeLayout = layoutInflater.inflate(R.layout.item_vip_pay_model, null) as RoundedRelativeLayout
                val tvPayMode: TextView = itemView.findViewById(R.id.tv_pay_mode)
                val appCompatImageView: AppCompatImageView = itemView.findViewById(R.id.iv_icon)
                tvPayMode.text = payModeBean.name
                appCompatImageView.setImageResource(payModeBean.iconResId)
                // Zero width with weight 1 splits the row equally among all offered methods.
                val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
                params.weight = 1f
                if (index > 0) {
                    params.leftMargin = optionWidth
                }
                // The item that matches payMode gets one border pair and every other item gets the
                // second pair.
                if (payMode == payModeBean.payMode) {
                    itemView.setBorder(-0xc11, -0xafc8, optionMargin)
                } else {
                    itemView.setBorder(-0x1, -0x1a1a1b, optionMargin)
                }
                itemView.setOnClickListener {
                    if (payMode == payModeBean.payMode) {
                        return@setOnClickListener
                    }
                    payMode = payModeBean.payMode
                    refreshPayModes()
                }
                mDataBinding.llPayModeContainer.addView(itemView, params)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        updateDiscountTip()
        updateAgreementText()
        optionAdapter.setPayMode(payMode)

    }


    /**
     * Handles both the close button and the back key. It logs tracking events, stores the
     * countdown, and then either finishes the page or shows the retention dialog; the dialog is
     * shown at most once per page instance.
     */
    private fun showDetainmentDialog() {
        // A dialog that is already visible swallows repeated back presses.
        if (detainmentDialog?.isVisible == true) {
            return
        }
        TrackUtil.onEvent("vip_homepage", "wanliupop_zs")
        TrackUtil.onEventSC(false, "订阅挽留弹窗")

        //退出时存储
        if (selectedOption != null) {
            saveCountdownTime()
        }

        //弹出过一次就关闭页面
        if (detainmentShown) {
            finish()
            return
        }

        // VIP users and missing retention config close the page straight away.
        if (GlobalConfig.isVip()) {
            finish()
            return
        }

        val detainment = GlobalConfig.homeBean?.detainment
        if (detainment == null) {
            finish()
            return
        }
        //展示过一次就记录
        detainmentShown = true
        clearVipActionAnimation()
        detainmentDialog = SubscribeDetainmentDialog.show(this@VipActivity) { position ->
            if (position == 0) {
                finish()
            } else {
                GlobalConfig.homeBean?.detainment?.let {
                    if (detainment.productId.isNullOrBlank()) {
                        return@show
                    }
                    paymentManager.initTrace("会员主页面退出后弹窗")
                    // Only the ALIPAY value maps to PayMode.ALIPAY; every other payType value goes
                    // to WECHAT.
                    startPay(if (it.payType == PayMode.ALIPAY.value) PayMode.ALIPAY else PayMode.WECHAT, it.productId ?: "", it.price, it.signType)
                }
            }
        }
    }

    private fun onCloseClicked() {
        showDetainmentDialog()
    }

    /**
     * 开启优惠倒计时
     */
    private fun startDiscountCountdown(discountCountDown: Int) {
        // Zero or negative hides the countdown panel; with no selectedOption nothing changes and
        // the panel keeps its current visibility.
        if (discountCountDown <= 0) {
            mDataBinding.rlCountdown.visibility = View.GONE
            return
        }

        selectedOption?.let {
            mDataBinding.tvCoupon.text = "已减" + it.couponVal + "元"
            val price = it.price
            // The countdown is started with the plan's price, and a tick callback is registered on
            // every start.
            countdownController.startCountdown(discountCountDown, price, true)
            // 注册倒计时变化回调
            countdownController.registerCountdownTimeCallback {
                // Each tick value is treated as milliseconds and formatted into the countdown
                // text.
                mDataBinding.ctView.text = formatMilliseconds(it.toLong())
            }
        }
    }

    /**
     * Reached when a payment ends with code 9001. It does nothing without payDetainment config,
     * for VIP users, or while that dialog is already showing; otherwise it posts the dialog 72 ms
     * later on the pay button.
     */
    private fun showPayDetainmentDelayed() {
        GlobalConfig.homeBean?.payDetainment?.let {
            if (GlobalConfig.isVip()) {
                return
            }
            if (PayDetainmentDialog.dialogShowing) {
                return
            }
            mDataBinding.tvVipAction.postDelayed({
                clearVipActionAnimation()
                // The breathing animation stops while the dialog is up and restarts whatever the
                // user chooses.
                payDetainmentDialog = PayDetainmentDialog.show(this) { index ->
                    startBreathAnim()
                    // Index 0 only dismisses; any other index pays for the dialog's product with
                    // the ALIPAY-or-WECHAT mapping.
                    if (index != 0) {
                        paymentManager.initTrace("未支付并退出支付页返回应用_特价弹窗")
                        startPay(payMode = if (it.payType == PayMode.ALIPAY.value) PayMode.ALIPAY else PayMode.WECHAT,
                            productId = it.productId ?: "",
                            payPrice = it.price,
                            signType = it.signType)
                    }
                }
            }, 72)
        }
    }

    private fun onSubscribeDataLoaded(data: SubscribeBean?) {
        // The failure hint is set before the result is checked, so a still-visible empty view
        // shows failure text; tapping it calls loadSubscribeData again.
        mDataBinding.emptyView.dismissLoading()
        mDataBinding.emptyView.setNoDataHint("加载失败")
        // Null data or an empty member list counts as a failure and marks the page for reload when
        // the network returns.
        if (data == null || data.members.isNullOrEmpty()) {
            ToastUtils.showShort("数据出错啦！")
            needReload = true
        } else {
            applySubscribeData(data)
        }
    }

    private fun getAgreementText(): String {
        return getString(if (isAliPayRenew()) R.string.str_subscribe_pay_vip_renew_service else R.string.str_subscribe_pay_vip_service)
    }

    /**
     * Maps only to WECHAT or ALIPAY and updates the agreement text; the pay-method row is redrawn
     * on the next refreshPayModes.
     */
    private fun selectPayMode(wxSelected: Boolean) {
        payMode = if (wxSelected) PayMode.WECHAT else PayMode.ALIPAY
        updateAgreementText()
    }

    /**
     * Debounced under a fixed key. With the box unchecked it shows the agreement dialog, and
     * confirming there checks the box, saves the choice and pays.
     */
    private fun checkAgreeAndPay() {
        if (checkAntiShake("checkDealAndOrder")) {
            return
        }
        if (mDataBinding.cbAgree.isChecked) {
            payCurrentOption()
        } else {
            SubscribeAgreeDialog.show(this, getAgreementText()) {
                mDataBinding.cbAgree.isChecked = true
                GlobalConfig.saveCheckSubscribeLogin(true)
                payCurrentOption()
            }
        }
    }

    private fun initListeners() {
        //客服按钮点击
        mDataBinding.floatingMx.setMagnetViewListener(object : FloatingViewMagnet.MagnetViewListener {
            override fun onRemove(view: View) {

            }

            override fun onClick(view: View) {
                goOnLineService(this@VipActivity)
            }
        })

        //重新加载数据
        mDataBinding.emptyView.registerOnClickListener {
            loadSubscribeData()
        }

        mDataBinding.viewAgree.setOnClickListener {
            // The toggle is saved so the next initView restores it through
            // checkAgreementSubscribe.
            mDataBinding.cbAgree.isChecked = !mDataBinding.cbAgree.isChecked
            GlobalConfig.saveCheckSubscribeLogin(mDataBinding.cbAgree.isChecked)
        }

        mDataBinding.ivClose.setOnClickListener { onCloseClicked() }

        // Tapping an unselected plan both selects it and starts the agreement-and-pay flow;
        // tapping the selected plan is ignored.
        optionAdapter.setOnItemClickListener { _, _, position ->
            if (checkAntiShake(optionAdapter.hashCode())) {
                return@setOnItemClickListener
            }
            if (optionAdapter.getItem(position).selected) {
                return@setOnItemClickListener
            }
            selectOption(position)
            checkAgreeAndPay()
        }

        mDataBinding.tvVipAction.setOnClickListener { onPayButtonClick(it) }
    }

    /**
     * First callback of paymentManager.pay; it only shows the loading overlay until the result
     * callback arrives.
     */
    private fun onPaySuccess(payMode: PayMode) {
        setPayLoading(true)
        if (payMode == PayMode.WECHAT) {
            wechatSelected = true
        }
    }

    /**
     * Runs for result code 0. The success dialog and the vipType tracking run only after the user
     * info refresh, and only when userBean is non-null.
     */
    private fun onPayFinished() {
        mDataBinding.tvVipAction.isEnabled = true
        payDetainmentDialog?.disMissDialog()
        GlobalConfig.preLoadAdHomeBanner()
        UserInfoManage.getUserInfo {
            GlobalConfig.userBean?.let {
                showPaySuccessDialog()
                TrackUtil.onEvent("vip_sort", "type_" + it.vipType)
            }
        }
    }

    private fun onPayButtonClick(it: View) {
        // 防抖 这能处理高频短时间的操作
        if (checkAntiShake(it.id)) {
            return
        }
        checkAgreeAndPay()
    }


    private fun showPayError(errCode: Int, errMsg: String?) {
        // Code -100 gets a blocking hint dialog; every other code shows a toast with errMsg, or a
        // default text when it is null.
        if (errCode == -100) {
            CommonHintDialog.show(this, "温馨提示", "支付回调因网络原因可能较慢，稍后请重启app查看支付状态", null, null, "我知道了", false, false, null) {}
        } else {
            CustomToast.showShort(errMsg ?: "支付失败，请重试!")
        }
    }

    /**
     * PayMode.HUAWEI uses the nested huawei product id; a missing id becomes "".
     */
    private fun getProductIdForMode(option: SubscribeVipOptionBean): String {
        return if (payMode == PayMode.HUAWEI) {
            option.huawei?.productId ?: ""
        } else {
            option.productId ?: ""
        }
    }

    /**
     * Order matters. The first member is marked selected and becomes selectedOption, the adapter
     * is loaded, and selectOption(0) draws the state and starts the countdown; side sections
     * follow, then any automatic purchase for traceType, then any requested preselection. Example:
     * vipPriceExchangeType 1 gives every item the daily-cost layout, and any other value,
     * including missing config read as 0, gives the price layout.
     */
    private fun applySubscribeData(data: SubscribeBean) {
        mDataBinding.emptyView.visibility = View.GONE
        needReload = false
        val priceExchangeType = GlobalConfig.configBean?.vipPriceExchangeType ?: 0
        data.members?.forEachIndexed { index, item ->
            if (index == 0) {
                item.selected = true
                selectedOption = item
            }
            item.layoutType = if (priceExchangeType == 1) SubscribeVipOptionBean.ITEM_TYPE_DAILY_COST else SubscribeVipOptionBean.ITEM_TYPE_PRICE
        }
        optionAdapter.setNewInstance(data.members)
        selectOption(0)
        val noComments = data.comments.isNullOrEmpty()
        setCommentVisible(!noComments)
        if (!noComments) {
            commentAdapter.setNewInstance(data.comments)
        }
        setPermissions(data.permissions)
        setBroadcasts(data.broadcasts)
        autoPayIfNeeded()
        // An index past the list end leaves every item unselected in selectOption while
        // selectedOption keeps its earlier value.
        if (selectedPos == -1) return
        selectOption(selectedPos)
        autoSelectAgreeAndPay()
    }

 /**
  * Stores the old plan's countdown only when moving away from a real position, marks only the
  * given index selected, and clears each huawei sub-selection. It restarts the countdown on a
  * position change or when currentPosition was 0, then redraws the pay row. Example: the first
  * call with -1 to 0 saves nothing, starts the countdown and sets currentPosition to 0.
  */
 private  fun selectOption(position: Int) {
        try {
            if (selectedOption != null) {
                if (currentPosition != position && currentPosition != -1) {
                    //存储上一次时间
                    saveCountdownTime()
                }
            }

            optionAdapter.data.forEachIndexed { index, option ->
                if (index == position) {
                    selectedOption = option
                }
                option.selected = index == position
                option.huawei?.selected = false
            }
            optionAdapter.notifyDataSetChanged()
            if (currentPosition == 0 || currentPosition != position) {
                startDiscountCountdown(selectedOption?.discountCountdown ?: 0)
            }
            currentPosition = position
            refreshPayModes()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * payInProgress blocks overlapping calls. It is reset on a non-zero result, but stays true
     * after code 0 until onDestroy, so further startPay calls on this page return at once.
     */
    private fun startPay(payMode: PayMode, productId: String, payPrice: Float, signType: Int) {
        if (payInProgress) {
            return
        }
        payInProgress = true

        paymentManager.pay(payMode, productId, payPrice, signType, {
            onPaySuccess(payMode)
        }, { code, msg ->
            wechatSelected = false

            setPayLoading(false)
            if (code == 0) {
                onPayFinished()
            } else {
                resetPayState()
                // Code 9001 leads to the delayed retention dialog instead of an error message.
                if (code == 9001) {
                    showPayDetainmentDelayed()//开启支付挽留弹窗倒计时
                } else {
                    showPayError(code, msg)
                }
            }
        })
    }

    /**
     * Finishes the page when the mentor dialog calls back.
     */
    private fun showPaySuccessMentor() {
        PaySuccessMentorDialog.show(this) {
            finish()
        }
    }

    /**
     * Does nothing before data loads; price and signType always come from the plan itself, and
     * only the product id depends on payMode.
     */
    private fun payCurrentOption() {
        val option = selectedOption ?: return
        paymentManager.initTrace(traceType)

        val renewType = if (payMode == PayMode.HUAWEI) option.huawei?.renewType else option.renewType
        paymentManager.initTrace(traceType)

        startPay(payMode, getProductIdForMode(option), option.price, option.signType)

    }

    private fun updateAgreementText() {
        if (isAliPayRenew()) {
            mViewModel.setDealSpan(mDataBinding.tvVipAgreement, getString(R.string.str_subscribe_pay_vip_renew_service))
        } else {
            mViewModel.setDealSpan(mDataBinding.tvVipAgreement, getString(R.string.str_subscribe_pay_vip_service))
        }
    }

    /**
     * Sets the shared refreshPersonal flag. The first callback opens online service; the second
     * shows the mentor dialog, asking for login first when the user is logged out.
     */
    private fun showPaySuccessDialog() {
        try {
            refreshPersonal = true
            PaySuccessDialog.show(this, {
                goOnLineService(this)
            }, {
                if (GlobalConfig.isLogin()) {
                    showPaySuccessMentor()
                } else {
                    UserInfoManage.showLoginDialog(this) {
                        showPaySuccessMentor()
                    }
                }
            })

        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun isAliPayRenew(): Boolean {
        return selectedOption?.isAliPayRenew == true
    }

    private fun updateRenewExplain() {
        val renewExplain = GlobalConfig.configBean?.cancelRenewExplain
        if (renewExplain.isNullOrBlank()) {
            // INVISIBLE keeps the text's layout space, so the views around it do not move.
            mDataBinding.tvRenewExplain.visibility = View.INVISIBLE
        } else {
            mDataBinding.tvRenewExplain.visibility = View.VISIBLE
            mDataBinding.tvRenewExplain.text = renewExplain
        }
    }

    override fun networkStatusMonitor(isNetworkAvailable: Boolean) {
        super.networkStatusMonitor(isNetworkAvailable)
        if (isNetworkAvailable && needReload) {
            loadSubscribeData()
        }
    }

    /**
     * The tip shows only when the plan has a non-blank description, payMode is ALIPAY and the plan
     * is an Alipay renewal; for example the same plan with WECHAT hides it.
     */
    private fun updateDiscountTip() {
        val discountDescription = selectedOption?.discountDescription
        if (discountDescription.isNullOrBlank()) {
            mDataBinding.tvPriceOptionTip.visibility = View.GONE
            return
        }
        if (payMode == PayMode.ALIPAY && selectedOption?.isAliPayRenew == true) {
            mDataBinding.tvPriceOptionTip.visibility = View.VISIBLE
            mDataBinding.tvPriceOptionTip.text = discountDescription
        } else {
            mDataBinding.tvPriceOptionTip.visibility = View.GONE
        }
    }

    /**
     * Shows the loading state, then observes what getSubscribeData returns, bound to this
     * activity's lifecycle; each call registers a new observer.
     */
    private fun loadSubscribeData() {
        mDataBinding.emptyView.visibility = View.VISIBLE
        mDataBinding.emptyView.showLoading()
        mViewModel.getSubscribeData(GlobalConfig.getInstalledAlipay(this), launchFlag)
            .observe(this) {
                onSubscribeDataLoaded(it)
            }
    }

    fun setCommentVisible(visible: Boolean) {
        mDataBinding.llCommentTitle.visibility = if (visible) View.VISIBLE else View.GONE
        mDataBinding.recyclerViewComment.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Buys automatically for the entry points named by traceType. Promotion, unpaid-order and
     * notification entries first select the matching plan; the banner and keyboard entries call
     * startPay directly, without touching the selection or the agreement box.
     */
    fun autoPayIfNeeded() {
        if (traceType == "首页_特惠弹窗") {
            GlobalConfig.homeBean?.promotion?.apply {
                val huaweiPromotion = huawei
                // Promotion with the HUAWEI pay type uses the nested huawei product, price and
                // sign type when present.
                if (payType == PayMode.HUAWEI.value && null != huaweiPromotion) {
                    selectProductAndPay(huaweiPromotion.productId, payType, huaweiPromotion.price, huaweiPromotion.signType)
                } else {
                    selectProductAndPay(productId, payType, this.price, this.signType)
                }
            }
            return
        }

        if (traceType == "首页_待支付_dialog") {
            GlobalConfig.homeBean?.noPaid?.apply {
                selectProductAndPay(this.productId, this.payType, this.price, this.signType)
            }
            return
        }

        if (traceType == "首页底部banner进订阅") {
            GlobalConfig.homeBean?.newbieWelfare?.apply {
                val payMode = if (this.payType == PayMode.ALIPAY.value) PayMode.ALIPAY else PayMode.WECHAT
                startPay(payMode, this.productId ?: "", this.price, this.signType)
            }
            return
        }

        if (traceType == "键盘无次数解锁会员弹窗进订阅") {
            GlobalConfig.homeBean?.kbNoFreeTimes?.apply {
                val payMode = if (this.payType == PayMode.ALIPAY.value) PayMode.ALIPAY else PayMode.WECHAT
                startPay(payMode, this.productId ?: "", this.price, this.signType)
            }
            return
        }

        if (traceType == "键盘挽留弹窗") {
            GlobalConfig.homeBean?.kbVipPayDetainment?.apply {
                val payMode = if (this.payType == PayMode.ALIPAY.value) PayMode.ALIPAY else PayMode.WECHAT
                startPay(payMode, this.productId ?: "", this.price, this.signType)
            }
            return
        }

        if (traceType == "消息通知_没有待支付订单进订阅") {
            intent.getBundleExtra(EXTRA_BUNDLE)?.apply {
                // A missing productId stops here; Bundle returns 0 for an absent price, signType
                // or payType.
                val productId = getString("productId") ?: return
                val price = getFloat("price")
                val signType = getInt("signType")
                selectProductAndPay(productId, getInt("payType"), price, signType)
            }
        }

    }

    fun initPermissionList() {
        mDataBinding.recycleViewPermissions.adapter = permissionAdapter
        mDataBinding.recycleViewPermissions.addItemDecoration(SpaceItemDecoration(dp2px(18), 2, dp2px(13)))
    }

    /**
     * Example: a payType matching neither ALIPAY nor WECHAT gives HUAWEI. Any WECHAT or HUAWEI
     * result that the config does not allow falls back to ALIPAY.
     */
    fun resolvePayMode(payType: Int): PayMode {
        val mode = if (payType == PayMode.ALIPAY.value) {
            PayMode.ALIPAY
        } else if (payType == PayMode.WECHAT.value) {
            PayMode.WECHAT
        } else {
            PayMode.HUAWEI
        }
        val enabled = when (mode) {
            PayMode.WECHAT -> GlobalConfig.isShowWXPayMode()
            PayMode.HUAWEI -> GlobalConfig.isShowHuaweiPayMode()
            else -> true
        }
        return if (enabled) mode else PayMode.ALIPAY
    }

    fun selectProductAndPay(productId: String?, payType: Int, price: Float, signType: Int) {
        // Every matching index is passed to selectOption, so the last match ends up selected; an
        // unknown id leaves the selection unchanged.
        optionAdapter.data.forEachIndexed { index, item ->
            if (item.productId == productId) {
                selectOption(index)
            }
        }
        // The payMode field becomes WECHAT or ALIPAY only, while the payment itself uses
        // resolvePayMode, so the two can differ for other pay types.
        selectPayMode(payType == PayMode.WECHAT.value)
        mDataBinding.cbAgree.isChecked = true
        startPay(resolvePayMode(payType), productId.orEmpty(), price, signType)
    }

    /**
     * Used after a requested preselection: it checks the agreement without the dialog and pays for
     * the current plan.
     */
    fun autoSelectAgreeAndPay() {
        mDataBinding.cbAgree.isChecked = true
        payCurrentOption()
    }

    /**
     * Null or empty lists leave the banner idle, and so does a finishing or destroyed activity.
     */
    fun setBroadcasts(broadcasts: List<SubscribeBroadcastBean>?) {
        if (broadcasts == null || broadcasts.isEmpty()) {
            return
        }
        //执行滚动动画
        if (isActivityGone()) {
            return
        }
        startBarrageLoop(broadcasts)
    }

    fun isActivityGone(): Boolean {
        return isFinishing || isDestroyed
    }

    /**
     * Listeners are removed before cancel so nothing of ours runs during cancellation, and
     * dropping the reference lets the next loop build a new animator.
     */
    fun cancelBarrageAnimator() {
        barrageAnimator?.removeAllListeners()
        barrageAnimator?.cancel()
        barrageAnimator = null
    }

    fun setPermissions(subscribePermissions: List<SubscribePermission>?) {
        if (subscribePermissions == null || subscribePermissions.isEmpty()) {
            mDataBinding.ivPermissionTitle.visibility = View.GONE
            mDataBinding.recycleViewPermissions.visibility = View.GONE
            return
        }
        mDataBinding.ivPermissionTitle.visibility = View.VISIBLE
        mDataBinding.recycleViewPermissions.visibility = View.VISIBLE
        permissionAdapter.setNewInstance(subscribePermissions)
    }

    /**
     * One infinite linear animator slides the banner layout left over 7 s per pass, and each
     * repeat swaps in the next broadcast, wrapping at the end. With 3 items the order is 0, 1, 2,
     * 0, and index lives in this closure.
     */
    fun startBarrageLoop(broadcasts: List<SubscribeBroadcastBean>) {
        if (broadcasts.isEmpty() || isActivityGone()) {
            return
        }
        cancelBarrageAnimator()

        var index = 0
        //依附于屏幕宽度
        val screenWidth = ScreenUtils.getScreenWidth()
        //先显示第一条
        if (index >= broadcasts.size) {
            index = 0
        }
        if (index < broadcasts.size) {
            showBarrage(broadcasts[index])
        }

        //平移距离 = 屏幕宽度 + 220dp
        val actualWidth = screenWidth + dp2px(220)
        //从右方到左方开始平移，右-左，所以需要负方向，从左到右，正方向
        barrageAnimator = ObjectAnimator.ofFloat(mDataBinding.barrageLayout, "translationX", 0f, -actualWidth.toFloat())
        //动画执行时间
        barrageAnimator?.duration = 7000L
        barrageAnimator?.repeatCount = ValueAnimator.INFINITE
        barrageAnimator?.interpolator = LinearInterpolator()
        barrageAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationRepeat(animation: Animator) {
                // A repeat that arrives after the activity starts finishing stops the loop instead
                // of updating views.
                if (isActivityGone()) {
                    cancelBarrageAnimator()
                    return
                }
                index++
                if (index >= broadcasts.size) {
                    index = 0
                }
                if (index < broadcasts.size) {
                    showBarrage(broadcasts[index])
                }
            }
        })
        barrageAnimator?.start()
    }

    fun showBarrage(broadcastItem: SubscribeBroadcastBean) {
        if (isActivityGone()) {
            return
        }
        mDataBinding.newTvBarrage.text = broadcastItem.title
        CommonBindingAdapters.loadCircleImage(mDataBinding.barrageIconImg, broadcastItem.icon)
    }

    fun setPayLoading(visible: Boolean) {
        mDataBinding.payLoadingLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * AnimUtil animates the pay button; clearVipActionAnimation stops it before the dialogs
     * appear.
     */
    fun startBreathAnim() {
        AnimUtil.breathAnim(mDataBinding.tvVipAction)
    }

    override fun getLayoutId(): Int {
        // Besides returning the layout, this sets up dark status-bar text through ImmersionBar.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
        return R.layout.activity_vip
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {
        // Must come first, since the later initTrace call and every pay path use paymentManager.
        paymentManager = PaymentManager(this)

        traceType = intent.getStringExtra(TRACE_TYPE) ?: ""
        fromType = intent.getIntExtra(FROM_TYPE, 0)
        val bundle = intent.getBundleExtra(EXTRA_BUNDLE)
        if (bundle != null) {
            // The bundle supplies traceType only when the extra was missing or blank.
            if (traceType.isBlank()) {
                traceType = bundle.getString(TRACE_TYPE) ?: ""
            }
            // Example: a bundle trace of "键盘挽留弹窗" is kept. Any value outside the four listed
            // becomes "switch_vip_keyboard_free_0" when sourceIsKey is 0 or missing, otherwise
            // "键盘会员弹窗", and only then is selectedPos read.
            if (traceType != "消息通知_待支付弹窗进订阅" && traceType != "消息通知_没有待支付订单进订阅" && traceType != "键盘挽留弹窗" && traceType != "键盘无次数解锁会员弹窗进订阅") {
                traceType = if (bundle.getInt("sourceIsKey", 0) == 0) {
                    "switch_vip_keyboard_free_0"
                } else {
                    "键盘会员弹窗"
                }
                selectedPos = bundle.getInt("selectedPos", -1)
            }
            // Requires a bundle, a splash fromType and a stored value under that key.
            if (fromType == FROM_TYPE_SPLASH && MMKVUtil.getInformation("key_mm_launcher_times", null as ByteArray?) != null) {
                launchFlag = 1
            }
        }
        paymentManager.initTrace(traceType)

        mDataBinding.recyclerViewBuyOption.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mDataBinding.recyclerViewBuyOption.adapter = optionAdapter

        mDataBinding.recyclerViewComment.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mDataBinding.recyclerViewComment.adapter = commentAdapter

        startBreathAnim()

        mDataBinding.cbAgree.isChecked = GlobalConfig.checkAgreementSubscribe()
        loadSubscribeData()

        //更新协议文本
        updateAgreementText()

        initListeners()

        // Starts from WECHAT; refreshPayModes switches it when the selected plan does not offer
        // it.
        selectPayMode(true)
        initPermissionList()
        updateRenewExplain()
    }


    override fun onDestroy() {
        // Stops the banner loop and stores the countdown before the payment and countdown helpers
        // are released.
        cancelBarrageAnimator()
        if (selectedOption != null) {
            saveCountdownTime()
        }
        paymentManager.release()
        countdownController.onDestroy() //销毁倒计时
        resetPayState()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is always consumed, so the page closes only through showDetainmentDialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDetainmentDialog()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        const val FROM_TYPE_SPLASH = 1001

        const val FROM_TYPE = "from_type"
        const val TRACE_TYPE = "trace_type"
        const val EXTRA_BUNDLE = "extra_bundle"

        fun start(context: Context?, traceType: String? = null, bundle: Bundle? = null, fromType: Int = 0) {
            // Asks ActivityManager to finish any VipActivity first; a null context then launches
            // nothing. A null traceType extra is read back as "" in initView.
            ActivityManager.finishActivity(VipActivity::class.java)
            context?.let {
                val intent = Intent(it, VipActivity::class.java)
                intent.putExtra(FROM_TYPE, fromType)
                intent.putExtra(TRACE_TYPE, traceType)
                if (bundle != null) {
                    intent.putExtra(EXTRA_BUNDLE, bundle)
                }
                it.startActivity(intent)
            }
        }
    }
}
