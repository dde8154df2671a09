/*
 * Runs a persona search screen that switches between a recommendation state (background images,
 * recommended words, hot list) and a result state (loading view plus the result fragment). A query
 * starts from the submit icon, an IME action or a tapped recommended word; search2 shows loading,
 * hides the keyboard and observes the ViewModel search LiveData, handing non-empty data to the
 * result fragment. The isSearching and hasResults flags are shared by the text watcher, back
 * handling and the search callback to decide when the screen returns to recommendations. Tapping a
 * hot item opens an add dialog whose confirm path runs addItemToKeyboard, which marks the item and
 * broadcasts it after a successful add.
 */
package com.solroro.kbdheart.ui.character

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.core.app.datasupply.CharacterNotifyChangeManger
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.dialog.AddToKeyboardDialog
import androidx.core.view.isVisible

import com.ixrivio.base.BaseActivity
import com.ixrivio.base.analysis.TrackUtil
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.dp2px
import com.ixrivio.base.view.rounded.RoundedTextView
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.solroro.kbdheart.adapter.CharacterSearchHotAdapter
import com.solroro.kbdheart.bean.CategoryInfoBean
import com.solroro.kbdheart.bean.CharacterSearchBean
import com.solroro.kbdheart.extend.hideKeyBoard
import com.solroro.kbdheart.ui.subscribe.VipActivity
import com.solroro.kbdheart.view.AutoWrapLayout
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ActivityCharacterSearchBinding

/**
 * Personas search page activity.
 *
 * Search page with:
 * - Search input and submit button
 * - Search result display (via [CharacterSearchResultFragment])
 * - Hot personas recommendations
 * - Recommended search terms
 *
 */
class CharacterSearchActivity : BaseActivity<ActivityCharacterSearchBinding, PersonalViewModel>() {

    companion object {
        /**
         * Start the personas search activity.
         */
        fun start(context: Context?) {
            // A null context makes this a no-op.
            context?.startActivity(Intent(context, CharacterSearchActivity::class.java))
        }
    }

    /**
     * True from the start of search2 until its LiveData emits, so clearing the text mid-request
     * does not reset the screen.
     */
    private var isSearching = false

