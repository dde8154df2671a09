/*
 * Shows the character market screen: a strip of up to three weekly-ranked featured characters
 * above category tabs, each backed by a CharacterMarketPageFragment in a ViewPager2. Data arrives
 * either from the cached GlobalConfig.characters or from the view model, and flows through
 * setCategories, which builds tabs and pages the first time and only rebinds page data afterwards.
 * TabLayout and ViewPager2 drive each other, with suppressTabCallback breaking the feedback loop.
 * Listeners for character changes, user updates, gender changes and main-tab switches trigger
 * partial patches or full reloads through refreshData. Listener registration happens in
 * onViewCreated and onFragmentFirstVisible, and all of them are removed in onDestroyView.
 */
package com.solroro.kbdheart.ui.character

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.datasupply.CharacterNotifyChangeListener
import androidx.core.app.datasupply.CharacterNotifyChangeManger
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.TabChangeListener
import androidx.core.app.datasupply.TabChangeManager
import androidx.core.app.datasupply.UserInfoManage
import androidx.core.app.datasupply.UserUpdateListener
import androidx.core.app.datasupply.genderChangeLiveData
import androidx.core.app.datasupply.isRefreshList
import androidx.core.app.datasupply.isRefreshPersonal
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.ixrivio.base.BaseLazyFragment
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.dp2px
import com.ixrivio.base.utils.logD
import com.ixrivio.base.utils.glide.GlideUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.solroro.kbdheart.adapter.ViewPage2Adapter
import com.solroro.kbdheart.bean.CategoryBean
import com.solroro.kbdheart.bean.CategoryInfoBean
import com.solroro.kbdheart.ui.guide.NewbieAddCharacterView
import com.solroro.kbdheart.ui.subscribe.VipActivity
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.FragmentCharacterMarketBinding
import kotlin.math.abs
import kotlin.math.max

class CharacterMarketFragment : BaseLazyFragment<FragmentCharacterMarketBinding, PersonalViewModel>() {
    /**
     * Parallel to pageFragments: entry i is the title of tab i and page i, and both being
     * non-empty is what tells setCategories to rebind instead of rebuild.
     */
    private val tabTitles by lazy {
        ArrayList<String>()
    }
    private val pageFragments = ArrayList<CharacterMarketPageFragment>()
    /**
     * Last tab or page index seen; the tab listener uses it to decide whether a page switch is
     * animated.
     */
    private var currentTabIndex = 0
    /**
     * Raised while tabs are added or selected programmatically so the tab listener does not move
     * the pager back, which would loop with the page callback.
     */
    private var suppressTabCallback = false
    /**
     * Kept so setupViewPager can unregister the previous callback before adding a new one on a
     * rebuild.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Set once in onFragmentFirstVisible; it gates the user, main-tab and resume handlers so they
     * do nothing before the first display.
     */
    private var isFragmentVisible = false
    /**
     * Last totalScrollRange reported by the app bar, cached for updateHeaderAlpha.
     */
    private var scrollRange = 0
    private var guideView: NewbieAddCharacterView? = null
    /**
     * Current categories in page order; characterListener mutates items in place and rebinds from
     * it.
     */
    private val categoryList = mutableListOf<CategoryBean>()
    /**
     * At most three characters from the weekly rank; index i fills featured slot i.
     */
    private val featuredCharacters = mutableListOf<CategoryInfoBean>()
    private val layoutId: Int = R.layout.fragment_character_market

    companion object {
        fun getInstance(): Fragment {
            return CharacterMarketFragment()
        }
    }

