/*
 * Runs a full-screen membership purchase page that lists subscription options, lets the user pick
 * an option and a payment method, and starts the payment. Data arrives through SubscribeViewModel:
 * bindSubscribeData fills the adapter, and selectOption updates the discount countdown, the
 * pay-mode row, the agreement text and the discount tip. Payment goes doPay → startPay →
 * PaymentManager. Its result either refreshes the user and shows success dialogs, or offers a
 * discounted retry through a detainment dialog. Leaving the page may first show a one-time
 * retention offer, and it always ends by opening the experience guide. Several steps read or write
 * shared flags in GlobalConfig.
 */
package com.garsafen.chat.ui.subscribe

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixrivio.base.BaseActivity
import com.ixrivio.base.analysis.TrackUtil
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.dp2px
import com.ixrivio.base.utils.formatMilliseconds
import com.ixrivio.base.utils.logD
import com.ixrivio.base.utils.glide.GlideUtils
import com.ixrivio.base.view.rounded.RoundedRelativeLayout
import com.ixrivio.swtkb.datasupply.GlobalConfig
import com.ixrivio.swtkb.datasupply.PaymentManager
import com.ixrivio.swtkb.datasupply.UserInfoManage
import com.ixrivio.swtkb.datasupply.refreshPersonal
import com.ixrivio.swtkb.datasupply.trace.TraceManager
import com.ixrivio.swtkb.dialog.CommonHintDialog
import com.ixrivio.swtkb.dialog.PayDetainmentDialog
import com.ixrivio.swtkb.dialog.PaySuccessDialog
import com.ixrivio.swtkb.dialog.PaySuccessMentorDialog
import com.ixrivio.swtkb.dialog.SubscribeAgreeDialog
import com.ixrivio.swtkb.dialog.SubscribeDetainmentDialog
import com.velvinor.kpler.FKerVideoProgressListener
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.solroro.kbdheart.R
import com.solroro.kbdheart.databinding.ActivityVipActivitiesBinding
import com.garsafen.chat.adapter.VipActivitiesOptionAdapter
import com.garsafen.chat.bean.SubscribeBean
import com.garsafen.chat.bean.SubscribeVipOptionBean
import com.garsafen.chat.controller.SubscribeDiscountCountdownController
import com.garsafen.chat.extend.createGradientDrawable
import com.garsafen.chat.extend.goOnLineService
import com.garsafen.chat.extend.urlToDrawable
import com.garsafen.chat.ui.guide.GuideExperienceActivity
import com.garsafen.chat.ui.guide.GuidePermissionActivity
import com.garsafen.chat.utils.AnimUtil
import com.garsafen.chat.utils.CustomToast
import com.garsafen.chat.utils.InputUtil
import com.garsafen.chat.view.IFolderSpanClickListener
import com.garsafen.chat.view.floatview.FloatingViewMagnet
import org.libpag.PAGFile

class VipActivitiesActivity : BaseActivity<ActivityVipActivitiesBinding, SubscribeViewModel>() {

    companion object {
        /**
         * Fallback background music, used when the activities config gives no musicUrl.
         */
        const val BG_MUSIC_URL =
            "https://media.example/vip/bg_music.MP3"
        const val EXTRA_BUNDLE = "extra_bundle"
        const val TRACE_TYPE = "trace_type"
        /**
         * Opens the page unless the context is null or GlobalConfig.huaWeiCheck() is true. Users
         * who are already VIP never reach the page: they are sent to the permission guide (request
         * 102) only when the input method is not yet added or not selected, and otherwise nothing
         * happens. The optional bundle may carry "sourceIsKey" and "selectedPos", which initView
         * reads.
         */
        fun start(context: Context?, traceType: String? = null, bundle: Bundle? = null){
            context?:return
            if (GlobalConfig.huaWeiCheck()) return
            if (GlobalConfig.isVip()) {
                if (!InputUtil.isIMSAdded(context) || !InputUtil.isSelectedInputMethod(context)
                ) context.let { act ->
                    GuidePermissionActivity.start(act, 102)
                }
                return
            }
            val intent = Intent(context, VipActivitiesActivity::class.java)
            intent.putExtra(TRACE_TYPE, traceType)
            bundle?.let {
                intent.putExtra(EXTRA_BUNDLE, it)
            }
            context.startActivity(intent)
        }

    }

