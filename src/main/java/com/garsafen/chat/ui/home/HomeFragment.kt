/*
 * Builds and refreshes the home screen from GlobalConfig values and the HomeBean fetched through
 * HomeViewModel. It shows entry points, a grid of the user's keyboards, today's reply list, a
 * floating promotion icon and a mentor banner, plus either an unpaid-order banner with a countdown
 * or a newbie welfare banner. onFragmentFirstVisible wires the recyclers and listeners once, while
 * onResume recomputes the visible state each time and fetches home data only when none is held.
 * loadHomeData stores its result in homeBean, which the promotion, unpaid and welfare updates all
 * read. The unpaid countdown saves its remaining time and a timestamp in MMKV on every tick so a
 * later run can resume it, and onPause cancels the timer.
 */
package com.garsafen.chat.ui.home

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixrivio.base.BaseLazyFragment
import com.ixrivio.base.analysis.TrackUtil
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.dp2px
import com.ixrivio.base.utils.floatDecimalTwo
import com.ixrivio.base.utils.formatMilliseconds
import com.ixrivio.base.utils.glide.GlideUtils
import com.ixrivio.base.utils.logD
import com.ixrivio.swtkb.datasupply.GlobalConfig
import com.ixrivio.swtkb.datasupply.TabChangeListener
import com.ixrivio.swtkb.datasupply.TabChangeManager
import com.ixrivio.swtkb.datasupply.UserInfoManage
import com.ixrivio.swtkb.datasupply.UserUpdateListener
import com.ixrivio.swtkb.datasupply.mobileLoginEntrance
import com.ixrivio.swtkb.datasupply.tabChangeLiveData
import com.ixrivio.swtkb.datasupply.trace.TraceManager
import com.solroro.kbdheart.R
import com.solroro.kbdheart.databinding.FragmentHomeBinding
import com.garsafen.chat.adapter.HomeMineKeyboardAdapter
import com.garsafen.chat.adapter.HomeTodayPlugAdapter
import com.garsafen.chat.bean.CategoryInfoBean
import com.garsafen.chat.bean.HomeBean
import com.garsafen.chat.bean.KeyboardInfoBean
import com.garsafen.chat.controller.SubscribeDiscountCountdownController
import com.garsafen.chat.extend.goOnLineService
import com.garsafen.chat.ui.WebViewActivity
import com.garsafen.chat.ui.guide.GuideExperienceActivity
import com.garsafen.chat.ui.guide.GuidePermissionActivity
import com.garsafen.chat.ui.guide.NewbieGuideView
import com.garsafen.chat.ui.intimacy.IntimacySettingActivity
import com.garsafen.chat.ui.mykeyboard.MyKeyboardSortDialog
import com.garsafen.chat.ui.subscribe.VipActivitiesActivity
import com.garsafen.chat.ui.subscribe.VipActivity
import com.garsafen.chat.ui.tutorials.TutorialsActivity
import com.garsafen.chat.utils.AnimUtil
import com.garsafen.chat.utils.InputUtil
import com.garsafen.chat.view.SpaceItemDecoration
import com.garsafen.chat.view.floatview.FloatingViewMagnet

class HomeFragment : BaseLazyFragment<FragmentHomeBinding, HomeViewModel>() {

    /**
     * Shows at most six keyboards in a three-column grid; see showKeyboardList.
     */
    val mineKeyboardAdapter by lazy { HomeMineKeyboardAdapter() }
    val todayPlugAdapter by lazy { HomeTodayPlugAdapter() }
    /**
     * Set after the first resume so the scroll-to-top in onResume runs once per fragment instance.
     */
    private var scrollReset = false
    /**
     * The paths that start a countdown cancel the previous timer first, through updateUnpaidBanner
     * or cancelUnpaidTimer.
     */
    private var unpaidCountDownTimer: CountDownTimer? = null
    /**
     * True between onResume and onPause; setUnpaidCountDown refuses to start a timer while it is
     * false.
     */
    private var resumed = false
    /**
     * Keeps the breathing animation on the experience button from being started again on later
     * resumes.
     */
    private var homeGuideShown = false
    