    private val characterListener = object : CharacterNotifyChangeListener {
        override fun update(updateBean: CategoryInfoBean?) {
            // When there is a loaded list and a bean, only the first matching item is patched in
            // place and the pages are rebound. Otherwise everything reloads, which also covers the
            // pending global isRefreshList flag.
            if (categoryList.isNotEmpty() && updateBean != null) {
                for (category in categoryList) {
                    val cateInfo = category.info ?: continue
                    val item = cateInfo.firstOrNull { it.id == updateBean.id } ?: continue
                    item.isExist = updateBean.isExist
                    // Only the first category containing the id is patched, even if the same
                    // character appears in other categories.
                    break
                }
                // A copy is passed because setCategories clears categoryList before adding the
                // argument, so passing the list itself would leave it empty.
                setCategories(categoryList.toList())
            } else {
                isRefreshList = false
                refreshData()
            }
            // Featured slots are synced separately because they hold their own bean instances, not
            // the ones inside categoryList.
            updateFeaturedCharacter(updateBean)
        }
    }
    /**
     * Membership type seen at the last load; onResume compares it with GlobalConfig.vipType to
     * detect a change.
     */
    private var vipType = 0
    private val userListener = object : UserUpdateListener {
        override fun update() {
            // Updates that arrive before the first display are ignored; onFragmentFirstVisible
            // loads fresh data anyway.
            if (isFragmentVisible) {
                loadCharacterRank()
                loadPersonalSettingInfo()
            }
        }
    }
    private val mainTabListener = object : TabChangeListener {
        override fun onChange(position: Int) {
            if (!isFragmentVisible) return
            // The main tab with id 1 is this market screen. The guide is shown only there and
            // removed when the user leaves.
            isMarketTabSelected = GlobalConfig.getMainTabs().getOrNull(position) == 1
            if (isMarketTabSelected) {
                if (isRefreshList) {
                    isRefreshList = false
                    refreshData()
                }
                // Called on every switch back to this tab; the guide still requires three featured
                // characters and a laid-out third slot.
                postAddCharacterGuide()
            } else {
                guideView?.remove()
            }
        }
    }
    /**
     * Gender used by the current data, so the gender observer reloads only on a real change.
     */
    private var lastGender = ""
    /**
     * Starts true, so the guide can appear before any main-tab change has been reported.
     */
    private var isMarketTabSelected = true