    /**
     * The adapter is built lazily from the list that `options` holds at first access, and
     * bindSubscribeData later replaces its data through setNewInstance.
     */
    private val optionAdapter by lazy { VipActivitiesOptionAdapter(options) }
    private var options: MutableList<SubscribeVipOptionBean> = mutableListOf()
    /**
     * Adapter position of the option chosen last, or -1 before any choice. selectOption uses it to
     * decide whether to save and restart the countdown.
     */
    private var lastPosition = -1
    /**
     * Position from the start bundle to preselect and pay at once after data loads, or -1 for
     * none.
     */
    private var initialPos = -1
    private var selectedOption: SubscribeVipOptionBean? = null
    private var isPaying: Boolean = false
    /**
     * Set once the retention dialog has been shown, so a second back press leaves the page
     * directly.
     */
    private var detainmentShown: Boolean = false
    /**
     * When true, a recovered network connection triggers loadSubscribeData again.
     */
    private var pendingSubscribeLoad = false
    private var subscribeDetainmentDialog: SubscribeDetainmentDialog? = null
    private var payDetainmentDialog: PayDetainmentDialog? = null
    private var selectedIndex = 0
    private var traceTag = "会员活动页面"
    /**
     * Starts as Alipay, but setWechatSelected(true) in initView switches it to WeChat before any
     * option is bound.
     */
    private var payMode = PayMode.ALIPAY
    private var traceType: String? = null
    private var soundOn = true
    /**
     * Set to true for a WeChat payment in onPayPrepare and cleared when any payment result
     * arrives.
     */
    private var payPending = true
    private lateinit var paymentManager: PaymentManager
    /**
     * Read once, when the activity is constructed. A value of 1 shows options by daily cost, and
     * any other value shows the plain price.
     */
    private val priceExchangeType = GlobalConfig.configBean?.vipPriceExchangeType?:0
    private val countdownController: SubscribeDiscountCountdownController by lazy {
        SubscribeDiscountCountdownController()
    }

    /**
     * System navigation bar height in pixels, looked up through the framework
     * "navigation_bar_height" dimen. It is 0 when the resource id is not found.
     */
    private val navigationBarHeight: Int
        get() {
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (resourceId <= 0) {
                return 0
            }
            return resources.getDimensionPixelSize(resourceId)
        }

