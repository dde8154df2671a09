/*
 * Settings screen that shows the user's account and binding state and offers agreements, a version
 * check, logout and account closing. initView shows or hides the login rows from GlobalConfig and
 * wires the click handlers. onResume redraws the account fields from GlobalConfig.userBean each
 * time the screen comes back. WeChat and Huawei binding callbacks redraw the same fields when they
 * report code 0. Four mutable fields are shared across the callbacks: a Huawei login guard, a back
 * door tap counter, an upgrade request guard and a flag for whether the user asked for the update
 * check.
 */
package com.solroro.kbdheart.ui.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.UserInfoManage
import androidx.core.app.datasupply.trace.TraceManager
import androidx.core.app.dialog.VerUpdateDialog
import androidx.lifecycle.Observer
import com.ixrivio.base.BaseActivity
import com.ixrivio.base.const_.JsonUtils
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.getAppName
import com.ixrivio.base.utils.appVersionCode
import com.ixrivio.base.utils.getAppVersionName
import com.ixrivio.base.utils.logE
import com.ixrivio.base.viewmodel.BaseViewModel
import com.gyf.immersionbar.ImmersionBar
import com.solroro.kbdheart.bean.AppUpdateBean
import com.solroro.kbdheart.extend.copyContentToClipBoard
import com.solroro.kbdheart.ui.AboutActivity
import com.solroro.kbdheart.ui.BackDoorActivity
import com.solroro.kbdheart.ui.WebViewActivity
import com.solroro.kbdheart.ui.login.LoginActivity
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ActivitySettingsBinding