    /**
     * Built on first access in initView; the lock flag is true only when the item has isVip == 0
     * and the user is not VIP, e.g. isVip 0 with GlobalConfig.isVip false gives true, and an
     * invalid position is caught and printed.
     */
    private val hotAdapter by lazy {
        CharacterSearchHotAdapter(arrayListOf()).apply {
            setOnItemClickListener { _, _, position ->
                try {
                    val bean = getItem(position)
                    showAddDialog(bean, bean.isVip == 0 && !GlobalConfig.isVip, position)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * One instance is added in initView and later filled through setData.
     */
    private val resultFragment by lazy { CharacterSearchResultFragment.getInstance() }

    override fun getLayoutId(): Int {
        // Sets dark status-bar text and hides the navigation bar as a side step before returning
        // the layout id.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            .init()
        return R.layout.activity_character_search
    }

    @SuppressLint("CommitTransaction")
    override fun initView() {
        mDataBinding.rvHot.adapter = hotAdapter
        // Captures the layout's own background before any search swaps in the result resource, so
        // showRecommendState can restore it.
        recommendSearchBackground = mDataBinding.searchContainer.background

        mDataBinding.etSearch.apply {
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            inputType = InputType.TYPE_CLASS_TEXT
        }

        // commitAllowingStateLoss does not throw if state was already saved, but the add may then
        // be lost on restore.
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_search_result_container, resultFragment)
            .commitAllowingStateLoss()

        setupListeners()
        loadRecommend()
    }

    /**
     * Setup click and text change listeners.
     */
    private fun setupListeners() {
        mDataBinding.ivBack.setOnClickListener { handleBackPress() }
        mDataBinding.ivSearchSubmit.setOnClickListener { search2() }

        mDataBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Blank text outside a search drops results and shows recommendations; the
                // setText("") in handleBackPress also lands here.
                if (s.toString().isBlank() && !isSearching) {
                    hasResults = false
                    showRecommendState()
                }
            }
        })

        mDataBinding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // Search, send and done all start a search and are consumed; other actions fall
                // through to default handling.
                EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_SEND, EditorInfo.IME_ACTION_DONE -> {
                    search2()
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Handle back press - clear search or finish activity.
     */
    private fun handleBackPress() {
        // With visible results the first back clears the query and returns to recommendations; the
        // next back finishes the activity.
        if (hasResults && mDataBinding.flSearchResultContainer.isVisible) {
            mDataBinding.etSearch.setText("")
            hasResults = false
            showRecommendState()
        } else {
            finish()
        }
    }

    /**
     * Load recommendations and hot items.
     */
    private fun loadRecommend(showLoading: Boolean = true) {
        // Called with false after a successful search so the empty view is not shown over results.
        if (showLoading) {
            mDataBinding.emptyView.visibility = View.VISIBLE
            mDataBinding.emptyView.showLoading()
        }

        // Null data hides both the recommended words and the hot list, since both checks treat
        // null like empty.
        mViewModel.getRecommendSearch().observe(this) { data: CharacterSearchBean? ->
            mDataBinding.emptyView.dismissLoading()
            if (showLoading) {
                mDataBinding.emptyView.visibility = View.GONE
            }

            showRecommendWords(data?.hotWords)

            val hotRanks = data?.hotRanks
            if (hotRanks.isNullOrEmpty()) {
                mDataBinding.rvHot.visibility = View.GONE
                mDataBinding.tvHotTitle.visibility = View.GONE
            } else {
                mDataBinding.rvHot.visibility = View.VISIBLE
                mDataBinding.tvHotTitle.visibility = View.VISIBLE
                hotAdapter.setNewInstance(hotRanks)
            }
        }
    }

    /**
     * Search for personas.
     */
    private fun search2() {
        val search = mDataBinding.etSearch.text.toString()
        // Blank input returns before any flag or view changes.
        if (search.isBlank()) return

        hasResults = false
        isSearching = true
        showResultBackground()
        mDataBinding.emptyView.visibility = View.VISIBLE
        mDataBinding.flSearchResultContainer.visibility = View.GONE
        mDataBinding.emptyView.showLoading()

        // The keyboard is hidden before the request is observed, so the loading view is not
        // covered.
        this.hideKeyBoard(mDataBinding.etSearch)

        // Null or empty data leaves the empty view visible with loading dismissed and the result
        // container gone; hasResults stays false, so back then finishes.
        mViewModel.search(search).observe(this) { data ->
            isSearching = false
            hasResults = false

            mDataBinding.emptyView.dismissLoading()

            if (!data.isNullOrEmpty()) {
                hasResults = true
                mDataBinding.emptyView.visibility = View.GONE
                mDataBinding.flSearchResultContainer.visibility = View.VISIBLE
                showResultBackground()
                resultFragment.setData(data)
                // Refreshes recommendations quietly so returning to the recommendation state shows
                // current data.
                loadRecommend(showLoading = false)
            }
        }
    }

    /**
     * Show search input background (for result state).
     */
    private fun showResultBackground() {
        mDataBinding.ivTopBg.visibility = View.GONE
        mDataBinding.ivPanelBg.visibility = View.GONE
        mDataBinding.llSearchRecommend.visibility = View.GONE
        // Replaces the search box background; recommendSearchBackground holds the original for
        // restoring.
        mDataBinding.searchContainer.setBackgroundResource(R.mipmap.character_search_input_result)
    }

    /**
     * Set only when a search returned data; cleared by a new search, blank text or back.
     */
    private var hasResults = false

    /**
     * Null until initView runs; assigned once there.
     */
    private var recommendSearchBackground: Drawable? = null

    /**
     * Show recommendation state (no search results).
     */
    private fun showRecommendState() {
        mDataBinding.ivTopBg.visibility = View.VISIBLE
        mDataBinding.ivPanelBg.visibility = View.VISIBLE
        mDataBinding.llSearchRecommend.visibility = View.VISIBLE
        mDataBinding.emptyView.visibility = View.GONE
        mDataBinding.flSearchResultContainer.visibility = View.GONE
        mDataBinding.searchContainer.background = recommendSearchBackground
    }

    /**
     * Consumes the back key so handleBackPress decides between clearing results and finishing.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Show add-to-keyboard dialog.
     */
    private fun showAddDialog(bean: CategoryInfoBean, isShowVipLock: Boolean, position: Int) {
        val name = bean.name
        AddToKeyboardDialog.show(
            this,
            name,
            bean.prompt,
            bean.avatar,
            bean.question,
            bean.answer,
            isShowVipLock,
            bean.isExist
        ) {
            // Runs when the dialog's action is taken, passing the item name as the tracking
            // category.
            addItemToKeyboard(bean, isShowVipLock, this, name, position)
        }
    }

    /**
     * Add an item to keyboard.
     *
     * @param bean The item to add
     * @param isShowVipLock Whether to show VIP unlock dialog
     * @param activity The Activity context, also used for LiveData observation
     * @param categoryName Category name for tracking
     * @param position Adapter position for notification
     */
    private fun addItemToKeyboard(bean: CategoryInfoBean, isShowVipLock: Boolean, activity: CharacterSearchActivity, categoryName: String, position: Int) {
        // Returns early when checkAntiShake on the item id reports true, so rapid repeats are
        // ignored.
        if (bean.id.checkAntiShake()) return
        // isExist == 0 marks an item already added, the same value set after a successful add, so
        // a short toast is shown instead.
        if (bean.isExist == 0) {
            ToastUtils.showShort("已添加到我的键盘，请勿重复操作")
            return
        }
        // A locked item logs a tracking event and opens VipActivity rather than adding.
        if (isShowVipLock) {
            TrackUtil.onEvent("vip_homepage", "mkrsvip_button")
            VipActivity.start(activity, "ct_item_dialog_add")
            return
        }
        TrackUtil.onEventSC(true, "会员人设详情弹窗", "会员人设详情弹窗添加按钮")

        // A result of 0 counts as success: the bean is marked added, its hot-list row at position
        // is redrawn, and CharacterNotifyChangeManger receives the bean for other observers.
        activity.mViewModel.addToKeyboard(bean.id).observe(activity) {
            if (it == 0) {
                TrackUtil.onEvent("persona_market", "mkrstj_$categoryName")
                bean.isExist = 0
                activity.hotAdapter.notifyItemChanged(position)
                CharacterNotifyChangeManger.postValue(bean)
            }
        }
    }

    /**
     * Show recommended search words.
     */
    private fun showRecommendWords(words: List<String>?) {
        // Null or empty words hide both the title and the wrap layout.
        if (!words.isNullOrEmpty()) {
            mDataBinding.tvRecommendTitle.visibility = View.VISIBLE
            mDataBinding.autoWrapRecommend.visibility = View.VISIBLE

            // Padding and corner radius are converted from dp once and shared by every chip.
            val horizontalPadding = dp2px(13)
            val verticalPadding = dp2px(6)
            val radius = dp2px(16f).toFloat()

            mDataBinding.autoWrapRecommend.setAdapter(object : AutoWrapLayout.WrapAdapter {
                override fun getItemCount(): Int = words.size

                // Each call builds a new chip; if styling throws, the exception is printed and a
                // plain view is still returned.
                override fun onCreateTextView(index: Int): TextView {
                    val view = RoundedTextView(this@CharacterSearchActivity)
                    try {
                        val word: String = words[index]
                        view.apply {
                            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                            text = word
                            gravity = Gravity.CENTER
                            includeFontPadding = false
                            maxLines = 1
                            textSize = 14f
                            setTextColor(0xFF333333.toInt())
                            setBackgroundColor(0xFFF6F6F6.toInt())
                            setRoundedRadius(radius)
                            // A tap copies the word into the field, puts the cursor at its end and
                            // runs the same search as the submit button.
                            setOnClickListener {
                                mDataBinding.etSearch.setText(word)
                                mDataBinding.etSearch.setSelection(word.length)
                                search2()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return view
                }
            })
        } else {
            mDataBinding.tvRecommendTitle.visibility = View.GONE
            mDataBinding.autoWrapRecommend.visibility = View.GONE
        }
    }
}