    /**
     * Makes the mentor banner exposure trace fire once per shown period; it is reset whenever the
     * banner is hidden.
     */
    private var mentorBannerShown = false

    /**
     * Replaced with a new instance on every resume and removed by the tab listener when another
     * tab is selected.
     */
    private var newbieGuideView: NewbieGuideView? = null

    companion object {
        /**
         * Creates the fragment with an empty argument bundle.
         */
        fun getInstance(): Fragment {
            val args = Bundle()
            val fragment = HomeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override val layoutId: Int = R.layout.fragment_home

    val homeBinding: FragmentHomeBinding
        get() {
            return mDataBinding
        }

    /**
     * Lazily created, so releaseCountdown may be the first call that builds it.
     */
    private val countdownController by lazy { SubscribeDiscountCountdownController() }
    /**
     * Captured on first visible and brought up to date in onResume.
     */
    private var gender = ""

    /**
     * Releases the discount countdown before the base class tears the fragment down.
     */
    override fun onDestroy() {
        releaseCountdown()
        super.onDestroy()
    }

    /**
     * Whether the floating promotion icon is shown; while it is true, releaseCountdown leaves
     * countdownController alone.
     */
    private var showFloat = false
    /**
     * Makes the promotion icon exposure trace fire once per shown period.
     */
    private var floatTraceSent = false

    /**
     * Latest home data; it stays null until the first non-null load, and onResume requests data
     * while it is null.
     */
    private var homeBean: HomeBean? = null
    /**
     * Same once-per-shown-period rule as floatTraceSent, applied to the unpaid banner.
     */
    private var unpaidTraceSent = false
    
    /**
     * Read only in updateUnpaidBanner, where together with the stored guide flag it decides
     * whether VipActivitiesActivity is opened.
     */
    private var vipActivitiesPending = false

    @SuppressLint("SetTextI18n")
    override fun onFragmentFirstVisible() {
        gender = GlobalConfig.gender
        TraceManager.trace("首页")
        // Keeps the unpaid banner hidden until home data says otherwise.
        homeBinding.isShowUnpaid = false
        //虚拟形象入口显隐
        homeBinding.flCharacter.visibility = if (GlobalConfig.showCharacter) VISIBLE else GONE
        // 截图回复入口显隐
        homeBinding.clScreenShotReplay.visibility =
            if (!GlobalConfig.showScreenReplay()) GONE else VISIBLE
        //初始化我的键盘
        initKeyboardRecycler()
        //初始化今日回复
        initTodayPlugRecycler()
        // Called only from here, so the UserInfoManage and TabChangeManager listeners are
        // registered once per fragment instance.
        bindClickListeners()

        // The top subscribe button exposure is traced only when the button would be visible,
        // matching the rule in refreshHomeState.
        if (GlobalConfig.vipType != 8 && GlobalConfig.showSubscribeBtn()) {
            TraceManager.trace("首页", "顶部开通会员按钮")
        }

        // 新手引导动画
        showNewbieGuideIfNeeded()
    }

    private fun bindClickListeners() {
        //在线客服
        mDataBinding.ivOnlineService.setOnClickListener { view ->
            if (view.id.checkAntiShake()) return@setOnClickListener
            view.context.goOnLineService()
        }
        // Each of these user-info callbacks reloads home data, which then refreshes the promotion
        // and unpaid banners.
        UserInfoManage.setHomeInfoListener {
            loadHomeData()
        }

        // Keyboard changes refresh both the grid and today's replies, since both are read from
        // GlobalConfig.
        UserInfoManage.setKeyboardInfoListener {
            loadKeyboardList()
            refreshTodayPlugs()
        }

        UserInfoManage.registerUserUpdateListener(object : UserUpdateListener {
            override fun update() {
                loadHomeData()
            }
        })

        mDataBinding.ivMentorBanner.setOnClickListener {
            // With a blank or missing link the tap is only traced and no page opens.
            val url = GlobalConfig.configBean?.adHomeBannerLinkUrl.orEmpty()
            TraceManager.trace("情感导师入口", "点击banner弹窗按钮", true, "首页情感导师banner")
            if (url.isNotBlank()) WebViewActivity.start(context,"情感导师", url, "首页情感导师banner")

        }
        //使用教程.
        mDataBinding.rlLookTutorial.setOnClickListener { view ->
            if (view.id.checkAntiShake()) return@setOnClickListener
            TraceManager.trace("使用教程", "入口按钮", true, "首页小banner")
            TraceManager.trace("使用教程", "主页面", source = "首页小banner")
            TutorialsActivity.start(requireActivity())
        }
        //截图回复
        mDataBinding.clScreenShotReplay.setOnClickListener { view ->
            if (view.id.checkAntiShake()) return@setOnClickListener
            TraceManager.trace("首页", "截图回复banner", true)
            GlobalConfig.toScreenshotTab()
        }
        //待支付
        mDataBinding.clUnpaid.setOnClickListener {
            TraceManager.trace("首页", "待支付banner", true)
            // Opens the subscription page only when home data holds an unpaid order; otherwise the
            // tap is only traced.
            homeBean?.noPaid?.let {
                openVipActivity("首页_待支付_dialog")
            }
        }
        //特惠
        mDataBinding.floatingMx.setMagnetViewListener(object : FloatingViewMagnet.MagnetViewListener {
            override fun onClick(v: View?) {
                val promotion = homeBean?.promotion
                // Repeats the visibility check of updateFloatPromotion at tap time, so nothing
                // opens once the user is VIP or the promotion is gone.
                if (!GlobalConfig.isVip() && promotion != null && promotion.productId?.isNotBlank() == true) {
                    TraceManager.trace("首页", "特惠图标", true)
                    openVipActivity("首页_特惠弹窗")
                }
            }

            override fun onRemove(v: View?) {
            }
        })
        //体验键盘
        mDataBinding.ivExperienceKb.setOnClickListener { view ->
            if (view.id.checkAntiShake()) return@setOnClickListener
            TraceManager.trace("首页", "体验键盘按钮", true)
            // With the input method already added and selected, the experience screen opens
            // directly; otherwise VIP users go to the permission guide and other users to the
            // experience screen.
            if (imeSelected) {
                GuideExperienceActivity.start(requireActivity(), 101)
                return@setOnClickListener
            }
            if (GlobalConfig.isVip()) {
                startActivity(Intent(requireActivity(), GuidePermissionActivity::class.java))
            } else {
                GuideExperienceActivity.start(requireActivity(), 101)
            }
        }
        mDataBinding.ivBecomeVip.setOnClickListener { view ->
            //成为会员
            if (view.id.checkAntiShake()) return@setOnClickListener
            TraceManager.trace("首页", "顶部开通会员按钮", true)
            openVipActivity("首页")
        }
        mDataBinding.rlIntimacySetting.setOnClickListener { view ->
            if (view.id.checkAntiShake()) return@setOnClickListener
            TraceManager.trace("首页", "亲密度调节入口", true)
            IntimacySettingActivity.start(context)
        }
        mDataBinding.tvManagerKeyboard.setOnClickListener { view ->
            if (view.id.checkAntiShake()) return@setOnClickListener
            TraceManager.trace("首页", "【去修改键盘】按钮", true)
            // The dialog callback reloads the grid and today's replies so the home screen reflects
            // the new order.
            MyKeyboardSortDialog.show(requireActivity()) { refreshKeyboardsAndPlugs() }
        }
        mineKeyboardAdapter.setOnItemClickListener { _, _, _ ->
            if (mineKeyboardAdapter.hashCode().checkAntiShake()) return@setOnItemClickListener
            TrackUtil.onEvent("shouye","sy_xiugaijp")
            MyKeyboardSortDialog.show(requireActivity()) {
                refreshKeyboardsAndPlugs()
            }
        }
        todayPlugAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id.checkAntiShake()) return@setOnItemChildClickListener
            // The position is passed on so the result callback can redraw that same row.
            addToKeyboard2(todayPlugAdapter.getItem(position), position)
        }
        mDataBinding.flCharacter.setOnClickListener { view ->
            if (view.id.checkAntiShake()) return@setOnClickListener
            tabChangeLiveData.postValue(1)
        }
        mDataBinding.inNewbieWelfare.tvNewbieWelfare.setOnClickListener { view ->
            // 新人福利（底部banner）点击，拉起订阅
            if (view.id.checkAntiShake()) return@setOnClickListener
            TraceManager.trace("首页底部banner", start = true)
            openVipActivity("首页底部banner进订阅")
        }
        // 分页离开首页时移除新手引导
        TabChangeManager.registerListener(object : TabChangeListener {
            override fun onChange(position: Int) {
                // Any position other than 0 removes the guide overlay.
                if (position != 0) {
                    newbieGuideView?.remove()
                }
            }
        })
    }

