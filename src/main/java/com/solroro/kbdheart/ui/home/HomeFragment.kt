/*
 * Drives the home tab: a grid of up to six of the user's keyboards, a list of suggested items that
 * can be added to the keyboard, and banners for promotions, an unpaid order countdown, newbie
 * welfare and a mentor link. Data comes from GlobalConfig and from HomeViewModel LiveData, which
 * is observed through FunctionObserver. UserInfoManage callbacks and a user update listener reload
 * that data while the view exists. onViewCreated wires the recyclers and listeners, onResume
 * rebuilds the guide and refreshes every section, and onPause and onDestroyView stop the timers
 * and unregister the global listeners. The unpaid countdown saves its remaining time in MMKV so it
 * can resume on a later visit.
 */
package com.solroro.kbdheart.ui.home

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.TabChangeListener
import androidx.core.app.datasupply.TabChangeManager
import androidx.core.app.datasupply.UserInfoManage
import androidx.core.app.datasupply.UserUpdateListener
import androidx.core.app.datasupply.mobileLoginEntrance
import androidx.core.app.datasupply.trace.TraceManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixrivio.base.BaseLazyFragment
import com.ixrivio.base.analysis.TrackUtil
import com.ixrivio.base.utils.formatMilliseconds
import com.ixrivio.base.utils.dp2px
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.floatDecimalTwo
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.glide.GlideUtils
import com.solroro.kbdheart.adapter.HomeMineKeyboardAdapter
import com.solroro.kbdheart.adapter.HomeTodayPlugAdapter
import com.solroro.kbdheart.bean.CategoryInfoBean
import com.solroro.kbdheart.bean.HomeBean
import com.solroro.kbdheart.bean.KeyboardInfoBean
import com.solroro.kbdheart.controller.SubscribeDiscountCountdownController
import com.solroro.kbdheart.extend.goOnLineService
import com.solroro.kbdheart.ui.WebViewActivity
import com.solroro.kbdheart.ui.guide.GuideExperienceActivity
import com.solroro.kbdheart.ui.guide.GuidePermissionActivity
import com.solroro.kbdheart.ui.guide.NewbieGuideView
import com.solroro.kbdheart.ui.intimacy.IntimacySettingActivity
import com.solroro.kbdheart.ui.mykeyboard.MyKeyboardSortDialog
import com.solroro.kbdheart.ui.subscribe.VipActivitiesActivity
import com.solroro.kbdheart.ui.subscribe.VipActivity
import com.solroro.kbdheart.ui.tutorials.TutorialsActivity
import com.solroro.kbdheart.ui.voicechanger.VoiceChangerActivity
import com.solroro.kbdheart.utils.AnimUtil
import com.solroro.kbdheart.utils.InputUtil
import com.solroro.kbdheart.view.SpaceItemDecoration
import com.solroro.kbdheart.view.floatview.FloatingViewMagnet
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.FragmentHomeBinding

class HomeFragment : BaseLazyFragment<FragmentHomeBinding, HomeViewModel>() {

