/*
 * Shows a week or month ranking of CategoryInfoBean entries fetched through
 * PersonalViewModel.getCharacterRank. The first three entries are inflated by hand into a podium
 * in llTop and the rest go to a CharacterRankAdapter list. Each period's last non-empty result is
 * cached, so switching tabs redraws at once while a fresh request runs, and replies for a period
 * no longer selected are dropped. Adding an entry to the keyboard goes through a duplicate check,
 * a VIP gate and addToKeyboard; on a 0 result it sets the entry's exist field to 0, redraws that
 * row or the podium, and posts the entry to CharacterNotifyChangeManger.
 */
package com.solroro.kbdheart.ui.character

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.datasupply.CharacterNotifyChangeManger
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.trace.TraceManager
import androidx.core.app.dialog.AddToKeyboardDialog
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Observer

import com.ixrivio.base.BaseActivity
import com.ixrivio.base.analysis.TrackUtil
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.dp2px
import com.ixrivio.base.utils.glide.GlideUtils
import com.gyf.immersionbar.ImmersionBar
import com.solroro.kbdheart.adapter.CharacterRankAdapter
import com.solroro.kbdheart.bean.CategoryInfoBean
import com.solroro.kbdheart.ui.character.CharacterRankPeriod.MONTH
import com.solroro.kbdheart.ui.character.CharacterRankPeriod.WEEK
import com.solroro.kbdheart.ui.subscribe.VipActivity
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ActivityCharacterRankBinding
import com.pelviro.kbdheart.databinding.ItemCharacterRankTopBinding

class CharacterRankActivity : BaseActivity<ActivityCharacterRankBinding, PersonalViewModel>() {