    fun updateMentorBanner() {
        // Hidden first so every early return leaves the banner hidden.
        homeBinding.ivMentorBanner.visibility = GONE
        if (!GlobalConfig.isVip()) {
            mentorBannerShown = false
            return
        }
        val banner = GlobalConfig.configBean?.adHomeBannerImgUrl
        if (banner.isNullOrBlank()) {
            mentorBannerShown = false
            return
        }
        homeBinding.ivMentorBanner.visibility = VISIBLE
        if (!mentorBannerShown) {
            TraceManager.trace("情感导师入口", source = "首页情感导师banner")
            mentorBannerShown = true
        }
        // The image is loaded again on every call, even when the banner was already visible.
        GlideUtils.loadImageView(context, banner, homeBinding.ivMentorBanner)
    }

    private var imeSelected = false

    fun refreshHomeState() {
        // Both checks must pass; the result decides where the experience button leads.
        imeSelected = InputUtil.isIMSAdded(requireActivity()) &&
            InputUtil.isSelectedInputMethod(requireActivity())
        // A vipType of 8 hides the subscribe entrance regardless of showSubscribeBtn.
        if (GlobalConfig.vipType == 8) {
            homeBinding.showVipEntrance = false
        } else {
            homeBinding.showVipEntrance = GlobalConfig.showSubscribeBtn()
        }
        updateMentorBanner()
        val keyboardList = GlobalConfig.keyboardInfoList
        // A null or empty list leaves the grid untouched here; onResume calls showKeyboardList
        // itself afterwards, which clears it in that case.
        if (!keyboardList.isNullOrEmpty()) {
            showKeyboardList(GlobalConfig.keyboardInfoList)
        }

        updateFloatPromotion()
        updateUnpaidBanner()
    }