    companion object {
        /**
         * Uses the view's id as the anti-shake key, so quick repeated taps on the same view are
         * dropped, and opens the online service with that view's context.
         */
        private fun onOnlineServiceClick(binding: View) {
            if (checkAntiShake(binding.id)) return
            binding.run {
                goOnLineService(context)
            }
        }

        /**
         * The arguments bundle is attached but left empty.
         */
        fun getInstance(): Fragment {
            val fragment = HomeFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set once the promotion icon's exposure is traced and cleared when the icon is hidden, so
     * each appearance is traced once.
     */
    private var promotionTracked: Boolean = false
    /**
     * True only between onResume and onPause; startUnpaidCountDown does not start a timer while
     * this is false.
     */
    private var resumed: Boolean = false
    /**
     * Gates the guide animation, which is posted with a delay and may run after the view is gone.
     */
    private var viewCreated: Boolean = false
    private var unpaidCountDownTimer: CountDownTimer? = null
    /**
     * Makes the delayed scroll-to-top run only on the first resume of this fragment instance; it
     * is never reset.
     */
    private var scrollReset: Boolean = false

    private val tabChangeListener = object : TabChangeListener {
        override fun onChange(index: Int) {
            // The guide belongs to the home tab (id 0) and is removed as soon as another tab is
            // selected.
            if (GlobalConfig.getMainTabs().getOrNull(index) != 0) {
                newbieGuideView?.remove()
            }
        }
    }

    private val userUpdateListener = object : UserUpdateListener {
        override fun update() {
            // Only reloads while a view exists, because loadHomeData observes with
            // viewLifecycleOwner.
            view?.let { loadHomeData() }
        }
    }

    /**
     * These are lazy per fragment instance, so the same adapters survive onDestroyView and are
     * reattached when the recyclers are set up again.
     */
    private val keyboardAdapterLazy by lazy { createKeyboardAdapter() }
    private val todayPlugAdapterLazy by lazy { createTodayPlugAdapter() }
    private val countdownControllerLazy by lazy { createCountdownController() }

    override fun getLayoutId(): Int = R.layout.fragment_home

    val homeBinding: FragmentHomeBinding
        get() = mDataBinding

    private var newbieGuideView: NewbieGuideView? = null
    /**
     * Keeps the breathing animation from being started more than once per fragment instance.
     */
    private var newbieGuideShown: Boolean = false

    /**
     * Computed in refreshUserState and read by onExperienceKbClick to choose the destination
     * screen.
     */
    private var inputMethodSelected: Boolean = false
    private var homeBean: HomeBean? = null
    private var floatShowing: Boolean = false
    private var unpaidTracked: Boolean = false
    private var pendingVipActivities: Boolean = false
    private var gender: String = ""
    private var mentorBannerTracked: Boolean = false
    /**
     * Held in fields so that onDestroyView can compare by identity and clear UserInfoManage's
     * single listener slots only if they still hold this fragment's callbacks.
     */
    private val homeInfoCallback: () -> Unit = { onHomeInfoUpdated() }
    private val keyboardInfoCallback: () -> Unit = { onKeyboardInfoUpdated() }

    override fun onDestroy() {
        // Saves and releases the countdown controller here as well as in onDestroyView and
        // onPause; releaseCountdown skips this while the promotion float is showing.
        releaseCountdown()
        super.onDestroy()
    }

    /**
     * Undoes what onViewCreated and onResume set up: the flags, both timers, the tab listener, the
     * guide view and the UserInfoManage listeners.
     */
    override fun onDestroyView() {
        resumed = false
        viewCreated = false
        releaseCountdown()
        cancelUnpaidCountDown()
        TabChangeManager.removeListener(tabChangeListener)
        newbieGuideView?.remove()
        newbieGuideView = null
        if (UserInfoManage.homeInfoListener === homeInfoCallback) {
            UserInfoManage.homeInfoListener = null
        }
        if (UserInfoManage.keyboardInfoListener === keyboardInfoCallback) {
            UserInfoManage.keyboardInfoListener = null
        }
        UserInfoManage.unregisterUserUpdateListener(userUpdateListener)
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    override fun onFragmentFirstVisible() {
        val config = GlobalConfig
        gender = config.gender
        TraceManager.trace("首页")
        mDataBinding.run {
            isShowUnpaid = false
            clScreenShotReplay.visibility = if (config.showScreenReplay()) View.VISIBLE else View.GONE
            if (config.vipType != 8 && config.showSubscribeBtn()) {
                TraceManager.trace("首页", "顶部开通会员按钮")
            }
        }
        tryShowNewbieGuide()
    }

    override fun onPause() {
        super.onPause()
        // Cleared so the login entrance is tagged "home" only while this fragment is resumed.
        // Countdown progress is already written to MMKV on every tick, so stopping the timer here
        // loses nothing.
        mobileLoginEntrance = ""
        resumed = false
        releaseCountdown()
        cancelUnpaidCountDown()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        mobileLoginEntrance = "home"
        // A new guide view anchored on the experience button is created on every resume, and its
        // callback runs tryShowNewbieGuide.
        newbieGuideView = NewbieGuideView(requireActivity(), mDataBinding.ivExperienceKb)
            .also { guide ->
                guide.showHomeGuide { onGuideShown() }
            }
        // Fetches only when nothing is cached. Later changes arrive through homeInfoCallback and
        // userUpdateListener.
        if (homeBean == null) loadHomeData()
        refreshUserState()
        val config = GlobalConfig
        setKeyboardList(config.keyboardInfoList)
        refreshTodayPlugs()
        val currentGender = gender
        val newGender = config.gender
        if (currentGender != newGender) gender = newGender
        if (!scrollReset) {
            // The scroll is posted with a 120 ms delay instead of running at once.
            mDataBinding.nestedScroll.postDelayed({ scrollToTop() }, 120)
            scrollReset = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
        setupKeyboardRecycler()
        setupTodayPlugRecycler()
        bindListeners()
    }

    private fun bindListeners() {
        mDataBinding.run {
            ivOnlineService.setOnClickListener {
                onOnlineServiceClick(it)
            }
            // These assignments replace whatever listener UserInfoManage held before;
            // onDestroyView clears them only if they are still these.
            UserInfoManage.homeInfoListener = homeInfoCallback
            UserInfoManage.keyboardInfoListener = keyboardInfoCallback
            UserInfoManage.registerUserUpdateListener(userUpdateListener)
            ivMentorBanner.setOnClickListener { onMentorBannerClick(it) }
            rlLookTutorial.setOnClickListener { onTutorialClick(it) }
            clScreenShotReplay.setOnClickListener { onScreenshotReplayClick(it) }
            clUnpaid.setOnClickListener { onUnpaidClick(it) }
            floatingMx.setMagnetViewListener(object : FloatingViewMagnet.MagnetViewListener {
                override fun onRemove(view: View?) {}

                // Opens VIP only for non-VIP users with a promotion that has a productId, which
                // matches the condition updatePromotionFloat uses to show the icon.
                override fun onClick(view: View?) {
                    val promotion = homeBean?.promotion
                    if (!GlobalConfig.isVip && promotion != null && !promotion.productId.isNullOrBlank()) {
                        TraceManager.trace("首页", "特惠图标", true)
                        openVip("首页_特惠弹窗")
                    }
                }
            })
            ivExperienceKb.setOnClickListener { onExperienceKbClick(it) }
            ivBecomeVip.setOnClickListener { onBecomeVipClick(it) }
            rlIntimacySetting.setOnClickListener { onIntimacyClick(it) }
            tvManagerKeyboard.setOnClickListener { onManageKeyboardClick(it) }

            // The clicked position is ignored; any keyboard tile opens the sort dialog, and its
            // result refreshes the keyboard and suggestion lists.
            keyboardAdapter.setOnItemClickListener { adapter, view, position -> onKeyboardItemClick(adapter, view, position) }
            todayPlugAdapter.setOnItemChildClickListener { adapter, view, position -> onKeyboardItemChildClick(adapter, view, position) }

            flVoiceChanger.setOnClickListener { onVoiceChangerClick(it) }
            inNewbieWelfare.tvNewbieWelfare.setOnClickListener { onNewbieWelfareClick(it) }
        }
        TabChangeManager.registerListener(tabChangeListener)
    }

    private val keyboardAdapter: HomeMineKeyboardAdapter
        get() = keyboardAdapterLazy

    private fun createKeyboardAdapter() = HomeMineKeyboardAdapter()

    private fun createCountdownController() = SubscribeDiscountCountdownController()

    private val todayPlugAdapter: HomeTodayPlugAdapter
        get() = todayPlugAdapterLazy

    private fun createTodayPlugAdapter(): HomeTodayPlugAdapter = HomeTodayPlugAdapter()

    private val countdownController: SubscribeDiscountCountdownController
        get() = countdownControllerLazy

    private fun onKeyboardItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The adapter's hashCode is the anti-shake key, so all tiles in the grid share one
        // debounce.
        if (checkAntiShake(keyboardAdapter.hashCode())) return
        TrackUtil.onEvent("shouye", "sy_xiugaijp")
        MyKeyboardSortDialog.show(requireActivity()) { refreshHomeData() }
    }

    private fun onKeyboardItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (checkAntiShake(view.id)) return
        // The position is passed on so that only that row is redrawn after a successful add.
        onAddToKeyboard(todayPlugAdapter.getItem(position), position)
    }

    private fun onVoiceChangerClick(binding: View) {
        if (checkAntiShake(binding.id)) return
        VoiceChangerActivity.start(requireActivity())
        TraceManager.trace("变声器功能", "变声器入口点击", true)
    }

    private fun onNewbieWelfareClick(binding: View) {
        if (checkAntiShake(binding.id)) return
        TraceManager.trace("首页底部banner", null, true)
        openVip("首页底部banner进订阅")
    }

    private fun onBecomeVipClick(binding: View) {
        if (checkAntiShake(binding.id)) return
        TraceManager.trace("首页", "顶部开通会员按钮", true)
        openVip("首页")

    }

    private fun onUnpaidClick(binding: View) {
        TraceManager.trace("首页", "待支付banner", true)
        // The trace fires on every tap, but VIP opens only when the loaded data has a noPaid
        // entry.
        val noPaid = homeBean?.noPaid
        if (noPaid != null) {
            openVip("首页_待支付_dialog")
        }
    }

    /**
     * If the input method is both added and selected, the button opens GuideExperienceActivity
     * with request code 101. Otherwise VIP users go to GuidePermissionActivity and non-VIP users
     * also go to GuideExperienceActivity.
     */
    private fun onExperienceKbClick(binding: View) {
        if (checkAntiShake(binding.id)) return
        TraceManager.trace("首页", "首页体验键盘按钮", true)
        if (inputMethodSelected) {
            GuideExperienceActivity.start(requireActivity(), 101)
        } else {
            if (GlobalConfig.isVip) {
                startActivity(Intent(requireActivity(), GuidePermissionActivity::class.java))
            } else {
                GuideExperienceActivity.start(requireActivity(), 101)
            }
        }
    }

    private fun onIntimacyClick(binding: View) {
        if (checkAntiShake(binding.id)) return
        TraceManager.trace("首页", "亲密度调节入口", true)
        IntimacySettingActivity.start(context)
    }

    private fun onManageKeyboardClick(binding: View) {
        if (checkAntiShake(binding.id)) return
        TraceManager.trace("首页", "【去修改键盘】按钮", true)
        MyKeyboardSortDialog.show(requireActivity()) { refreshHomeData() }
    }

    private fun onScreenshotReplayClick(binding: View) {
        if (checkAntiShake(binding.id)) return
        TraceManager.trace("首页", "截图回复banner", true)
        GlobalConfig.toScreenshotTab()
    }

    private fun onMentorBannerClick(binding: View) {
        // A missing config or link becomes an empty string, so a tap then only records the trace.
        val linkUrl = GlobalConfig.configBean?.adHomeBannerLinkUrl ?: ""
        TraceManager.trace("情感导师入口", "点击banner弹窗按钮", true, "首页情感导师banner")
        if (linkUrl.isNotBlank()) {
            WebViewActivity.start(context, "情感导师", linkUrl, "首页情感导师banner")
        }
    }

    private fun onTutorialClick(binding: View) {
        if (checkAntiShake(binding.id)) return
        TraceManager.trace("使用教程", "入口按钮", true, "首页小banner")
        TraceManager.trace("使用教程", "主页面", false, "首页小banner")
        TutorialsActivity.start(requireActivity())
    }

    private fun setupKeyboardRecycler() {
        mDataBinding.rvKeyboard.run {
            // Three-column grid; the decoration gets 11dp, the column count 3 and 8dp.
            layoutManager = GridLayoutManager(context, 3)
            adapter = keyboardAdapter
            addItemDecoration(SpaceItemDecoration(11.dp2px(), 3, 8.dp2px()))
        }
    }

    private fun setupTodayPlugRecycler() {
        mDataBinding.todayReplyList.run {
            layoutManager = LinearLayoutManager(context)
            adapter = todayPlugAdapter
        }
    }

    /**
     * Returns early when there is no view. It then needs either NewbieGuideView.newbieGuideHome or
     * the persisted "showed" flag to be true, and the guide must not have run yet. For example,
     * with both false, nothing happens. When it proceeds, the breathing animation starts 300 ms
     * later.
     */
    private fun tryShowNewbieGuide() {
        if (!viewCreated) return
        val showed = MMKVUtil.getInformation("key_new_bie_home_showed", false)
        if ((!NewbieGuideView.newbieGuideHome && !showed) || newbieGuideShown) return
        newbieGuideShown = true
        val ivExperienceKb = mDataBinding.ivExperienceKb
        ivExperienceKb.postDelayed({ breathAnimate(ivExperienceKb) }, 300)
    }

    private fun breathAnimate(view: AppCompatImageView) {
        // Checked again because this runs 300 ms after being posted, and the view may have been
        // destroyed or detached by then.
        if (viewCreated && view.isAttachedToWindow) {
            AnimUtil.breathAnim(view, 700L, scaleX = 0.9f, scaleY = 0.9f)
        }
    }

    private fun onHomeInfoUpdated() {
        if (view != null) loadHomeData()
    }

    private fun onKeyboardInfoUpdated() {
        // Keyboard info changes affect both the grid and the suggestion list, so both are rebuilt.
        if (view != null) {
            refreshKeyboardList()
            refreshTodayPlugs()
        }
    }

    private fun onGuideShown() {
        tryShowNewbieGuide()
    }

    private fun scrollToTop() {
        mDataBinding.nestedScroll.scrollTo(0, 0)
    }

    private fun releaseCountdown() {
        // Leaves the controller alone while the promotion float is shown. Because the controller
        // is lazy, the first call here creates it if nothing used it before.
        if (floatShowing) return
        countdownController.run {
            storeCountdownTime()
            onDestroy()
        }
    }

    private fun updateMentorBanner() {
        // Hidden first, so every path that does not show the banner ends with it hidden. Only VIP
        // users with a non-blank image URL see it, and the tracked flag is reset whenever it stays
        // hidden.
        mDataBinding.ivMentorBanner.visibility = View.GONE
        if (GlobalConfig.isVip) {
            val bannerUrl = GlobalConfig.configBean?.adHomeBannerImgUrl
            if (!bannerUrl.isNullOrBlank()) {
                mDataBinding.ivMentorBanner.visibility = View.VISIBLE
                if (!mentorBannerTracked) {
                    TraceManager.trace("情感导师入口", null, false, "首页情感导师banner")
                    mentorBannerTracked = true
                }
                GlideUtils.loadImageView(context, bannerUrl, mDataBinding.ivMentorBanner)
            } else {
                mentorBannerTracked = false
            }
        } else {
            mentorBannerTracked = false
        }
    }

    /**
     * Reads the installed-app check from GlobalConfig and passes it to the view model. The result
     * is observed with viewLifecycleOwner, so delivery stops when the view is destroyed.
     */
    private fun loadHomeData() {
        val ctx = context
        if (!isAdded && ctx == null) return
        val installedAlipay = GlobalConfig.getInstalledAlipay(ctx)
        mViewModel.getHomeData(installedAlipay).observe(
            viewLifecycleOwner,
            FunctionObserver {
                onHomeDataLoaded(it)
            }
        )
    }

    private fun onHomeDataLoaded(bean: HomeBean?) {
        // A null result is ignored, and the previously loaded bean stays in use.
        if (bean == null) return
        homeBean = bean
        bean.needRefresh = false
        // Reset so that updatePromotionFloat decides afresh from the new bean.
        floatShowing = false
        updatePromotionFloat()
        updateUnpaidBanner()
    }

    private fun openVip(type: String) {
        VipActivity.start(context, type)
    }

    private fun refreshKeyboardList() {
        val keyboardList = GlobalConfig.keyboardInfoList
        setKeyboardList(keyboardList)
    }

    private fun refreshTodayPlugs() {
        // A null list is treated as empty. The title comes from the first item's question, with a
        // fixed default text when it is null or blank, and the list is hidden when there are no
        // items.
        val todayPlugList = GlobalConfig.homePlugList ?: emptyList<CategoryInfoBean>()
        val bean = todayPlugList.firstOrNull()
        val promptTitle = bean?.question
        mDataBinding.tvTodayTitle.text = if (promptTitle.isNullOrBlank()) "你今天在干嘛啊" else promptTitle
        mDataBinding.todayReplyList.visibility = if (todayPlugList.isEmpty()) View.GONE else View.VISIBLE
        todayPlugAdapter.setNewInstance(todayPlugList.toMutableList())
    }

    /**
     * Caps the grid at six. For example, eight keyboards show only the first six, and a null list
     * clears the adapter with an empty list.
     */
    private fun setKeyboardList(keyboardList: List<KeyboardInfoBean>?) {
        val displayList = mutableListOf<KeyboardInfoBean>().apply {
            if (keyboardList != null) {
                if (keyboardList.size > 6) addAll(keyboardList.subList(0, 6)) else addAll(keyboardList)
            }
        }
        keyboardAdapter.setNewInstance(displayList)
    }

    private fun onAddToKeyboard(bean: CategoryInfoBean, index: Int) {
        // An isExist of 0 is treated as already added, which matches onAddToKeyboardResult setting
        // 0 after a successful add. In that case only a toast is shown.
        if (bean.isExist == 0) {
            ToastUtils.showShort("已添加到我的键盘，请勿重复操作，若要移除可在我的键盘页面操作")
            return
        }
        // Items with isVip 0 need a subscription; non-VIP users are sent to the VIP screen instead
        // of adding.
        if (bean.isVip == 0 && !GlobalConfig.isVip) {
            VipActivity.start(requireActivity(), "ct_item_add")
            return
        }
        mViewModel.addToKeyboard(bean.id).observe(
            viewLifecycleOwner,
            FunctionObserver {
                onAddToKeyboardResult(bean, index, it)
            }
        )
    }

    private fun onAddToKeyboardResult(
        bean: CategoryInfoBean,
        index: Int,
        code: Int?
    ) {
        // Only a result code of 0 marks the item as added and redraws its row; any other code,
        // including null, leaves it unchanged.
        if (code == 0) {
            bean.isExist = 0
            todayPlugAdapter.notifyItemChanged(index)
        }
    }

    private fun refreshUserState() {
        // The input method counts as ready only if it is both added and currently selected.
        inputMethodSelected = InputUtil.isIMSAdded(requireActivity()) && InputUtil.isSelectedInputMethod(requireActivity())
        val config = GlobalConfig
        mDataBinding.showVipEntrance = if (config.vipType == 8) false else config.showSubscribeBtn()
        updateMentorBanner()
        val keyboardList = config.keyboardInfoList
        // The grid is replaced here only when the list is non-empty, so an empty or null config
        // does not clear tiles already shown.
        if (keyboardList?.isNotEmpty() == true) {
            setKeyboardList(config.keyboardInfoList)
        }
        updatePromotionFloat()
        updateUnpaidBanner()
    }

    /**
     * The welfare banner is hidden first. VIP users get no unpaid banner and no timer. A noPaid
     * entry with a productId shows the banner and restarts the countdown. A noPaid entry without a
     * productId, or no entry at all, hides the banner and lets updateNewbieWelfare decide. Only in
     * the last case can VipActivitiesActivity open, and only if huaWeiCheck is false,
     * pendingVipActivities is set and the guide flag is stored.
     */
    private fun updateUnpaidBanner() {
        mDataBinding.inNewbieWelfare.root.visibility = View.GONE
        if (GlobalConfig.isVip) {
            mDataBinding.isShowUnpaid = false
            unpaidTracked = false
            cancelUnpaidCountDown()
            return
        }
        val guideShown = MMKVUtil.getInformation("key_new_bie_home_showed", false)
        val noPaid = homeBean?.noPaid
        if (noPaid != null) {
            if (!noPaid.productId.isNullOrBlank()) {
                // Traced once per appearance; the flag resets whenever the banner is hidden.
                if (!unpaidTracked) {
                    TraceManager.trace("首页", "待支付banner")
                    unpaidTracked = true
                }
                mDataBinding.tvUnpaidPrice.text = "立减" + floatDecimalTwo(noPaid.couponValue) + "元"
                // The old timer is cancelled first so that at most one unpaid timer runs.
                unpaidCountDownTimer?.cancel()
                unpaidCountDownTimer = null
                startUnpaidCountDown(noPaid)
                mDataBinding.isShowUnpaid = true
                return
            }
            mDataBinding.isShowUnpaid = false
            unpaidTracked = false
            cancelUnpaidCountDown()
            updateNewbieWelfare()
            return
        }
        cancelUnpaidCountDown()
        updateNewbieWelfare()
        mDataBinding.isShowUnpaid = false
        unpaidTracked = false
        if (GlobalConfig.huaWeiCheck() || !pendingVipActivities || !guideShown) return
        VipActivitiesActivity.start(requireActivity())
    }

    private fun updateNewbieWelfare() {
        // Shown neither when huaWeiCheck passes nor for VIP users.
        if (GlobalConfig.huaWeiCheck() || GlobalConfig.isVip) {
            mDataBinding.inNewbieWelfare.root.visibility = View.GONE
            return
        }
        val newbieWelfare = homeBean?.newbieWelfare
        if (newbieWelfare != null && !newbieWelfare.productId.isNullOrBlank()) {
            // Hides the unpaid banner whenever the welfare banner shows, so the two never appear
            // together.
            mDataBinding.clUnpaid.visibility = View.GONE
            mDataBinding.inNewbieWelfare.tvNewbiePrice.text = floatDecimalTwo(newbieWelfare.price)
            mDataBinding.inNewbieWelfare.root.visibility = View.VISIBLE
            mDataBinding.inNewbieWelfare.tvNewbieWelfareTitle.text = newbieWelfare.title
            TraceManager.trace("首页底部banner")
        } else {
            mDataBinding.inNewbieWelfare.root.visibility = View.GONE
        }
    }

    private fun cancelUnpaidCountDown() {
        unpaidCountDownTimer?.cancel()
        unpaidCountDownTimer = null
    }

    /**
     * Without a saved value, the duration is expire seconds from the server; for example, expire
     * 300 gives 300000 ms. With a saved value, the time since it was saved is subtracted. For
     * example, 60000 ms saved with 20000 ms passed leaves 40000 ms. If more time than that has
     * passed, the result is negative and becomes 10 ms, so the timer ends almost at once.
     */
    private fun startUnpaidCountDown(noPaid: HomeBean.NoPaid) {
        if (!resumed) {
            cancelUnpaidCountDown()
            return
        }
        var remaining = 0L
        // Stored as (remaining millis, save time); a first value of -1 marks the countdown as finished
        val savedTime = MMKVUtil.getInformation(
            "key_unpaid_countdown",
            null as Pair<Long, Long>?
        )
        val hasNewbie = homeBean?.newbieWelfareExists() ?: false
        // Countdown already finished: hide the unpaid banner. If welfare exists, show it;
        // otherwise overwrite the stored value with an empty byte array and call this method
        // again.
        if (savedTime != null && savedTime.first == -1L) {
            mDataBinding.clUnpaid.visibility = View.GONE
            if (hasNewbie) updateNewbieWelfare() else {
                MMKVUtil.setInformation("key_unpaid_countdown", ByteArray(0))
                startUnpaidCountDown(noPaid)
            }
            return
        }
        remaining = if (savedTime == null) {
            noPaid.expire * 1000L
        } else {
            val adjusted = savedTime.first - (System.currentTimeMillis() - savedTime.second)
            if (adjusted < 0) 10L else adjusted
        }
        // Ticks every 100 ms. Each tick shows the formatted time and saves the pair of remaining
        // time and wall clock, which the next call reads back.
        unpaidCountDownTimer = object : CountDownTimer(remaining, 100L) {
            override fun onFinish() {
                cancel()
                unpaidCountDownTimer = null
                // Acts only if the last recorded remaining time was under 100 ms. Then it either
                // stores the finished marker and shows welfare, or clears the value and starts
                // another countdown.
                if (remaining < 100L) {
                    if (hasNewbie) {
                        MMKVUtil.setInformation("key_unpaid_countdown", Pair(-1L, 0L))
                        updateNewbieWelfare()
                    } else {
                        MMKVUtil.setInformation("key_unpaid_countdown", ByteArray(0))
                        startUnpaidCountDown(noPaid)
                    }
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                remaining = millisUntilFinished
                mDataBinding.tvUnpaidCountdown.setText(formatMilliseconds(millisUntilFinished))
                MMKVUtil.setInformation("key_unpaid_countdown", Pair(millisUntilFinished, System.currentTimeMillis()))
                // Reaching under 100 ms on a tick is handled the same way as in onFinish, after
                // the timer is cancelled.
                if (millisUntilFinished < 100) {
                    cancelUnpaidCountDown()
                    if (hasNewbie) {
                        MMKVUtil.setInformation("key_unpaid_countdown", Pair(-1L, 0L))
                        updateNewbieWelfare()
                    } else {
                        MMKVUtil.setInformation("key_unpaid_countdown", ByteArray(0))
                        startUnpaidCountDown(noPaid)
                    }
                }
            }
        }.also { it.start() }
    }

    private fun updatePromotionFloat() {
        val promotion = homeBean?.promotion
        val config = GlobalConfig
        // The float is hidden for VIP users, when there is no promotion, when huaWeiCheck passes,
        // or when the productId is blank. floatShowing also controls whether releaseCountdown
        // runs.
        if (config.isVip || promotion == null || config.huaWeiCheck() || promotion.productId.isNullOrBlank()) {
            floatShowing = false
            mDataBinding.isShowFloat = floatShowing
            promotionTracked = false
            return
        }
        floatShowing = true
        mDataBinding.isShowFloat = floatShowing
        if (!promotionTracked) {
            TraceManager.trace("首页", "特惠图标")
            promotionTracked = true
        }
        // The gift image is loaded only when the promotion supplies a non-blank icon URL.
        promotion.floatIcon?.let { icon ->
            if (icon.isNotBlank()) {
                GlideUtils.loadImageView(requireContext(), icon, mDataBinding.ivGift)
            }
        }
    }

    /**
     * Called when the keyboard sort dialog reports a change; rebuilds the grid and the suggestion
     * list from GlobalConfig.
     */
    private fun refreshHomeData() {
        refreshKeyboardList()
        refreshTodayPlugs()
    }

    /**
     * Adapts a lambda to a LiveData Observer. equals and hashCode delegate to the wrapped
     * function, so two wrappers around the same function instance compare equal.
     */
    private class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {

        override fun onChanged(value: T) {
            function(value)
        }

        override fun equals(other: Any?): Boolean {
            return other is FunctionObserver<*> && function == other.function
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }
    }

}
