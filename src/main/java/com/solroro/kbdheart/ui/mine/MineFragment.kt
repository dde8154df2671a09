/*
 * Shows a profile screen built from GlobalConfig's user and membership state, and sends taps on
 * its entries to other screens. onFragmentFirstVisible runs once: it sets the
 * subscription-entrance flag and points every listed view at onClick. onResume runs on each
 * return, so it re-reads the user to keep the avatar, name, ID row and membership card current.
 * onClick records trace events and starts the matching activity, and the login dialog's callback
 * calls refreshUserInfo directly. While the fragment is resumed, mobileLoginEntrance holds "mine",
 * and onPause clears it.
 */
package com.solroro.kbdheart.ui.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.UserInfoManage
import androidx.core.app.datasupply.mobileLoginEntrance
import androidx.core.app.datasupply.trace.TraceManager
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.ixrivio.base.BaseLazyFragment
import com.ixrivio.base.analysis.TrackUtil
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.glide.GlideUtils
import com.ixrivio.base.viewmodel.BaseViewModel
import com.solroro.kbdheart.extend.copyContentToClipBoard
import com.solroro.kbdheart.extend.goOnLineService
import com.solroro.kbdheart.ui.AboutActivity
import com.solroro.kbdheart.ui.WebViewActivity
import com.solroro.kbdheart.ui.feedback.FeedBackActivity
import com.solroro.kbdheart.ui.settings.SettingsActivity
import com.solroro.kbdheart.ui.subscribe.VipActivity
import com.solroro.kbdheart.ui.tutorials.TutorialsActivity
import com.solroro.kbdheart.ui.userinfo.UserInfoEditActivity
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.FragmentMineBinding

class MineFragment : BaseLazyFragment<FragmentMineBinding, BaseViewModel<*>>(), View.OnClickListener {
    override fun getLayoutId(): Int = R.layout.fragment_mine

    /**
     * Reads GlobalConfig.userBean fresh on every call and overwrites all card views, so it can run
     * on each resume and after login without stale text.
     */
    private fun refreshUserInfo() {
        val avatar = GlobalConfig.userBean?.avatar
        if (!avatar.isNullOrBlank()) {
            // A blank or null avatar URL falls through to a gender-based local icon.
            GlideUtils.loadImageView(requireContext(), avatar, mDataBinding.ivUserAvatar)
        } else {
            mDataBinding.ivUserAvatar.setImageResource(
                if (GlobalConfig.isMale()) {
                    R.mipmap.icon_mine_male_avatar
                } else {
                    R.mipmap.icon_mine_female_avatar
                }
            )
        }

        // This page event fires on every refresh, which means each resume and each login callback,
        // not only on first display.
        TrackUtil.onEvent("wode", "wode_page")
        val userBean = GlobalConfig.userBean
        mDataBinding.tvUserName.text = userBean?.nickName ?: "游客"
        // Prefers userXid and falls back to userId; each is kept only if non-blank. For example,
        // userXid "" and userId "123" shows "123" with the row visible, while both blank leaves
        // empty text and hides the row.
        val xid = userBean?.userXid?.takeIf { s -> s.isNotBlank() } ?: userBean?.userId?.takeIf { s -> s.isNotBlank() }
        mDataBinding.tvUserId.text = xid ?: ""
        mDataBinding.llUserId.isVisible = !xid.isNullOrBlank()
        // Both branches yield a title, an expiry line and a button label, destructured in that
        // order.
        val (title, exp, btnText) = if (GlobalConfig.isVip) {
            val vipType = userBean?.vipOfType ?: "会员"
            // When vipType is 8, a fixed no-expiry label replaces the date; otherwise a null exp
            // still yields the suffix alone.
            val vipExp = if (GlobalConfig.vipType == 8) "会员永久有效" else "${userBean?.exp ?: ""}到期"
            val btnText = if (GlobalConfig.vipType == 8)"永久有效" else "立即续费"
            Triple("尊敬的$vipType", vipExp, btnText)
        } else {
            Triple("成为会员", "会员尊享10+权益", "立即开通")
        }
        // The expiry group is shown for members and non-members alike.
        mDataBinding.gpVipExp.isVisible = true
        mDataBinding.tvOpenVipTitle.text = title
        mDataBinding.tvVipExp.text = exp
        mDataBinding.tvOpenVip.text = btnText
    }

    /**
     * Every view here routes to onClick, so each id must have a branch there for the tap to do
     * anything.
     */
    private fun bindClickListeners() {
        mDataBinding.apply {
            ivSetting.setOnClickListener(this@MineFragment)
            tvOpenVip.setOnClickListener(this@MineFragment)
            flKbPreSet.setOnClickListener(this@MineFragment)
            flUseTutorial.setOnClickListener(this@MineFragment)
            flOnlineService.setOnClickListener(this@MineFragment)
            flFeedback.setOnClickListener(this@MineFragment)
            ivUserAvatar.setOnClickListener(this@MineFragment)
            tvUserName.setOnClickListener(this@MineFragment)
            llUserId.setOnClickListener(this@MineFragment)
            rlBecomeVip.setOnClickListener(this@MineFragment)
            rlPrivacyAgreement.setOnClickListener(this@MineFragment)
            rlAboutKeyboard.setOnClickListener(this@MineFragment)
        }
    }