    fun updateFloatPromotion() {
        val promotion = homeBean?.promotion
        // Shown only for non-VIP users with a promotion whose productId is not blank, and never
        // while huaWeiCheck is true.
        val shouldShow = !GlobalConfig.isVip() && promotion != null && !GlobalConfig.huaWeiCheck() && promotion.productId?.isNotBlank() == true
        if (!shouldShow) {
            showFloat = false
            homeBinding.isShowFloat = showFloat
            floatTraceSent = false
            return
        }
        showFloat = true
        homeBinding.isShowFloat = showFloat
        if (!floatTraceSent) {
            TraceManager.trace("首页", "特惠图标")
            floatTraceSent = true
        }
        // A missing icon leaves whatever image ivGift already holds.
        val icon = promotion?.floatIcon
        if (!icon.isNullOrBlank()) {
            GlideUtils.loadImageView(requireContext(), icon, homeBinding.ivGift)
        }
    }

    fun releaseCountdown() {
        // While the float icon shows, the controller keeps running; otherwise its time is stored
        // before it is destroyed.
        if (showFloat) return
        countdownController.storeCountdownTime()
        countdownController.onDestroy()
    }

    fun showNewbieGuideIfNeeded() {
        // Either the in-memory guide flag or the stored MMKV flag enables the animation.
        val experienceShown = MMKVUtil.getInformation("key_new_bie_home_showed", false)
        if (NewbieGuideView.newbieGuideHome || experienceShown) {
            if (!homeGuideShown) {
                homeGuideShown = true
                // Starts 300 ms later: a 700 ms breathing animation that scales the button to 0.9.
                homeBinding.ivExperienceKb.postDelayed({
                    AnimUtil.breathAnim(homeBinding.ivExperienceKb, 700L, scaleX = 0.9f, scaleY = 0.9f)
                }, 300)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Cleared while away from this screen; onResume sets it back to home.
        mobileLoginEntrance = ""
        resumed = false
        releaseCountdown()
        // Stops the unpaid countdown; its last tick already stored the remaining time for the next
        // resume.
        cancelUnpaidTimer()
    }

    override fun onResume() {
        super.onResume()
        logD("onResume")
        resumed = true
        mobileLoginEntrance = "home"
        // 每次回到首页时展示新手引导
        newbieGuideView = NewbieGuideView(requireActivity(), homeBinding.ivExperienceKb)
        newbieGuideView?.showHomeGuide{
            showNewbieGuideIfNeeded()
        }

        // Fetched only when nothing is held; later reloads come from the UserInfoManage listeners.
        if (homeBean == null) {
            loadHomeData()
        }
        refreshHomeState()
        // Runs even though refreshHomeState may already have filled the grid, so an empty config
        // list also empties it.
        showKeyboardList(GlobalConfig.keyboardInfoList)
        refreshTodayPlugs()

        if (gender != GlobalConfig.gender) {
            gender = GlobalConfig.gender
        }
        // 第一次进入，滚动到顶部
        if (!scrollReset) {
            // Runs only on the first resume, 120 ms after it.
            homeBinding.nestedScroll.postDelayed({
                homeBinding.nestedScroll.scrollTo(0, 0)
            }, 120)
            scrollReset = true
        }
    }

    fun initKeyboardRecycler() {
        homeBinding.rvKeyboard.let {
            // Three columns, matching the column count passed to SpaceItemDecoration.
            it.layoutManager = GridLayoutManager(it.context, 3)
            it.adapter = mineKeyboardAdapter
            it.addItemDecoration(SpaceItemDecoration(11.dp2px(), 3, 8.dp2px()))
        }
    }

    fun initTodayPlugRecycler() {
        homeBinding.todayReplyList.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = todayPlugAdapter
        }
    }

    fun openVipActivity(type: String) {
        VipActivity.start(context, type)
    }

    fun loadHomeData() {
        if (!isAdded && context == null) {
            return
        }
        // Observed with the fragment as lifecycle owner; the Alipay install state is sent with the
        // request.
        mViewModel.getHomeData(GlobalConfig.getInstalledAlipay(context)).observe(this) {
            // A null result is ignored and the previous homeBean is kept.
            homeBean = it ?: return@observe
            it.needRefresh = false
            // Cleared so updateFloatPromotion recomputes visibility from the new data.
            showFloat = false

            updateFloatPromotion()
            updateUnpaidBanner()
        }
    }



    fun updateUnpaidBanner() {
        // The welfare banner starts hidden; only updateNewbieWelfare shows it again.
        homeBinding.inNewbieWelfare.root.visibility = GONE
        val isVip = GlobalConfig.isVip()
        if (isVip) {
            homeBinding.isShowUnpaid = false
            unpaidTraceSent = false
            cancelUnpaidTimer()
            return
        }
        val experienceShown = MMKVUtil.getInformation("key_new_bie_home_showed", false)
        val noPaid = homeBean?.noPaid
        // Without an unpaid order the timer stops and the welfare banner is offered instead.
        if (noPaid == null) {
            cancelUnpaidTimer()
            unpaidTraceSent = false
            updateNewbieWelfare()
            homeBinding.isShowUnpaid = false
            if (!GlobalConfig.huaWeiCheck()){
                //体验键盘可写后，进入主页面弹折扣
                if (vipActivitiesPending && experienceShown) {
                    VipActivitiesActivity.start(requireActivity())
                }
            }
            return
        }
        // An order without a productId is treated like no order.
        if (noPaid.productId.isNullOrBlank()) {
            homeBinding.isShowUnpaid = false
            unpaidTraceSent = false
            cancelUnpaidTimer()
            updateNewbieWelfare()
            return
        }
        if (!unpaidTraceSent) {
            TraceManager.trace("首页", "待支付banner")
            unpaidTraceSent = true
        }
        homeBinding.tvUnpaidPrice.text = "立减${noPaid.couponValue.floatDecimalTwo()}元"
        // Cancelled before a new start so two timers never update the same views.
        unpaidCountDownTimer?.cancel()
        unpaidCountDownTimer = null
        setUnpaidCountDown(noPaid)
        homeBinding.isShowUnpaid = true
    }

    fun updateNewbieWelfare() {
        if (GlobalConfig.huaWeiCheck() || GlobalConfig.isVip()) {
            homeBinding.inNewbieWelfare.root.visibility = GONE
            return
        }
        val newbieWelfare = homeBean?.newbieWelfare
        if (newbieWelfare == null || newbieWelfare.productId.isNullOrBlank()) {
            homeBinding.inNewbieWelfare.root.visibility = GONE
            return
        }
        // The welfare banner replaces the unpaid banner, so clUnpaid is hidden here.
        homeBinding.clUnpaid.visibility = GONE
        homeBinding.inNewbieWelfare.tvNewbiePrice.text = newbieWelfare.price.floatDecimalTwo()
        homeBinding.inNewbieWelfare.root.visibility = VISIBLE

        // Traced every time the banner is shown; there is no once-only flag.
        TraceManager.trace("首页底部banner", start = false)
    }

    fun loadKeyboardList() {
        showKeyboardList(GlobalConfig.keyboardInfoList)
    }

    fun showKeyboardList(keyboardList: List<KeyboardInfoBean>?) {
        val data = ArrayList<KeyboardInfoBean>()
        keyboardList?.let {
            // Caps the grid at six: a list of 9 keyboards shows its first 6, which fill two rows
            // of the three-column grid.
            if (it.size > 6) {
                data.addAll(it.subList(0, 6))
            } else {
                data.addAll(it)
            }
        }
        // Always a new list, so the adapter never holds the GlobalConfig list itself.
        mineKeyboardAdapter.setNewInstance(data)
    }

    fun refreshKeyboardsAndPlugs() {
        loadKeyboardList()
        refreshTodayPlugs()
    }

    fun refreshTodayPlugs() {
        val list = GlobalConfig.homePlugList ?: emptyList()
        // The first reply's question becomes the section title, with fixed text when it is missing
        // or blank.
        val title = list.firstOrNull()?.question

        homeBinding.tvTodayTitle.text = if (title.isNullOrBlank()) "你今天在干嘛啊" else title
        homeBinding.todayReplyList.visibility = if (list.isEmpty()) GONE else VISIBLE
        todayPlugAdapter.setNewInstance(list.toMutableList())
    }

    fun addToKeyboard2(item: CategoryInfoBean, position: Int) {
        // An isExist of 0 is treated as already added: a toast is shown and no request is sent.
        if (item.isExist == 0) {
            ToastUtils.showShort("已添加到我的键盘，请勿重复操作，若要移除可在我的键盘页面操作")
            return
        } else if (item.isVip == 0 && !GlobalConfig.isVip()) {
            VipActivity.start(requireActivity(), "ct_item_add")
            return
        }
        mViewModel.addToKeyboard(item.id).observe(this) {
            // On a result of 0 the item is marked as added and only its row is redrawn.
            if (it != null && it == 0) {
                item.isExist = 0
                todayPlugAdapter.notifyItemChanged(position)
            }
        }
    }

    fun setUnpaidCountDown(noPaid: HomeBean.NoPaid) {
        // Timers start only while resumed, so a data callback that arrives after onPause does not
        // leave one running.
        if (!resumed) {
            // Fragment已经不在前台了
            cancelUnpaidTimer()
            return
        }

        // Stored as remaining milliseconds paired with the wall-clock time of the save.
        val storeTimeInfo = MMKVUtil.getInformation("key_unpaid_countdown", null as Pair<Long, Long>?)
        val newbieExists = homeBean?.newbieWelfareExists() == true
        // A first value of -1 marks a countdown that has already ended.
        if (storeTimeInfo?.first == -1L) {
            // 说明是已经结束了
            homeBinding.clUnpaid.visibility = GONE
            if (newbieExists) {
                updateNewbieWelfare()
            } else {
                // 清除保存的倒计时
                MMKVUtil.setInformation("key_unpaid_countdown", byteArrayOf())
                // 重新开始 轮回
                setUnpaidCountDown(noPaid)
            }
            return
        }

        // The expire value is in seconds; for example 600 becomes 600000 ms.
        var millisInFuture: Long = noPaid.expire.toLong() * 1000

        if (storeTimeInfo != null) {
            // Subtracts the time passed since the save: 60000 ms saved 15000 ms ago leaves 45000
            // ms.
            millisInFuture = storeTimeInfo.first - (System.currentTimeMillis() - storeTimeInfo.second)

            if (millisInFuture < 0) {
                // 剩余时间为负时给一个很短的倒计时
                millisInFuture = 10L
            }
        }
        // Ticks every 100 ms.
        unpaidCountDownTimer = object : CountDownTimer(millisInFuture, 100) {
            override fun onTick(millisUntilFinished: Long) {
                // Kept so onFinish can tell whether the countdown really ran out.
                millisInFuture = millisUntilFinished
                val time = millisUntilFinished.formatMilliseconds()
                homeBinding.tvUnpaidCountdown.text = time

                // Saved on every tick so a pause or restart resumes from this point.
                MMKVUtil.setInformation("key_unpaid_countdown", Pair(millisUntilFinished, System.currentTimeMillis()))
                // 这里将剩余时间距离 < 100  时释放
                if (millisUntilFinished < 100) {
                    cancelUnpaidTimer()
                    if (newbieExists) {
                        MMKVUtil.setInformation("key_unpaid_countdown", Pair(-1L, 0L))
                        updateNewbieWelfare()
                    } else {
                        // 清除保存的倒计时
                        MMKVUtil.setInformation("key_unpaid_countdown", byteArrayOf())
                        // 重新开始 轮回
                        setUnpaidCountDown(noPaid)
                    }

                }
            }

            override fun onFinish() {
                cancel()
                unpaidCountDownTimer = null
                // 剩余时间不足 100ms 时视为结束
                if (millisInFuture < 100) {
                    if (newbieExists) {
                        MMKVUtil.setInformation("key_unpaid_countdown", Pair(-1L, 0L))
                        updateNewbieWelfare()
                    } else {
                        // 清除保存的倒计时
                        MMKVUtil.setInformation("key_unpaid_countdown", byteArrayOf())
                        // 重新开始 轮回
                        setUnpaidCountDown(noPaid)
                    }
                }
            }
        }.start()
    }

    fun cancelUnpaidTimer() {
        // Does nothing beyond clearing the field when no timer is running.
        unpaidCountDownTimer?.cancel()
        unpaidCountDownTimer = null
    }
}