class SettingsActivity : BaseActivity<ActivitySettingsBinding, BaseViewModel<*>>(),
    View.OnClickListener {

    /**
     * Set while a Huawei login is in flight so repeated taps start no second call; only the login
     * callback clears it.
     */
    private var huaweiLoginPending = false
    /**
     * Reset after reaching 10 and on every onResume, so all ten taps must fall within one resumed
     * session.
     */
    private var backDoorClickCount: Int = 0
    /**
     * Stops checkUpgrade from starting overlapping requests; the observer clears it when a result
     * arrives.
     */
    private var upgradeChecking = false
    /**
     * Only when true does a check show the dialog or the up-to-date toast; it is cleared only
     * after a newer version is found.
     */
    private var manualUpdateCheck = false

    companion object {
        /**
         * A null context makes this a no-op through the safe call.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, SettingsActivity::class.java))
        }
    }

    /**
     * The agreement, version and about rows share the dispatch in onClick; the other views get
     * their own lambdas.
     */
    private fun bindClickListeners() {
        mDataBinding.ivBack.setOnClickListener { finish() }
        mDataBinding.rlVipId.setOnClickListener { onCopyVipIdClick(it) }
        mDataBinding.rlPhone.setOnClickListener { onPhoneBindClick() }
        mDataBinding.rlWechat.setOnClickListener { onWechatBindClick(it) }
        mDataBinding.tvLogout.setOnClickListener { onLogoutClick(it) }
        mDataBinding.tvCloseAccount.setOnClickListener {
            TraceManager.trace("设置页面", "注销账号", true)
            openCloseAccount()
        }

        mDataBinding.rlUserAgreement.setOnClickListener(this)
        mDataBinding.rlPrivacyAgreement.setOnClickListener(this)
        mDataBinding.rlVersionUpdate.setOnClickListener(this)
        mDataBinding.rlAboutKeyboard.setOnClickListener(this)
        // Ten taps on the hidden view open the back door screen
        mDataBinding.vwBackDoor.setOnClickListener {
            backDoorClickCount++
            if (backDoorClickCount == 10) {
                BackDoorActivity.start(this)
                backDoorClickCount = 0
            }
        }
        mDataBinding.rlHuawei.setOnClickListener { onHuaweiClick(it) }
    }

    /**
     * Dividers appear only between rows that are both visible. For example, phone hidden with
     * WeChat and Huawei shown gives no phone divider but a Huawei divider. A missing configBean
     * defaults the phone row to shown.
     */
    fun refreshLoginOptions() {
        val showPhone = GlobalConfig.configBean?.showPhoneLogin ?: true
        val showPhoneVisibility = if (showPhone) View.VISIBLE else View.GONE
        mDataBinding.rlPhone.visibility = showPhoneVisibility
        mDataBinding.viewAgreementTopDivider.visibility = showPhoneVisibility
        val showWechat = GlobalConfig.showWXLogin()
        mDataBinding.rlWechat.visibility = if (showWechat) View.VISIBLE else View.GONE
        val showHuawei = GlobalConfig.isShowHuaweiPayMode
        mDataBinding.rlHuawei.visibility = if (showHuawei) View.VISIBLE else View.GONE
        mDataBinding.viewPhoneDivider.visibility =
            if (showPhone && showWechat) View.VISIBLE else View.GONE
        mDataBinding.viewHuaweiDivider.visibility =
            if (showHuawei && (showPhone || showWechat)) View.VISIBLE else View.GONE
    }

    private fun onCopyVipIdClick(view: View) {
        if (checkAntiShake(view.id)) return
        // Copies whatever refreshUserInfo last wrote: the userXid when logged in, the userId
        // otherwise.
        copyContentToClipBoard(mDataBinding.tvCopyVipId.text.toString())
    }

    /**
     * Account fields are not drawn here; onResume, which follows, calls refreshUserInfo.
     */
    @SuppressLint("SetTextI18n")
    override fun initView() {
        TraceManager.trace("设置页面")
        refreshLoginOptions()
        bindClickListeners()
        mDataBinding.tvAboutTitle.text = "关于${getAppName()}"
        mDataBinding.tvUpdateTip.text = "当前版本：${getAppVersionName()}"
    }

    private fun onWechatBindClick(view: View) {
        if (checkAntiShake(view.id, 500)) return
        UserInfoManage.wxLogin(this) {
            // Only result code 0 redraws the account fields; any other code leaves the screen
            // unchanged.
            if (it == 0) refreshUserInfo()
        }
    }

    private fun onHuaweiClick(view: View) {
        if (checkAntiShake(view.id, 500)) return
        startHuaweiLogin()
    }

    /**
     * The guard sits here rather than in onHuaweiClick, so it also covers callers that reach this
     * method directly.
     */
    fun startHuaweiLogin() {
        if (huaweiLoginPending) return
        huaweiLoginPending = true
        UserInfoManage.huaweiLogin(this) {
            huaweiLoginPending = false
            if (it == 0) refreshUserInfo()
        }
    }

    /**
     * The nickname is written before the login check, so a logged-out user with a cached userBean
     * still sees it.
     */
    fun refreshUserInfo() {
        mDataBinding.tvNickName.text = GlobalConfig.userBean?.nickName
        if (GlobalConfig.isLogin()) {
            GlobalConfig.userBean?.let { userBean ->
                mDataBinding.tvNickName.text = userBean.nickName
                mDataBinding.tvCopyVipId.text = userBean.userXid
                if (!userBean.mobile.isNullOrBlank()) {
                    try {
                        // Removes the arrow, since a bound number is not tappable for binding.
                        mDataBinding.tvPhone.setCompoundDrawablesRelative(null, null, null, null)
                        userBean.mobile?.let { mobile ->
                            // Mask the middle digits of the phone number
                            val substring = mobile.subSequence(3, 7).toString()
                            mDataBinding.tvPhone.text = mobile.replace(substring, "****")
                        }
                    } catch (e: Exception) {
                        e.logE()
                    }
                } else {
                    val drawable = getDrawable(R.drawable.icon_next_small)
                    // setCompoundDrawablesRelative draws with the drawable's existing bounds, so
                    // they are set to its intrinsic size first.
                    drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    mDataBinding.tvPhone.setCompoundDrawablesRelative(null, null, drawable, null)
                    mDataBinding.tvPhone.text = "未绑定"
                }
                bindAccountRow(
                    mDataBinding.rlWechat,
                    mDataBinding.tvWechat,
                    !userBean.wechat.isNullOrBlank()
                )
                bindAccountRow(
                    mDataBinding.rlHuawei,
                    mDataBinding.tvHuawei,
                    !userBean.huawei.isNullOrBlank()
                )
            }
            // Logout and account closing are offered only while logged in.
            mDataBinding.tvCloseAccount.visibility = View.VISIBLE
            mDataBinding.tvLogout.visibility = View.VISIBLE
        } else {
            mDataBinding.tvCloseAccount.visibility = View.GONE
            mDataBinding.tvLogout.visibility = View.GONE
            // Logged-out users see userId in the ID row instead of userXid.
            mDataBinding.tvCopyVipId.text = GlobalConfig.userBean?.userId
        }
    }

    private fun openCloseAccount() {
        startActivity(Intent(this, CloseAccountActivity::class.java))
    }

    /**
     * A bound row is disabled so it no longer delivers clicks to its listener; an unbound row is
     * re-enabled with the arrow and black text.
     */
    fun bindAccountRow(container: RelativeLayout, tvRight: TextView, isBind: Boolean) {
        if (isBind) {
            tvRight.text = "已绑定"
            tvRight.setCompoundDrawablesRelative(null, null, null, null)
            tvRight.setTextColor(resources.getColor(R.color.hint_color))
            container.isEnabled = false
        } else {
            tvRight.text = "未绑定"
            val drawable = getDrawable(R.drawable.icon_next_small)
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            tvRight.setCompoundDrawablesRelative(null, null, drawable, null)
            tvRight.setTextColor(resources.getColor(R.color.black))
            container.isEnabled = true
        }
    }

    override fun getLayoutId(): Int {
        // Run as a side effect whenever the base class asks for the layout, setting dark status
        // bar text.
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        return R.layout.activity_settings
    }

    override fun onClick(v: View) {
        // The about row skips the debounce; every other row in this dispatch is debounced.
        if (v.id != R.id.rl_about_keyboard) {
            if (checkAntiShake(v.id)) return
        }
        when (v.id) {
            R.id.rl_user_agreement -> {
                WebViewActivity.start(this, "用户协议", GlobalConfig.userAgreementUrl)
            }

            R.id.rl_privacy_agreement -> {
                WebViewActivity.start(this, "隐私政策", GlobalConfig.privacyAgreement)
            }

            R.id.rl_version_update -> {
                // Set before the check so the result gives visible feedback to the tap.
                manualUpdateCheck = true
                checkUpgrade()
            }

            R.id.rl_about_keyboard -> {
                AboutActivity.start(this)
            }
        }
    }

    /**
     * The observer runs for each value checkUpdate's LiveData emits while this screen is active. A
     * versionCode above the installed appVersionCode counts as new. A null or equal-or-lower bean
     * restores the current version text instead.
     */
    fun checkUpgrade() {
        if (upgradeChecking) return
        upgradeChecking = true
        UserInfoManage.checkUpdate().observe(this, Observer { updateBean ->
            upgradeChecking = false
            if (updateBean != null && updateBean.versionCode > appVersionCode) {
                mDataBinding.tvUpdateTip.text = "发现新版本：${updateBean.versionName}"
                showUpdateDialog(updateBean)
                manualUpdateCheck = false
                upgradeChecking = false
            } else {
                mDataBinding.tvUpdateTip.text = "当前版本：${getAppVersionName()}"
                if (manualUpdateCheck) {
                    ToastUtils.showShort("已是最新版本")
                }
            }
        })
    }

    /**
     * checkUpgrade calls this before clearing manualUpdateCheck, so that order decides whether the
     * dialog appears.
     */
    fun showUpdateDialog(updateBean: AppUpdateBean) {
        if (manualUpdateCheck) {
            VerUpdateDialog.show(this, updateBean)
        }
    }

    private fun onPhoneBindClick() {
        // A null or blank mobile opens LoginActivity with true; a bound number only shows a toast.
        val bindMobile = GlobalConfig.userBean?.mobile
        if (bindMobile.isNullOrBlank()) {
            LoginActivity.start(this, true)
        } else {
            ToastUtils.showShort("已绑定手机号")
        }
    }

    private fun onLogoutClick(view: View) {
        if (checkAntiShake(view.id)) return

        TraceManager.trace("设置页面", "退出账户", true)

        // The stored xid is removed before user info is fetched again. The toast, keyboard info
        // refresh and finish wait for that fetch's callback.
        JsonUtils.removeXid()
        UserInfoManage.getUserInfo {
            ToastUtils.showShort("退出登录")
            UserInfoManage.getKeyboardInfo()
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Binding or login screens return here, and the redraw brings their changes onto the
        // screen.
        backDoorClickCount = 0
        refreshUserInfo()
    }
}
