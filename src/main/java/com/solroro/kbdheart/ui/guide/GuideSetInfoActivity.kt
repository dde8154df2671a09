/*
 * Hosts a four-page onboarding ViewPager built in initView and keeps currentPage, the Next button,
 * the back arrow and the finger hint in step with the page that is shown. Navigation comes from
 * the Next button, the back arrow, the back key, or from the pages themselves through
 * advanceFromGuideTwoVideo and startExperienceFromGender. Each path sets currentItem, and
 * onPageSelected then syncs currentPage and the buttons again. Index 2 and the last page hide
 * Next, so leaving them depends on the page calling back. The gender page writes selectGender
 * here.
 */
package com.solroro.kbdheart.ui.guide

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.trace.TraceManager
import androidx.core.app.sdk.JGHelper
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.ixrivio.base.BaseActivity
import com.ixrivio.base.utils.checkAntiShake
import com.gyf.immersionbar.ImmersionBar
import com.solroro.kbdheart.adapter.GuideSetInfoPageAdapter
import com.solroro.kbdheart.utils.AnimUtil
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ActivityGuideSetInfoBinding
import kotlin.math.min

class GuideSetInfoActivity : BaseActivity<ActivityGuideSetInfoBinding, GuideViewModel>() {

    /**
     * Written directly by the navigation methods and again by onPageSelected once the pager
     * changes page.
     */
    var currentPage: Int = 0
    val fragments = arrayListOf<Fragment>()
    /**
     * While true, onKeyDown returns false before reaching super, so the Activity's default
     * handling, back included, is skipped.
     */
    var isKeyLocked = false
    /**
     * Stays null until the gender fragment first refreshes and writes a value.
     */
    var selectGender: String? = null

    companion object {
        /**
         * A null context starts nothing.
         */
        fun start(ctx: Context?) {
            ctx?.apply {
                Intent(this, GuideSetInfoActivity::class.java).also {
                    startActivity(it)
                }
            }
        }
    }

    private fun bindPageListeners() {
        mDataBinding.tvNext.setOnClickListener {
            // Taps for which checkAntiShake(id, 300) returns true are ignored.
            if (checkAntiShake(it.id, 300)) {
                return@setOnClickListener
            }
            goToNextPage()
        }
        mDataBinding.ivBack.setOnClickListener {
            // Does nothing on page 0; the page listener then refreshes the buttons after the move.
            if (currentPage > 0) {
                currentPage--
                mDataBinding.viewpager.currentItem = currentPage
            }
        }
        mDataBinding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Fires for swipes and for programmatic changes alike, so button state is refreshed
            // here instead of in each navigation method.
            override fun onPageSelected(position: Int) {
                currentPage = position
                updateNextText(position)
                updateNavButtons(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * Page 0 uses the remote config text and falls back to the string resource when configBean,
     * guideStep or the text is null.
     */
    fun updateNextText(position: Int) {
        if (position == 0) {
            mDataBinding.tvNext.text =
                GlobalConfig.configBean?.guideStep?.step1ButtonText ?: getString(R.string.str_guide_one_next_step)
        } else {
            mDataBinding.tvNext.setText(
                if (position == 1) R.string.str_guide_two_next_step else R.string.str_next_step
            )
        }
    }

    fun updateNavButtons(position: Int) {
        // With four pages lastIndex is 3, so Next is hidden on indices 2 and 3 and shown on 0 and
        // 1.
        val isLastPage = position == fragments.lastIndex
        val isGuideSetPage = position == 2
        val hideNavigation = isLastPage || isGuideSetPage
        mDataBinding.tvNext.visibility = if (hideNavigation) View.GONE else View.VISIBLE
        mDataBinding.ivNextFinger.visibility = if (hideNavigation) View.GONE else View.VISIBLE
        if (hideNavigation) {
            // The breathing hint is stopped while hidden and restarted each time a page that shows
            // Next is selected.
            mDataBinding.ivNextFinger.clearAnimation()
        } else {
            AnimUtil.breathAnim(mDataBinding.ivNextFinger, scaleX = 0.8f, scaleY = 0.8f)
        }
        // The back arrow is hidden on the first and last pages, and page 2 gets its own icon.
        mDataBinding.ivBack.visibility =
            if (position <= 0 || isLastPage) View.INVISIBLE else View.VISIBLE
        mDataBinding.ivBack.setImageResource(
            if (isGuideSetPage) R.mipmap.icon_guide_step_three_back else R.mipmap.icon_guide_back
        )
    }

    override fun getLayoutId(): Int {
        // Sets dark status-bar icons as a side effect before returning the layout id.
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        return R.layout.activity_guide_set_info
    }

    override fun initView() {
        // JGHelper.preLogin is deferred 120 ms through the view's message queue.
        mDataBinding.ivBack.postDelayed({ JGHelper.preLogin(this) }, 120)
        mDataBinding.ivBack.visibility = View.INVISIBLE
        fragments.add(GuideOneFragment())
        fragments.add(GuideTwoFragment())
        fragments.add(GuideSetGenderFragment())
        fragments.add(GuideExperienceFragment())
        AnimUtil.breathAnim(mDataBinding.ivNextFinger, scaleX = 0.8f, scaleY = 0.8f)
        bindPageListeners()
        mDataBinding.viewpager.adapter = GuideSetInfoPageAdapter(supportFragmentManager, 1, fragments)
        mDataBinding.viewpager.currentItem = currentPage
        // The limit equals the page count, so every page stays alive while paging and the gender
        // fragment keeps its state.
        mDataBinding.viewpager.offscreenPageLimit = fragments.size
        // Selecting item 0 while already on 0 may not fire onPageSelected, so the initial button
        // state is applied explicitly.
        updateNextText(currentPage)
        updateNavButtons(currentPage)
    }

    fun goToNextPage() {
        try {
            // Only pages 0 and 1 log their Next tap.
            if (currentPage == 0) {
                TraceManager.trace("\u65b0\u4eba\u6d41\u7a0b\u7b2c\u4e00\u6b65\u6b22\u8fce\u9875_\u5206\u7d20\u6750", "\u9875\u9762\u6309\u94ae", true)
            } else if (currentPage == 1) {
                TraceManager.trace("\u65b0\u4eba\u6d41\u7a0b\u7b2c\u4e8c\u6b65\u89c6\u9891_\u5206\u7d20\u6750", "\u9875\u9762\u6309\u94ae", true)
            }
            currentPage += 1
            // Clamp at the last index, for example 3 + 1 = 4 becomes 3.
            currentPage = min(currentPage, fragments.size - 1)
            mDataBinding.viewpager.currentItem = currentPage
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    fun advanceFromGuideTwoVideo(): Boolean {
        // Returns false when not on page 1 or while finishing, so the caller can tell that no jump
        // took place.
        if (currentPage != 1 || isFinishing) {
            return false
        }
        currentPage = 2
        mDataBinding.viewpager.currentItem = currentPage
        return true
    }

    override fun onDestroy() {
        GuideVideoCache.videoCacheMap.clear()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (isKeyLocked) {
            return false
        }
        // Back on any page after the first is always consumed. It steps back one page unless
        // currentPage equals the pager's childCount minus one; currentPage itself is updated later
        // by onPageSelected.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentPage > 0) {
            if (currentPage != mDataBinding.viewpager.childCount - 1) {
                mDataBinding.viewpager.currentItem = currentPage - 1
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun startExperienceFromGender() {
        // Only works from page 2, which jumps straight to the last index.
        if (currentPage != 2) {
            return
        }
        currentPage = fragments.lastIndex
        mDataBinding.viewpager.currentItem = currentPage
    }
}