    /**
     * Snapshot of GlobalConfig.vipType taken in initView; onResume compares it with the current
     * value to decide whether the ranking must be reloaded.
     */
    private var vipType = 0
    private val adapter: CharacterRankAdapter by lazy {
        CharacterRankAdapter(arrayListOf())
    }
    /**
     * Currently selected tab; loadRank reads it when the request starts and again when the reply
     * arrives, to discard replies for a tab the user has left.
     */
    private var period = WEEK
    /**
     * Last non-empty list received for each period, stored as its own ArrayList copy; empty or
     * null replies never overwrite an entry here.
     */
    private val periodCache = mutableMapOf<CharacterRankPeriod, List<CategoryInfoBean>>()

    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, CharacterRankActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        return R.layout.activity_character_rank
    }

    /**
     * switchPeriod runs with reload = false because loadRank is called right after it; passing
     * true would start two requests for the week tab.
     */
    override fun initView() {
        vipType = GlobalConfig.vipType
        mDataBinding.rvRank.adapter = adapter
        mDataBinding.rvRank.itemAnimator = null
        switchPeriod(WEEK, reload = false)
        loadRank()
        bindClicks()
    }

    private fun bindClicks() {
        mDataBinding.ivBack.setOnClickListener { finish() }
        mDataBinding.tvWeekRank.setOnClickListener {
            if (period != WEEK) {
                switchPeriod(WEEK, reload = true)
            }
        }
        mDataBinding.tvMonthRank.setOnClickListener {
            if (period != MONTH) {
                switchPeriod(MONTH, reload = true)
            }
        }
        // Child clicks (the row's status button) add the entry directly, with no dialog;
        // checkCanAdd returning true means it is already added or needs VIP and was handled there.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (!checkAntiShake(view.id)) {
                val item = adapter.getItem(position)
                if (!checkCanAdd(item)) {
                    mViewModel.addToKeyboard(item.id).observe(this, Observer {
                        if (it != null) {
                            if (it == 0) {
                                item.exist = 0
                                adapter.notifyItemChanged(position)
                                postKeyboardChange(item)
                            }
                        }
                    })
                }
            }
        }
        // Tapping the row itself opens the add dialog with no podium list, so a later success
        // refreshes only this adapter position.
        adapter.setOnItemClickListener { _, view, position ->
            if (!checkAntiShake(view.id)) {
                val item = adapter.getItem(position)
                trackAndAddToKeyboard(item, position)
            }
        }
        // Retry from the empty or failed state; it reloads whichever period is currently selected.
        mDataBinding.emptyView.registerOnClickListener {
            loadRank()
        }
    }

    /**
     * Updates the tab styling first, then draws any cached list for the target period so the
     * screen does not keep showing the other period's data while reloading.
     */
    private fun switchPeriod(targetPeriod: CharacterRankPeriod, reload: Boolean) {
        period = targetPeriod
        setTabSelected(mDataBinding.tvWeekRank, targetPeriod == WEEK)
        setTabSelected(mDataBinding.tvMonthRank, targetPeriod == MONTH)
        periodCache[targetPeriod]?.let { renderList(it) }
        if (reload) {
            loadRank()
        }
    }

    /**
     * A background resource of 0 clears the background, so only the selected tab keeps the
     * highlighted drawable.
     */
    private fun setTabSelected(textView: TextView, selected: Boolean) {
        textView.setBackgroundResource(
            if (selected) {
                R.drawable.bg_character_rank_tab_selected
            } else {
                0
            }
        )
        textView.setTextColor(if (selected) 0xFFFFFFFF.toInt() else 0xFF7A4B00.toInt())
    }

    private fun loadRank() {
        // Captured once so the observer can tell whether its reply still belongs to the selected
        // tab.
        val requestPeriod = period
        // True only when this period was loaded before and something is on screen; for example,
        // the first visit to MONTH gives false even if the WEEK list is showing, so the
        // full-screen empty view shows loading instead of the overlay.
        val hasRankContent = periodCache[requestPeriod] != null &&
            (adapter.data.isNotEmpty() || mDataBinding.llTop.childCount > 0)
        showLoadingState(hasRankContent)
        mViewModel.getCharacterRank(requestPeriod).observe(this, Observer {
            // A reply for a period the user has already switched away from is ignored, so it
            // cannot overwrite the list now displayed.
            if (requestPeriod != period) {
                return@Observer
            }
            // A null or empty reply is treated as a failure: with nothing on screen it clears the
            // podium and list and shows the empty view with a failure hint, otherwise it keeps the
            // old content and only shows a toast.
            if (it.isNullOrEmpty()) {
                if (!hasRankContent) {
                    mDataBinding.llTop.removeAllViews()
                    adapter.setNewInstance(arrayListOf())
                    mDataBinding.rankContentLoadingView.dismissLoading()
                    mDataBinding.rankContentLoadingView.visibility = View.GONE
                    mDataBinding.emptyView.visibility = View.VISIBLE
                    mDataBinding.emptyView.dismissLoading()
                    mDataBinding.emptyView.setNoDataHint("加载失败")
                } else {
                    hideLoading()
                    ToastUtils.showShort(
                        "加载失败"
                    )
                }
                return@Observer
            }
            // Cache is refreshed only on a non-empty reply.
            periodCache[requestPeriod] = ArrayList(it)
            renderList(it)
        })
    }

    /**
     * Entries 0 to 2 go to the podium and the rest to the adapter; a list of 2 leaves the adapter
     * empty, and a list of 5 puts entries 3 and 4 in it.
     */
    private fun renderList(list: List<CategoryInfoBean>) {
        hideLoading()
        renderTopThree(list.take(3))
        adapter.setNewInstance(ArrayList(list.drop(3)))
        // Jumps back to the top so a new period's ranking is not shown half scrolled.
        if (mDataBinding.scrollView.scrollY > 0) {
            mDataBinding.scrollView.scrollTo(0, 0)
        }
    }

    /**
     * Two loading modes: with content already visible an overlay spinner sits over it, otherwise
     * the empty view hosts the spinner and the overlay is hidden.
     */
    private fun showLoadingState(hasRankContent: Boolean) {
        if (hasRankContent) {
            mDataBinding.emptyView.dismissLoading()
            mDataBinding.emptyView.visibility = View.GONE
            mDataBinding.rankContentLoadingView.visibility = View.VISIBLE
            mDataBinding.rankContentLoadingView.showLoading()
        } else {
            mDataBinding.rankContentLoadingView.dismissLoading()
            mDataBinding.rankContentLoadingView.visibility = View.GONE
            mDataBinding.emptyView.visibility = View.VISIBLE
            mDataBinding.emptyView.showLoading()
        }
    }

    private fun hideLoading() {
        mDataBinding.emptyView.dismissLoading()
        mDataBinding.emptyView.visibility = View.GONE
        mDataBinding.rankContentLoadingView.dismissLoading()
        mDataBinding.rankContentLoadingView.visibility = View.GONE
    }

    /**
     * Rebuilds every podium view from scratch, so it is also used to refresh the add status after
     * a successful add.
     */
    private fun renderTopThree(list: List<CategoryInfoBean>) {
        mDataBinding.llTop.removeAllViews()
        if (list.isEmpty()) {
            return
        }
        // Podium order: second, first, third
        val displayList = mutableListOf<Pair<Int, CategoryInfoBean>>()
        // Views are added left to right as second, first, third; with two entries displayList is
        // [(2, list[1]), (1, list[0])] and no third slot is made.
        if (list.size >= 2) {
            displayList.add(2 to list[1])
        }
        displayList.add(1 to list[0])
        if (list.size >= 3) {
            displayList.add(3 to list[2])
        }

        displayList.forEach { (rank, item) ->
            val view = layoutInflater.inflate(
                R.layout.item_character_rank_top,
                mDataBinding.llTop,
                false
            )
            val binding = ItemCharacterRankTopBinding.bind(view)
            bindTopItem(binding, rank, item)
            view.setOnClickListener {
                // rank - 1 is the entry's index in list; since list is passed as topList, a
                // successful add in the dialog redraws the podium instead of touching the adapter.
                trackAndAddToKeyboard(item, rank - 1, list)
            }
            binding.tvAddStatus.setOnClickListener {
                if (!checkCanAdd(item)) {
                    mViewModel.addToKeyboard(item.id).observe(this, Observer {
                        if (it != null) {
                            if (it == 0) {
                                item.exist = 0
                                // Redraws all podium views so the changed entry's status button
                                // updates.
                                renderTopThree(list)
                                postKeyboardChange(item)
                            }
                        }
                    })
                }
            }
            mDataBinding.llTop.addView(view)
            // Layout params are replaced after addView so the RelativeLayout rules from
            // createTopLayoutParams apply instead of the inflated ones.
            view.layoutParams = createTopLayoutParams(rank)
        }
    }

    private fun trackAndAddToKeyboard(
            item: CategoryInfoBean,
            position: Int,
            topList: List<CategoryInfoBean>? = null
    ) {
        // Lock shown when the entry's isVip is 0 and the user is not VIP, the same test used by
        // bindAddStatus and checkCanAdd.
        val isShowVipLock = item.isVip == 0 && !GlobalConfig.isVip
        TraceManager.trace("人设市场各分类页面", "人设市场主页面添加按钮", true, item.name)
        showAddDialog(item, isShowVipLock, position, topList)
    }

    private fun bindTopItem(
            binding: ItemCharacterRankTopBinding,
            rank: Int,
            item: CategoryInfoBean
    ) {
        // First place gets a 68dp avatar background and the others 58dp; the image inside is 4dp
        // smaller, so 64dp or 54dp.
        val avatarSize = if (rank == 1) dp2px(68) else dp2px(58)
        val imageSize = avatarSize - dp2px(4)
        binding.ivRankBadge.setImageResource(
            when (rank) {
                1 -> R.drawable.img_character_rank_badge_1
                2 -> R.drawable.img_character_rank_badge_2
                else -> R.drawable.img_character_rank_badge_3
            }
        )
        binding.ivRankBadge.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = if (rank == 1) dp2px(36) else dp2px(32)
            height = if (rank == 1) dp2px(37) else dp2px(33)
        }
        binding.viewAvatarBg.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = avatarSize
            height = avatarSize
            topMargin = if (rank == 1) dp2px(45) else dp2px(44)
        }
        binding.viewAvatarBg.setBackgroundResource(
            when (rank) {
                1 -> R.drawable.bg_character_rank_avatar_first
                2 -> R.drawable.bg_character_rank_avatar_second
                else -> R.drawable.bg_character_rank_avatar_third
            }
        )
        binding.ivAvatar.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = imageSize
            height = imageSize
        }
        val avatarUrl = item.avatar
        if (avatarUrl.isNullOrBlank()) {
            binding.ivAvatar.setImageResource(R.mipmap.icon_guide_avatar3)
        } else {
            GlideUtils.loadImageView(this, avatarUrl, binding.ivAvatar)
        }
        binding.tvTitle.text = item.name
        binding.tvUseCount.text = item.useCount().toString() + "人在用"
        bindAddStatus(binding.tvAddStatus, item)
    }

    private fun bindAddStatus(textView: TextView, item: CategoryInfoBean) {
        // Order of the when matters: an entry already added shows the added label even if it would
        // otherwise need VIP.
        val needVip = item.isVip == 0 && !GlobalConfig.isVip
        when {
            item.isExist == 0 -> {
                textView.text = "已添加"
                textView.setTextColor(0xFFAEAEAE.toInt())
                textView.setBackgroundResource(R.drawable.bg_character_rank_item_status_added)
            }
            needVip -> {
                textView.text = "解锁"
                textView.setTextColor(0xFFFFFFFF.toInt())
                textView.setBackgroundResource(R.drawable.bg_character_rank_item_status_normal)
            }
            else -> {
                textView.text = "添加"
                textView.setTextColor(0xFFFFFFFF.toInt())
                textView.setBackgroundResource(R.drawable.bg_character_rank_item_status_normal)
            }
        }
    }

    /**
     * Width 122dp for first and 112dp otherwise; first is centered and pushed down 13dp, second
     * sits 16dp from the left, third aligns right with a 5dp margin, both 69dp from the top so the
     * middle column stands higher.
     */
    private fun createTopLayoutParams(rank: Int): RelativeLayout.LayoutParams {
        val params = RelativeLayout.LayoutParams(
            if (rank == 1) dp2px(122) else dp2px(112),
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        params.topMargin = if (rank == 1) dp2px(13) else dp2px(69)
        when (rank) {
            1 -> params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            2 -> params.leftMargin = dp2px(16)
            3 -> {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                params.rightMargin = dp2px(5)
            }
        }
        return params
    }

    /**
     * Returns true when the add must not go ahead: already added (toast only) or a VIP entry for a
     * non-VIP user (toast and opens VipActivity); false means the caller may call addToKeyboard.
     */
    private fun checkCanAdd(item: CategoryInfoBean): Boolean {
        if (item.isExist == 0) {
            ToastUtils.showShort("已添加到我的键盘，请勿重复操作，若要移除可在我的键盘页面操作")
            return true
        }
        TraceManager.trace("人设市场各分类页面", "人设市场主页面添加按钮", true, item.name)
        if (item.isVip == 0 && !GlobalConfig.isVip) {
            ToastUtils.showShort("您还不是会员，需要开通会员才可以添加到键盘使用")
            VipActivity.start(this, "ct_item_add")
            return true
        }
        return false
    }

    private fun showAddDialog(
            item: CategoryInfoBean,
            isShowVipLock: Boolean,
            position: Int,
            topList: List<CategoryInfoBean>?,
    ) {
        val entrance = item.name
        AddToKeyboardDialog.show(
            this,
            entrance,
            item.prompt,
            item.avatar,
            item.question,
            item.answer,
            isShowVipLock,
            item.isExist
        ) {
            // Runs when the dialog's add action fires; the same checks as checkCanAdd are repeated
            // here because the dialog is also opened for entries already added or VIP-locked.
            if (checkAntiShake(item.id)) {
                return@show
            }
            if (item.isExist == 0) {
                ToastUtils.showShort("已添加到我的键盘，请勿重复操作")
                return@show
            }
            // isShowVipLock was computed when the dialog opened, so a VIP status change while it
            // is open does not affect this branch.
            if (isShowVipLock) {
                TrackUtil.onEvent("vip_homepage", "mkrsvip_button")
                VipActivity.start(this, "ct_item_dialog_add")
                return@show
            }
            TrackUtil.onEventSC(true, "会员人设详情弹窗", "会员人设详情弹窗添加按钮")
            mViewModel.addToKeyboard(item.id).observe(this, Observer {
                if (it != null) {
                    if (it == 0) {
                        TrackUtil.onEvent("persona_market", "mkrstj_${entrance}")
                        item.exist = 0
                        // A null or empty topList means the dialog came from a list row, so only
                        // that adapter position is refreshed; otherwise the podium is rebuilt.
                        if (topList.isNullOrEmpty()) {
                            adapter.notifyItemChanged(position)
                        } else {
                            renderTopThree(topList)
                        }
                        postKeyboardChange(item)
                    }
                }
            })
        }
    }

    /**
     * Sends the changed entry to CharacterNotifyChangeManger after every successful add, from the
     * row button, the podium button and the dialog alike.
     */
    private fun postKeyboardChange(item: CategoryInfoBean) {
        CharacterNotifyChangeManger.postValue(item)
    }

    /**
     * Returning from VipActivity after a purchase changes vipType, which triggers a reload so VIP
     * locks and add labels are redrawn from fresh data.
     */
    override fun onResume() {
        super.onResume()
        if (vipType != GlobalConfig.vipType) {
            vipType = GlobalConfig.vipType
            loadRank()
        }
    }

}