    private fun initAppBar() {
        val statusBarHeight = ImmersionBar.getStatusBarHeight(requireActivity())
        // Top padding equal to the status bar height keeps the header below it.
        mDataBinding.appBarLayout.setPadding(0, statusBarHeight, 0, 0)
        resetElevation()
        updateHeaderAlpha(0)
        // scrollRange is refreshed before the alpha update so the fade uses the current range.
        mDataBinding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            scrollRange = appBarLayout.totalScrollRange
            updateHeaderAlpha(verticalOffset)
            resetElevation()
        })
    }

    private fun setupListeners() {
        mDataBinding.llRankEntrance.setOnClickListener { view ->
            if (checkAntiShake(view.id)) {
                return@setOnClickListener
            }
            openRank()
        }
        mDataBinding.clFeaturedCard.setOnClickListener { view ->
            if (checkAntiShake(view.id)) {
                return@setOnClickListener
            }
            openRank()
        }
        mDataBinding.llSearchContainer.setOnClickListener { view ->
            if (checkAntiShake(view.id)) {
                return@setOnClickListener
            }
            CharacterSearchActivity.start(view.context)
        }
        // Retry from the empty state reloads both the featured rank and the categories.
        mDataBinding.emptyView.registerOnClickListener {
            loadCharacterRank()
            loadPersonalSettingInfo()
        }
        genderChangeLiveData.observe(viewLifecycleOwner) {
            if (lastGender != GlobalConfig.gender) {
                lastGender = GlobalConfig.gender
                // Only when tabs already exist: clearing them makes the next setCategories rebuild
                // tabs and pages for the new gender instead of rebinding into the old ones.
                if (tabTitles.isNotEmpty() && pageFragments.isNotEmpty()) {
                    tabTitles.clear()
                    pageFragments.clear()
                    // Cleared so the reload here is not repeated by onResume.
                    isRefreshPersonal = false
                    refreshData()
                }
            }

        }
        TabChangeManager.registerListener(mainTabListener)
    }

    private fun bindFeaturedClicks() {
        bindFeaturedCharacters()
        // Slot index doubles as the index into featuredCharacters, so a click always acts on the
        // character currently bound in that slot.
        getFeaturedItems().forEachIndexed { index, item ->
            item.action.setOnClickListener { view ->
                if (checkAntiShake(view.id)) {
                    return@setOnClickListener
                }
                onAddCharacter(index)
            }
        }
    }

    private fun bindFeaturedCharacters() {
        logD("bindFeaturedCharacters ")
        getFeaturedItems().forEachIndexed { index, item ->
            val character = featuredCharacters.getOrNull(index)
            // INVISIBLE rather than GONE keeps the empty slot's space, so the three slots stay
            // aligned when fewer than three characters load.
            item.container.visibility = if (character == null) View.INVISIBLE else View.VISIBLE
            if (character == null) {
                item.avatar.setImageResource(R.mipmap.icon_guide_avatar3)
                item.name.text = ""
                item.action.text = "添加"
                return@forEachIndexed
            }
            val avatar = character.avatar
            if (!avatar.isNullOrBlank()) {
                GlideUtils.loadImageView(requireContext(), avatar, item.avatar)
            } else {
                item.avatar.setImageResource(R.mipmap.icon_guide_avatar3)
            }
            item.name.text = character.name
            bindActionButton(item.action, character)
        }
        // Each rebind retries the guide, which appears once the third slot has data.
        postAddCharacterGuide()
    }

    private fun updateFeaturedCharacter(updateBean: CategoryInfoBean?) {
        if (updateBean == null) return
        // Every matching featured entry is updated, unlike the category patch, which stops at the
        // first match.
        featuredCharacters.forEach {
            if (it.id == updateBean.id) {
                it.isExist = updateBean.isExist
            }
        }
        bindFeaturedCharacters()
    }

    /**
     * Checks run in order: data not loaded, already added (isExist of 0), membership required
     * (isVip of 0 while the user is not a member), then the add request.
     */
    private fun onAddCharacter(index: Int) {
        val character = featuredCharacters.getOrNull(index)
        if (character == null) {
            ToastUtils.showShort("人设数据加载中，请稍后再试")
            return
        }
        if (character.isExist == 0) {
            ToastUtils.showShort("已添加到我的键盘，请勿重复操作，若要移除可在我的键盘页面操作")
            return
        }
        if (character.isVip == 0 && !GlobalConfig.isVip) {
            ToastUtils.showShort("您还不是会员，需要开通会员才可以添加到键盘使用")
            VipActivity.start(requireActivity(), "ct_item_add")
            return
        }
        mViewModel.addToKeyboard(character.id).observe(viewLifecycleOwner) {
            // A result of 0 counts as success: the slot flips to the added state and the bean is
            // handed to CharacterNotifyChangeManger, with which characterListener is registered.
            if (it == 0) {
                character.isExist = 0
                bindFeaturedCharacters()
                CharacterNotifyChangeManger.postValue(character)
            }
        }
    }

    private fun setupTabs() {
        // Selection restarts at the first tab, matching setupViewPager's setCurrentItem(0).
        currentTabIndex = 0
        suppressTabCallback = true
        mDataBinding.tabLayout.removeAllTabs()
        tabTitles.forEachIndexed { index, title ->
            val tab = mDataBinding.tabLayout.newTab()
            val tabView = layoutInflater.inflate(R.layout.tab_character_market, null)
            updateTabView(tabView, title, index == 0)
            tab.customView = tabView
            mDataBinding.tabLayout.addTab(tab, index == 0)
            styleTab(tab)
        }
        suppressTabCallback = false
        // Earlier listeners are cleared so repeated rebuilds do not stack duplicate handlers.
        mDataBinding.tabLayout.clearOnTabSelectedListeners()
        mDataBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabView(tab.customView, tabTitles.getOrNull(tab.position), true)
                if (!suppressTabCallback) {
                    // Smooth scrolling only for neighbouring pages: from tab 0 to tab 1 animates,
                    // from tab 0 to tab 3 jumps.
                    mDataBinding.viewPage.setCurrentItem(
                        tab.position,
                        abs(currentTabIndex - tab.position) <= 1
                    )
                }
                currentTabIndex = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabView(tab.customView, tabTitles.getOrNull(tab.position), false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        // Posted so elevation is cleared again after the new tabs are laid out.
        mDataBinding.tabLayout.post { resetElevation() }
    }

    private fun setupViewPager() {
        mDataBinding.viewPage.adapter = ViewPage2Adapter(requireActivity(), pageFragments)
        // All pages are kept alive, so every category page keeps its data and state while off
        // screen.
        mDataBinding.viewPage.offscreenPageLimit = pageFragments.size
        mDataBinding.viewPage.setCurrentItem(0)
        pageChangeCallback?.let { mDataBinding.viewPage.unregisterOnPageChangeCallback(it) }
        val callback = object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentTabIndex = position
                val targetTab = mDataBinding.tabLayout.getTabAt(position)
                // The tab is selected only if it is not already, and under suppression, so
                // onTabSelected restyles it without calling setCurrentItem again.
                if (targetTab != null && !targetTab.isSelected) {
                    suppressTabCallback = true
                    targetTab.select()
                    suppressTabCallback = false
                }
            }
        }
        pageChangeCallback = callback
        mDataBinding.viewPage.registerOnPageChangeCallback(callback)
    }

    private fun styleTab(tab: TabLayout.Tab) {
        // Drops TabLayout's default padding and minimum size so each tab wraps its custom view,
        // with 9dp between tabs.
        tab.view.setPadding(0, 0, 0, 0)
        tab.view.minimumWidth = 0
        tab.view.minimumHeight = 0
        tab.view.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply { marginEnd = dp2px(9) }
    }

    private fun updateTabView(tabView: View?, title: String?, selected: Boolean) {
        // Returns without changes if the view is null or has no tv_name, so tabs without a custom
        // view are skipped.
        val textView = tabView?.findViewById<TextView>(R.id.tv_name) ?: return
        textView.text = title.orEmpty()
        textView.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        textView.setTextColor(if (selected) -1 else -8947849)
        tabView.setBackgroundResource(
            if (selected) {
                R.drawable.bg_character_market_tab_selected
            } else {
                R.drawable.bg_character_market_tab_normal
            }
        )
    }

    private fun updateHeaderAlpha(verticalOffset: Int) {
        // Uses the larger of the cached and live ranges; before the first layout both can be 0,
        // and the header is then left fully visible.
        val range = max(scrollRange, mDataBinding.appBarLayout.totalScrollRange)
        if (range <= 0) {
            mDataBinding.headerContainer.alpha = 1f
            return
        }
        val offset = (-verticalOffset).coerceIn(0, range).toFloat()
        val progress = offset / range
        // Fully opaque for the first half of the collapse, then fading linearly: with range 200
        // and offset -150, progress is 0.75 and alpha (1-0.75)/0.5 = 0.5; at offset -200 alpha is
        // 0 and the header becomes INVISIBLE.
        val alpha = if (progress <= 0.5f) 1f else ((1f - progress) / 0.5f).coerceIn(0f, 1f)
        mDataBinding.headerContainer.alpha = alpha
        mDataBinding.headerContainer.visibility = if (alpha == 0f) View.INVISIBLE else View.VISIBLE
    }

    private fun setCategories(list: List<CategoryBean>) {
        try {
            categoryList.clear()
            categoryList.addAll(list)
            // The rebind path assumes the new list has the same categories in the same order as
            // the existing pages; it never changes tab titles.
            if (tabTitles.size > 0 && pageFragments.size > 0) {
                list.forEachIndexed { index, categoryBean ->
                    pageFragments[index].setData(categoryBean.info, categoryBean.showOrder)
                }
            } else {
                list.forEachIndexed { index, categoryBean ->
                    val categoryName = categoryBean.category ?: ""
                    tabTitles.add(categoryName)
                    val fragment =
                        CharacterMarketPageFragment.getInstance(index, categoryName) as CharacterMarketPageFragment
                    fragment.setData(categoryBean.info, categoryBean.showOrder)
                    pageFragments.add(fragment)
                }
                setupTabs()
                setupViewPager()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadCharacterRank() {
        mViewModel.getCharacterRank(CharacterRankPeriod.WEEK).observe(viewLifecycleOwner) {
            featuredCharacters.clear()
            // Null is treated as an empty rank, and only the first three entries fill the three
            // slots.
            featuredCharacters.addAll((it ?: emptyList()).take(3))
            bindFeaturedCharacters()
        }
    }

    private fun openRank() {
        CharacterRankActivity.start(context)
    }

    private fun postAddCharacterGuide() {
        // No guide inside PersonalSettingActivity, when the market tab is not selected, or when
        // the fragment is detached.
        if (!isAdded || !isMarketTabSelected || requireActivity() is PersonalSettingActivity) return
        if (featuredCharacters.size < 3) return
        val targetView = mDataBinding.clFeaturedItem3
        targetView.post {
            // Conditions are checked again inside the post because the tab, attachment or data can
            // change before the view is laid out.
            if (!isAdded || !isMarketTabSelected || requireActivity() is PersonalSettingActivity) return@post
            if (featuredCharacters.size < 3) return@post
            // The third slot must be on screen with a real size, since the guide is anchored to
            // it.
            if (!targetView.isShown || targetView.width <= 0 || targetView.height <= 0) return@post
            guideView = NewbieAddCharacterView(requireActivity(), targetView).apply {
                showAddCharacterGuide()
            }
        }
    }

    /**
     * Reloads both the featured rank and the categories; with tabs already built, the categories
     * only rebind page data.
     */
    fun refreshData() {
        if (requireActivity() is PersonalSettingActivity) {
            UserInfoManage.dismissDialog()
        }
        loadCharacterRank()
        loadPersonalSettingInfo()
    }

    /**
     * Empties tabs and pages so the next setCategories builds them again; the TabLayout and
     * adapter are not touched here.
     */
    fun clearData() {
        tabTitles.clear()
        pageFragments.clear()
        categoryList.clear()
        featuredCharacters.clear()
    }

    private fun loadPersonalSettingInfo() {
        if (!isAdded || context == null) return

        mViewModel.getPersonalSettingInfo().observe(viewLifecycleOwner) {
            mDataBinding.emptyView.dismissLoading()
            // The hint is set before the result is checked, so an empty view that is still visible
            // shows the failure text.
            mDataBinding.emptyView.setNoDataHint("加载失败")
            if (it != null && it.isNotEmpty()) {
                mDataBinding.emptyView.visibility = View.GONE
                setCategories(it)
            } else if (requireActivity() is PersonalSettingActivity) {
                requireActivity().finish()
            }
        }
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered per view and removed in onDestroyView; the tab listener is added later in
        // setupListeners.
        CharacterNotifyChangeManger.registerListener(characterListener)
        UserInfoManage.registerUserUpdateListener(userListener)
    }

    override fun onDestroyView() {
        // The guide is removed before the views it is anchored to go away.
        guideView?.remove()
        guideView = null
        CharacterNotifyChangeManger.removeListener(characterListener)
        UserInfoManage.unregisterUserUpdateListener(userListener)
        TabChangeManager.removeListener(mainTabListener)
        super.onDestroyView()
    }

    override fun onFragmentFirstVisible() {
        isFragmentVisible = true
        // Both values are captured first so the gender observer and onResume do not treat the
        // initial state as a change.
        lastGender = GlobalConfig.gender
        vipType = GlobalConfig.vipType
        initAppBar()
        bindFeaturedClicks()
        loadCharacterRank()
        setupListeners()
        val characterList = GlobalConfig.characters
        // Cached categories are shown at once without a request; otherwise they are fetched and
        // the empty view stays until they arrive.
        if (!characterList.isNullOrEmpty()) {
            mDataBinding.emptyView.visibility = View.GONE
            setCategories(characterList)
        } else {
            loadPersonalSettingInfo()
        }
    }

    private fun resetElevation() {
        // Removes every source of shadow from the header views, and runs again on each offset
        // change so none comes back while scrolling.
        listOf<ViewGroup>(
            mDataBinding.appBarLayout,
            mDataBinding.collapsingToolbarLayout,
            mDataBinding.tabLayout
        ).forEach {
            it.elevation = 0f
            it.translationZ = 0f
            it.stateListAnimator = null
            it.outlineProvider = null
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isFragmentVisible) return
        // Reloads when membership changed while the user was away, or when the isRefreshPersonal
        // flag was raised elsewhere, then clears it.
        if (vipType != GlobalConfig.vipType || isRefreshPersonal) {
            vipType = GlobalConfig.vipType
            isRefreshPersonal = false
            refreshData()
        }
    }

    private fun getFeaturedItems(): List<FeaturedCharacterBinding> {
        // Built fresh on each call; the order of the three entries defines slot indexes 0 to 2.
        return listOf(
            FeaturedCharacterBinding(
                container = mDataBinding.clFeaturedItem1,
                avatar = mDataBinding.ivFeaturedAvatar1,
                name = mDataBinding.tvFeaturedName1,
                action = mDataBinding.tvFeaturedAdd1
            ),
            FeaturedCharacterBinding(
                container = mDataBinding.clFeaturedItem2,
                avatar = mDataBinding.ivFeaturedAvatar2,
                name = mDataBinding.tvFeaturedName2,
                action = mDataBinding.tvFeaturedAdd2
            ),
            FeaturedCharacterBinding(
                container = mDataBinding.clFeaturedItem3,
                avatar = mDataBinding.ivFeaturedAvatar3,
                name = mDataBinding.tvFeaturedName3,
                action = mDataBinding.tvFeaturedAdd3
            )
        )
    }

    private fun bindActionButton(textView: TextView, item: CategoryInfoBean) {
        // Priority is added, then locked, then add: an item already added shows as added even for
        // non-members.
        val isLocked = item.isVip == 0 && !GlobalConfig.isVip
        when {
            item.isExist == 0 -> {
                textView.text = "已添加"
                textView.setTextColor(-5329234)
                textView.setBackgroundResource(R.drawable.bg_character_market_top_status_added)
            }

            isLocked -> {
                textView.text = "解锁"
                textView.setTextColor(-14342875)
                textView.setBackgroundResource(R.drawable.bg_character_market_status_action)
            }

            else -> {
                textView.text = "添加"
                textView.setTextColor(-14342875)
                textView.setBackgroundResource(R.drawable.bg_character_market_status_action)
            }
        }
    }

    /**
     * Groups the views of one featured slot so binding and click wiring can loop over the three
     * slots.
     */
    private data class FeaturedCharacterBinding(
        val container: View,
        val avatar: ImageView,
        val name: TextView,
        val action: TextView
    )
}