    companion object {

        fun getInstance(): Fragment {
            return MineFragment()
        }
    }

    /**
     * Stores the flag in the binding variable showVipEntrance; it is public so other code can
     * refresh it outside onResume.
     */
    fun updateVipEntrance() {
        mDataBinding.showVipEntrance = GlobalConfig.showSubscribeBtn()
    }

    override fun onClick(v: View) {
        // 点击“关于键盘”不受防抖影响
        if (v.id != R.id.rl_about_keyboard && checkAntiShake(v.id)) {
            return
        }
        when(v.id) {
            R.id.iv_user_avatar,
            R.id.tv_user_name -> {
                TraceManager.trace(
                    "我的页面",
                    "头像昵称",
                    true
                )
                // Logged-in users go straight to settings; others get the login dialog, whose
                // callback redraws the card with the new user.
                if (GlobalConfig.isLogin()) {
                    SettingsActivity.start(requireActivity())
                } else {
                    UserInfoManage.showLoginDialog(requireActivity()) {
                        refreshUserInfo()
                    }
                }
            }
            R.id.ll_user_id -> {
                // Copies whatever the ID text view shows, which is non-blank whenever the row is
                // visible.
                requireContext().copyContentToClipBoard(mDataBinding.tvUserId.text?.toString())
            }

            R.id.iv_setting -> {
                TraceManager.trace(
                    "我的页面",
                    "设置按钮",
                    true,
                )
                SettingsActivity.start(requireActivity())

            }

            // With vipType 8 only a toast is shown and no subscribe screen opens; the trace below
            // runs in both cases.
            R.id.tv_open_vip,
            R.id.rl_become_vip -> {
                // 统计点击“成为VIP/立即开通/立即续费”的行为
                if (GlobalConfig.vipType == 8) {
                    ToastUtils.showShort("您已开通终身VIP")
                } else {
                    TrackUtil.onEventSC(
                        true,
                        "我的页面",
                        "我的页面订阅banner"
                    )
                    TrackUtil.onEvent("vip_homepage", "wdvip_button")
                    VipActivity.start(context, "我的页面")
                }
                TraceManager.trace(
                    "我的页面",
                    "权益banner立即开通+续费按钮",
                    true
                )
            }

            R.id.fl_kb_pre_set -> {
                // 埋点
                TraceManager.trace(
                    "我的页面",
                    "个人信息入口",
                    true
                )
                UserInfoEditActivity.start(requireActivity())
            }
            R.id.fl_online_service -> {
                // 埋点
                TraceManager.trace(
                    "我的页面",
                    "在线客服入口",
                    true
                )
                // 在线客服
                goOnLineService(v.context)
            }
            R.id.fl_feedback -> {
                //埋点
                TraceManager.trace(
                    "我的页面",
                    "反馈投诉入口",
                    true
                )
                FeedBackActivity.start(requireActivity())
            }
            R.id.fl_use_tutorial -> {
                val pageName = "使用教程"
                // Two events are recorded: the entry tap, then the tutorial main page with the
                // flag false.
                TraceManager.trace(pageName, "入口按钮", true, "我的页面icon")
                TraceManager.trace(pageName, "主页面", false, "我的页面icon")
                TutorialsActivity.start(requireActivity())
            }
            R.id.rl_about_keyboard -> {
                AboutActivity.start(context)
            }
            R.id.rl_privacy_agreement -> {
                WebViewActivity.start(context, "隐私政策", GlobalConfig.privacyAgreement)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onFragmentFirstVisible() {
        TraceManager.trace(
            "我的页面"
        )
        updateVipEntrance()
        bindClickListeners()
        // The banner exposure is traced only when this check is false, matching onResume, which
        // hides the banner when it is true.
        if (!GlobalConfig.huaWeiCheck()) {
            TraceManager.trace(
                "我的页面",
                "权益banner立即开通+续费按钮"
            )
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onPause() {
        // Cleared before the superclass pause so that a login started elsewhere is not attributed
        // to this screen.
        mobileLoginEntrance = ""
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, since onPause clears it.
        mobileLoginEntrance = "mine"
        refreshUserInfo()
        updateVipEntrance()
        // isInvisible keeps the banner's layout space while hiding it, so the views around it do
        // not shift.
        mDataBinding.rlBecomeVip.isInvisible = GlobalConfig.huaWeiCheck()
    }
}