    override fun getLayoutId(): Int {
        // The immersion bar is set up here, before the layout is inflated: dark status bar text
        // and a hidden navigation bar.
        ImmersionBar.with(this).statusBarDarkFont(true).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init()
        return R.layout.activity_vip_activities
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {
        // Must come first, because paymentManager is lateinit and the trace and pay calls below
        // depend on it.
        paymentManager = PaymentManager(this)
        TraceManager.trace("会员活动页面")
        // traceType keeps the raw extra. traceTag falls back to the default page tag when the
        // extra is absent or is the newbie-guide tag.
        traceTag = intent.getStringExtra(TRACE_TYPE) ?: "会员活动页面"
        traceType = traceTag
        if (traceTag == "newbie_guide_go_activities"){
            CustomToast.showLong("您的体验已结束，开通会员畅聊追爱吧")
            traceTag = "会员活动页面"
        }
        // The start bundle below may still change traceTag, so doPay calls initTrace again with
        // the final tag.
        paymentManager.initTrace(traceTag)
        mDataBinding.recyclerViewBuyOption.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mDataBinding.recyclerViewBuyOption.adapter = optionAdapter
        mDataBinding.cbAgree.isChecked = GlobalConfig.checkAgreementSubscribe()
        // Loading is asynchronous. The results are bound in bindSubscribeData, which also reads
        // initialPos.
        loadSubscribeData()
        updateAgreementSpan()
        setupListeners()
        // Prefers WeChat. refreshPayModes falls back to the first available mode when the selected
        // option does not offer WeChat.
        setWechatSelected(true)

        intent.getBundleExtra(EXTRA_BUNDLE)?.let {
            // sourceIsKey 0, or absent, selects the keyboard trace tag, and any other value
            // selects the personal-page tag.
            traceTag =
                if (it.getInt("sourceIsKey", 0) == 0) "switch_vip_keyboard_free_0"
                else "我的页面"
            initialPos = it.getInt("selectedPos", -1)
        }
        mDataBinding.cbAgree.isChecked = GlobalConfig.checkAgreementSubscribe()
        // Keeps the unlock button pulsing between full size and 90% scale on a 700 ms cycle.
        // clearUnlockAnimation stops it when the retention dialog opens.
        AnimUtil.breathAnim(mDataBinding.flUnlockBtn, breathDuration = 700.toLong(), safeScaleX = 0.9f, safeScaleY = 0.9f)

        setupRenewExplainView()
        updateRenewExplain()
    }

    private fun setupListeners() {
        // The floating button opens online customer service. Dragging it off screen does nothing.
        mDataBinding.floatingMx.setMagnetViewListener(object : FloatingViewMagnet.MagnetViewListener {
            override fun onRemove(magnetView: View) {}
            override fun onClick(magnetView: View) {goOnLineService()}
        })
        mDataBinding.emptyView.registerOnClickListener {
            loadSubscribeData()
        }
        // Toggles the agreement checkbox and saves the new state through
        // GlobalConfig.saveCheckSubscribeLogin.
        mDataBinding.viewAgree.setOnClickListener {
            mDataBinding.cbAgree.isChecked = !mDataBinding.cbAgree.isChecked
            GlobalConfig.saveCheckSubscribeLogin(mDataBinding.cbAgree.isChecked)
        }

        mDataBinding.ivClose.setOnClickListener {
            handleBack()
        }

        // Tapping an unselected option selects it and goes straight to subscribing. Taps on the
        // option that is already selected are ignored, and so are repeat taps that checkAntiShake
        // rejects, keyed on the adapter's hash code.
        optionAdapter.setOnItemClickListener { _, _, position ->
            if (checkAntiShake(optionAdapter.hashCode())) return@setOnItemClickListener
            if (optionAdapter.getItem(position).selected) return@setOnItemClickListener
            selectOption(position)
            attemptSubscribe()
        }

        mDataBinding.flUnlockBtn.setOnClickListener {
            if (checkAntiShake(it.id)) return@setOnClickListener
            attemptSubscribe()
        }
    }

    /**
     * Marks exactly one adapter item as selected, records it in selectedOption and selectedIndex,
     * clears any Huawei sub-option selection, then rebuilds the pay modes for the new option.
     */
    private fun selectOption(position: Int) {
        if (selectedOption != null) {
            // Before switching to a different position, the current countdown is stored so the
            // previous option's remaining time survives. Nothing is stored on the very first
            // selection (lastPosition -1) or when the same position is chosen again.
            lastPosition.takeIf { it != position && it != -1 }?.let {
                saveCountdownTime()
            }
        }
        optionAdapter.data.forEachIndexed { index, bean ->
            if (index == position) {
                selectedOption = bean
                selectedIndex = index
            }
            bean.selected = index == position
            bean.huawei?.selected = false
        }
        optionAdapter.notifyDataSetChanged()
        // Example: the first call after loading has lastPosition -1 and position 0, so the
        // countdown starts. Selecting position 1 from 0 restarts it with option 1's
        // discountCountdown. Selecting 0 again while lastPosition is 0 also restarts it.
        if (lastPosition == 0 || lastPosition != position){
            startCountdown2(selectedOption?.discountCountdown?:0)
        }
        lastPosition = position
        refreshPayModes()
    }

    /**
     * A non-positive countdown hides the timer block. Otherwise the controller is started with the
     * option's price and reports the remaining milliseconds, which are formatted into tvCountdown
     * on every tick.
     */
    private fun startCountdown2(discountCountDown: Int) {
        if (discountCountDown <= 0) {
            mDataBinding.clCountdownTimer.visibility = View.GONE
        } else {
            selectedOption?.let {
                countdownController.startCountdown(
                    discountCountDown,
                    it.price,
                    true
                )
                countdownController.registerCountdownTimeCallback { countdownMillis ->
                    val formatted = formatMilliseconds(countdownMillis)
                    mDataBinding.tvCountdown.text = formatted
                }
            }
        }
    }

    private fun saveCountdownTime() {
        countdownController.storeCountdownTime()
    }

    override fun onDestroy() {
        // The remaining countdown is stored before the controller is torn down, so a later visit
        // can resume it.
        if (selectedOption != null) {
            saveCountdownTime()
        }
        countdownController.onDestroy()
        super.onDestroy()
    }

    /**
     * Asks the view model for subscription data, passing whether Alipay is installed. Data with
     * neither skipMembers nor members shows an error toast and closes the page. Otherwise the
     * options and the activity visuals are bound.
     */
    private fun loadSubscribeData() {
        mViewModel.getSubscribeData(GlobalConfig.getInstalledAlipay(this), 0)
            .observe(this) { bean ->
                mDataBinding.emptyView.dismissLoading()
                mDataBinding.emptyView.setNoDataHint("加载失败")
                val hasData = bean?.skipMembers?.isNotEmpty() == true ||
                    bean?.members?.isNotEmpty() == true
                if (bean == null || !hasData) {
                    ToastUtils.showShort("数据出错啦！")
                    finish()
                } else {
                    bindSubscribeData(bean)
                    bindActivityContent()
                }
            }
    }

    /**
     * Sets refreshPersonal so the personal data is reloaded later. The success dialog's first
     * action opens customer service. The second shows the mentor dialog, after a login prompt if
     * the user is not logged in. Any exception while showing the dialogs is printed and swallowed.
     */
    fun showPaySuccess(){
        try {
            refreshPersonal = true
            PaySuccessDialog.show(this, {
                goOnLineService()
            }, {
                if (GlobalConfig.isLogin()){
                    showMentorDialog()
                }else{
                    UserInfoManage.showLoginDialog(this){
                        showMentorDialog()
                    }
                }
            })
        }catch (e:Throwable){e.printStackTrace()}
    }

    /**
     * Styles the page from the remote activities config and returns early when either config level
     * is missing. It sets the button gradient, the countdown and price colours, the benefits grid,
     * and either a looping PAG animation or a static background image.
     */
    private fun applyActivitiesConfig() {
        val bean = GlobalConfig.configBean ?: return
        val activities = bean.activitiesBean ?: return
        var defaultPagUrl = activities.pagUrl
        var defaultBgUrl = activities.bgUrl
        var buttonColorsInt = activities.buttonColors
        var priceColorInt = activities.priceColor.toInt()
        try {
            // Each configured colour is converted with toInt into a top-to-bottom gradient with a
            // 100 px corner radius. A conversion failure leaves the layout's default background in
            // place.
            if (buttonColorsInt.isNotEmpty()) {
                val colorsInt = buttonColorsInt.map {
                    it.toInt()
                }.toIntArray()
                mDataBinding.flUnlockBtn.background = createGradientDrawable(
                    colorsInt,
                    100f,
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM
                )
            }
        }catch (e:Exception){e.printStackTrace()}

        mDataBinding.tvCountdownFont.setTextColor(priceColorInt)
        mDataBinding.tvCountdown.setBlockColor(priceColorInt)
        mDataBinding.tvCountdown.setIntervalDotColor(priceColorInt)
        showPermissions(activities.permissions)

        // With no background image URL, the PAG animation from pagUrl is loaded asynchronously. A
        // repeat count of -1 makes it loop indefinitely.
        if (defaultBgUrl.isBlank()) {
            val pagView = mDataBinding.pagView
            PAGFile.LoadAsync(defaultPagUrl) { pagFile ->
                pagView.setComposition(pagFile)
                pagView.setScaleMode(3)
                pagView.setRepeatCount(-1)
                pagView.play()
            }
        } else {
            // A null drawable from the download leaves the current background unchanged.
            urlToDrawable(this, defaultBgUrl) { drawable ->
                if (drawable != null) {
                    mDataBinding.ivBg.setImageDrawable(drawable)
                }
            }
        }
    }

    /**
     * Lays out the benefit labels two per row, each taking half the width. An empty or null list
     * hides the whole section.
     */
    private fun showPermissions(permissionList: List<String>?) {
        if (permissionList.isNullOrEmpty()) {
            mDataBinding.llPermission.visibility = View.GONE
            mDataBinding.llPermissionItems.removeAllViews()
            return
        }

        mDataBinding.llPermission.visibility = View.VISIBLE
        mDataBinding.llPermissionItems.removeAllViews()

        val labelUrl = GlobalConfig.configBean?.activitiesBean?.permissionLabelUrl
        val rowSpacing = dp2px(14)
        val horizontalMargin = dp2px(12)
        val columnSpacing = dp2px(22)
        var rowLayout: LinearLayout? = null

        // Example with three items: item 0 opens row one with no top margin, item 1 joins it with
        // a 22dp left margin, and item 2 opens row two with a 14dp top margin.
        permissionList.forEachIndexed { index, permission ->
            if (index % 2 == 0) {
                rowLayout = LinearLayout(this).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        leftMargin = horizontalMargin
                        rightMargin = horizontalMargin
                        if (index > 0) topMargin = rowSpacing
                    }
                }
                mDataBinding.llPermissionItems.addView(rowLayout)
            }

            rowLayout?.let { row ->
                val itemView = LayoutInflater.from(this).inflate(R.layout.item_vip_activities_permission, row, false)
                val tvName = itemView.findViewById<TextView>(R.id.tv_permission_name)
                val labelIv = itemView.findViewById<AppCompatImageView>(R.id.iv_permission_label)
                // The bundled check icon is shown first and replaced by the configured label image
                // when a URL is present.
                labelIv.setImageResource(R.mipmap.icon_vip_activities_permission_check)
                if (!labelUrl.isNullOrBlank()) {
                    GlideUtils.loadImageView(this, labelUrl, labelIv)
                }
                tvName.text = permission
                val params = LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f
                )
                if (index % 2 == 1) params.leftMargin = columnSpacing
                row.addView(itemView, params)
            }
        }

        // An odd count leaves the last row with one item, so a weight-1 spacer fills the second
        // column and the item keeps half the width instead of stretching.
        if (permissionList.size % 2 == 1 && rowLayout != null) {
            val placeHolder = View(this)
            val holderParams = LinearLayout.LayoutParams(
                0,
                1,
                1f
            )
            holderParams.leftMargin = columnSpacing
            rowLayout?.addView(placeHolder, holderParams)
        }
    }

    /**
     * Rebuilds the pay-method buttons for the selected option as equal-width cells. A tap on a
     * different method stores it and calls this function again to redraw the radio states.
     */
    private fun refreshPayModes() {
        mDataBinding.llPayModeContainer.removeAllViews()
        val margin = dp2px(7)
        val checkedSize = dp2px(2f)
        try {
            val modes = PayModelManager.list(selectedOption)
            // Keeps the current payMode when the option offers it, and otherwise falls back to the
            // first listed mode. An empty list leaves payMode unchanged.
            if (modes.firstOrNull { it.payMode == payMode } == null
                && modes.isNotEmpty()
            ) payMode = modes[0].payMode
            modes.forEachIndexed { index, payModeBean ->
                val payModeView = layoutInflater.inflate(R.layout.item_vip_activities_pay_model,null) as RoundedRelativeLayout
                val payModeTv = payModeView.findViewById<TextView>(R.id.tv_pay_mode)
                val payModeIv = payModeView.findViewById<AppCompatImageView>(R.id.iv_icon)
                val payModeChecked = payModeView.findViewById<AppCompatImageView>(R.id.iv_radio)
                payModeTv.text = payModeBean.name
                when {
                    // Alipay and WeChat use this page's own icons, and other modes use the icon
                    // from their bean.
                    payModeBean.payMode == PayMode.ALIPAY -> payModeIv.setImageResource(R.mipmap.icon_vip_activities_alipay)
                    payModeBean.payMode == PayMode.WECHAT -> payModeIv.setImageResource(R.mipmap.icon_vip_activities_wx)
                    else -> payModeIv.setImageResource(payModeBean.iconResId)
                }
                val params = LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                params.weight = 1f
                if (index > 0) params.leftMargin = margin
                if (payMode == payModeBean.payMode) {
                    payModeChecked.setImageResource(R.mipmap.icon_vip_activities_radio_selected)
                }else{
                    payModeChecked.setImageResource(R.mipmap.icon_vip_activities_radio_normal)
                }
                payModeView.setOnClickListener {
                    if (payMode == payModeBean.payMode) return@setOnClickListener
                    payMode = payModeBean.payMode
                    refreshPayModes()
                }
                mDataBinding.llPayModeContainer.addView(payModeView, params)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // These run even when building the list failed, so the agreement text, the adapter and the
        // discount tip always follow the final payMode.
        updateAgreementSpan()
        optionAdapter.setPayMode(payMode)
        updatePriceOptionTip()
    }

    private fun setWechatSelected(wxSelected: Boolean) {
        payMode = if (wxSelected) PayMode.WECHAT else PayMode.ALIPAY
        updateAgreementSpan()
    }

    private fun updatePriceOptionTip() {
        val discountDescription = selectedOption?.discountDescription

        if (discountDescription.isNullOrBlank()) {
            mDataBinding.tvPriceOptionTip.visibility = View.GONE
            return
        }

        // The discount tip only applies to Alipay auto-renew options
        if (payMode != PayMode.ALIPAY || selectedOption?.isAliPayRenew != true) {
            mDataBinding.tvPriceOptionTip.visibility = View.GONE
            return
        }

        mDataBinding.tvPriceOptionTip.visibility = View.VISIBLE
        mDataBinding.tvPriceOptionTip.text = discountDescription
    }

    /**
     * Pays straight away when the agreement box is ticked. Otherwise it shows the agreement
     * dialog, and confirming it ticks and saves the agreement before paying. Repeated calls are
     * throttled under a shared anti-shake key.
     */
    private fun attemptSubscribe() {
        if (checkAntiShake("checkDealAndOrder")) return
        if (mDataBinding.cbAgree.isChecked) {
            doPay()
        } else {
            SubscribeAgreeDialog.show(
                this@VipActivitiesActivity,
                getAgreementText()
            ) {
                mDataBinding.cbAgree.isChecked = true
                GlobalConfig.saveCheckSubscribeLogin(true)
                doPay()
            }
        }
    }

    /**
     * Huawei payments use the product id from the option's huawei sub-bean, and all other modes
     * use the option's own id. A missing id becomes an empty string.
     */
    private fun getPayProductId(bean: SubscribeVipOptionBean): String {
        return if (payMode == PayMode.HUAWEI) bean.huawei?.productId ?: ""
        else bean.productId ?: ""
    }

    /**
     * Does nothing until an option is selected. The trace is re-initialised here because traceTag
     * may have changed after initView's first call.
     */
    private fun doPay(){
        val bean = selectedOption ?: return
        paymentManager.initTrace(traceTag)
        val productId = getPayProductId(bean)
        startPay(payMode, productId, bean.price, bean.signType)
    }

    private fun setupRenewExplainView() {
        mDataBinding.tvRenewExplain.highlightColor = Color.TRANSPARENT
        // Example: with no navigation bar resource, 0 + 8dp falls below the 24dp floor, so the
        // bottom padding is 24dp. A bar taller than 16dp gives its height plus 8dp.
        val extraBottomPadding = (navigationBarHeight + dp2px(8)).coerceAtLeast(dp2px(24))
        mDataBinding.contentContainer.setPadding(
            mDataBinding.contentContainer.paddingLeft,
            mDataBinding.contentContainer.paddingTop,
            mDataBinding.contentContainer.paddingRight,
            extraBottomPadding
        )
        mDataBinding.tvRenewExplain.setFolderSpanClickListener(object : IFolderSpanClickListener {
            override fun onClick(isFold: Boolean) {
                // The scroll is posted so that it runs after the fold or unfold has changed the
                // layout, and then reaches the new bottom of the content.
                mDataBinding.nestedScrollView.post {
                    mDataBinding.nestedScrollView.smoothScrollTo(
                        0,
                        mDataBinding.contentContainer.bottom
                    )
                }
            }
        })
    }

    private fun updateRenewExplain() {
        val renewExplain = GlobalConfig.configBean?.cancelRenewExplain

        if (renewExplain.isNullOrBlank()) {
            // INVISIBLE rather than GONE, so the layout keeps the text's space.
            mDataBinding.tvRenewExplain.visibility = View.INVISIBLE
            return
        }

        mDataBinding.tvRenewExplain.visibility = View.VISIBLE
        mDataBinding.tvRenewExplain.text = renewExplain
    }

    private fun startPay(payMode: PayMode, productId: String, payPrice: Float, signType: Int) {
        // isPaying blocks a second payment while one is in flight. It is cleared on failure in
        // resetPaying, and on success only after the user info has been refreshed.
        if (isPaying) return
        isPaying = true
        paymentManager.pay(payMode, productId, payPrice,signType,
            onPayPrepare = {
                if (payMode == PayMode.WECHAT) payPending = true
            },
            onPayFinish = { code, msg ->
                payPending = false
                if(code == 0){
                    refreshAfterPay()
                }else{
                    resetPaying()
                    // Code 9001 leads to the discounted retry offer instead of an error message.
                    if (code == 9001) {
                        showPayDetainmentIfNeeded()
                    } else {
                        onPayError(code, msg)
                    }
                }
            })
    }

    /**
     * Re-enables the subscribe view and closes any pay-retention dialog. It then reloads the user,
     * and only a non-null user leads to the success dialog and a vip_sort event tagged with the
     * user's vipType.
     */
    private fun refreshAfterPay() {
        mDataBinding.tvSubscribe.isEnabled = true
        payDetainmentDialog?.disMissDialog()
        UserInfoManage.getUserInfo {
            isPaying = false
            val user = GlobalConfig.userBean
            if (user != null) {
                showPaySuccess()
                TrackUtil.onEvent("vip_sort", "type_${user.vipType}")
            }
        }
    }

    private fun resetPaying() {
        isPaying = false
    }

    private fun onPayError(code: Int, msg: String?) {
        resetPaying()
        // Code -100 gets a dialog saying the payment callback may be slow and the app should be
        // restarted later. Other codes show the message, or a default retry text when it is null.
        if (code == -100) {
            CommonHintDialog.show(
                this,
                title = "温馨提示",
                content = "支付回调因网络原因可能较慢，稍后请重启app查看支付状态",
                rightBtnCont = "我知道了"
            ) {

            }
        } else {
            CustomToast.showShort(msg ?: "支付失败，请重试!")
        }
    }

    override fun networkStatusMonitor(isAvailable: Boolean) {
        super.networkStatusMonitor(isAvailable)
        if (isAvailable && pendingSubscribeLoad) {
            loadSubscribeData()
        }
    }

    /**
     * Hides the empty view and clears the pending-reload flag. skipMembers is used when it is
     * non-empty, and members otherwise. The first option is marked selected, and every option gets
     * the price or daily-cost layout.
     */
    private fun bindSubscribeData(bean: SubscribeBean) {
        mDataBinding.emptyView.visibility = View.GONE
        pendingSubscribeLoad = false

        // A non-empty skipMembers takes precedence over members.
        var dataList = bean.skipMembers?.takeIf { it.isNotEmpty() } ?: bean.members

        dataList?.forEachIndexed { index, option ->
            if(index == 0) {
                option.selected = true
                selectedOption = option
            }
            val type = if (priceExchangeType == 1) SubscribeVipOptionBean.ITEM_TYPE_DAILY_COST else SubscribeVipOptionBean.ITEM_TYPE_PRICE
            option.setLayoutType(type)
        }
        // The adapter shows at most the first two options. For example, a list of three shows
        // items 0 and 1.
        if ((dataList?.size ?: 0) > 2) {
            optionAdapter.setNewInstance(dataList?.subList(0,2))
        } else optionAdapter.setNewInstance(dataList)
        selectOption(0)
        // Without a preset position, the page stops at option 0. With one, that option is
        // selected, the agreement is ticked, and payment starts at once without any tap.
        if (initialPos == -1) return
        selectOption(initialPos)
        mDataBinding.cbAgree.isChecked = true
        doPay()
    }



    /**
     * Alipay auto-renew options get the renewal-service agreement text, and all others get the
     * plain service text. getAgreementText picks the same strings for the dialog.
     */
    private fun updateAgreementSpan() {
        if (isAliPayRenewSelected()) {
            mViewModel.setDealSpan(
                mDataBinding.tvVipAgreement,
                getString(R.string.str_subscribe_pay_vip_renew_service)
            )
        } else {
            mViewModel.setDealSpan(
                mDataBinding.tvVipAgreement,
                getString(R.string.str_subscribe_pay_vip_service)
            )
        }
    }

    /**
     * Back is always consumed and sent through handleBack, so the system never closes the page
     * directly.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Does nothing while the retention dialog is visible. VIP users, users who have already seen
     * the dialog, and configs with no home detainment leave through goExperienceAndFinish.
     * Otherwise the retention dialog is shown once.
     */
    private fun handleBack() {
        if (subscribeDetainmentDialog?.isVisible == true) return
        if (GlobalConfig.isVip() || detainmentShown) {
            goExperienceAndFinish()
            return
        }

        val detainment = GlobalConfig.homeBean?.detainment ?: run {
            goExperienceAndFinish()
            return
        }
        detainmentShown = true
        clearUnlockAnimation()
        // Choice 0 leaves the page. Any other choice pays for the detainment product, using Alipay
        // when payType equals PayMode.ALIPAY.value and WeChat otherwise, but only when a product
        // id is configured.
        subscribeDetainmentDialog = SubscribeDetainmentDialog.show(this, true) { index ->
            if (index == 0) {
                goExperienceAndFinish()
            } else {
                TraceManager.trace("会员活动页挽留弹窗", autoTrace = true)
                GlobalConfig.homeBean?.detainment?.let { homeDetainment ->
                    if (!detainment.productId.isNullOrBlank()) {
                        paymentManager.initTrace("会员活动页挽留弹窗进订阅")
                        startPay(
                            if (homeDetainment.payType == PayMode.ALIPAY.value) PayMode.ALIPAY else PayMode.WECHAT,
                            homeDetainment.productId ?: "",
                            homeDetainment.price,
                            homeDetainment.signType
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs only after result code 9001. It needs a configured payDetainment, a non-VIP user and no
     * retention dialog already showing. The dialog opens after a 72 ms delay, and any non-zero
     * choice pays for the discounted product.
     */
    private fun showPayDetainmentIfNeeded() {
        logD(" payBean:${GlobalConfig.homeBean}" + " ")
        val payDetainment = GlobalConfig.homeBean?.payDetainment ?: return
        if (!GlobalConfig.isVip() && !PayDetainmentDialog.getDialogShowing()) {
            mDataBinding.tvSubscribe.postDelayed({
                payDetainmentDialog = PayDetainmentDialog.show(this) {
                    if (it != 0) {
                        paymentManager.initTrace("未支付并退出支付页返回应用_特价弹窗")
                        startPay(
                            if (payDetainment.payType == PayMode.ALIPAY.value) PayMode.ALIPAY else PayMode.WECHAT,
                            payDetainment.productId ?: "",
                            payDetainment.price,
                            payDetainment.signType
                        )
                    }
                }
            }, 72.toLong())

        }
    }

    private fun getAgreementText(): String {
        return getString(
            if (isAliPayRenewSelected()) R.string.str_subscribe_pay_vip_renew_service
            else R.string.str_subscribe_pay_vip_service
        )
    }

    private fun isAliPayRenewSelected(): Boolean {
        return selectedOption?.isAliPayRenew == true
    }

    /**
     * Stores the countdown when an option exists, opens the experience guide (request 102), and
     * sets the GlobalConfig flags for the experience flow and closed activities before finishing.
     */
    private fun goExperienceAndFinish() {
        if (selectedOption!=null){
            saveCountdownTime()
        }
        GuideExperienceActivity.start(this, 102)
        GlobalConfig.satisfyExperienceFlow = true
        GlobalConfig.activitiesClose = true
        finish()
    }

    /**
     * The page finishes when the mentor dialog's callback runs.
     */
    private fun showMentorDialog() {
        PaySuccessMentorDialog.show(this) {
            finish()
        }
    }

    private fun clearUnlockAnimation() {
        mDataBinding.flUnlockBtn.clearAnimation()
    }


    /**
     * Runs only after valid data arrives. It applies the visual config and starts background music
     * from the configured URL, or from BG_MUSIC_URL when none is set, with caching off and no
     * controller. It replays on completion, so the music loops.
     */
    private fun bindActivityContent() {
        applyActivitiesConfig()
        mDataBinding.fvPlayer.attach(this)
        val music = GlobalConfig.configBean?.activitiesBean?.musicUrl ?: BG_MUSIC_URL
        mDataBinding.fvPlayer.setUseCache(false)
        mDataBinding.fvPlayer.showController(false)
        mDataBinding.fvPlayer.start(music)
        mDataBinding.fvPlayer.registerProgressListener(object : FKerVideoProgressListener {
            override fun start() {}
            override fun onProgress(currPosition: Int, duration: Int) {}
            override fun complete() {
                mDataBinding.fvPlayer.replay()
            }
        })
        // Flips soundOn, mutes or unmutes the player to match, and swaps the speaker icon. Player
        // exceptions are printed and swallowed.
        mDataBinding.ivSoundSwitch.setOnClickListener {
            try {
                soundOn = !soundOn
                if (soundOn) {
                    //开启声音
                    mDataBinding.fvPlayer.soundOn()
                } else {
                    mDataBinding.fvPlayer.soundOff()
                }
                if (soundOn) {
                    mDataBinding.ivSoundSwitch.setImageResource(R.mipmap.icon_vip_activities_sound)
                } else {
                    mDataBinding.ivSoundSwitch.setImageResource(R.mipmap.icon_vip_activities_sound_off)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


}
