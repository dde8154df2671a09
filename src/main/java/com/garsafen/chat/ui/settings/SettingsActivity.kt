/*
 * Shows the account and app settings screen. It shows or hides rows from GlobalConfig, fills the
 * account rows from GlobalConfig.userBean each time the screen resumes, and sends taps to login,
 * binding, logout, web pages, the about screen and an update check. Most rows have their own click
 * lambdas; four rows use this activity as their listener and are handled in onClick. The WeChat
 * and Huawei binding callbacks call refreshUserInfo only on result 0, so those rows update without
 * waiting for onResume. The update check is guarded by updateChecking, and it shows a dialog or a
 * toast only when updateRequested was set by a tap on the version row.
 */
package com.garsafen.chat.ui.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.ixrivio.base.BaseActivity
import com.ixrivio.base.const_.JsonUtils
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.getAppName
import com.ixrivio.base.utils.getAppVersionCode
import com.ixrivio.base.utils.getAppVersionName
import com.ixrivio.base.utils.logE
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.viewmodel.BaseViewModel
import com.ixrivio.swtkb.datasupply.GlobalConfig
import com.ixrivio.swtkb.datasupply.UserInfoManage
import com.ixrivio.swtkb.datasupply.trace.TraceManager
import com.ixrivio.swtkb.dialog.VerUpdateDialog
import com.gyf.immersionbar.ImmersionBar
import com.solroro.kbdheart.R
import com.solroro.kbdheart.databinding.ActivitySettingsBinding
import com.garsafen.chat.bean.AppUpdateBean
import com.garsafen.chat.extend.copyContentToClipBoard
import com.garsafen.chat.ui.AboutActivity
import com.garsafen.chat.ui.BackDoorActivity
import com.garsafen.chat.ui.WebViewActivity
import com.garsafen.chat.ui.login.LoginActivity
import android.view.View

class SettingsActivity : BaseActivity<ActivitySettingsBinding, BaseViewModel<*>>(), View.OnClickListener {

    /**
     * Set while a Huawei login is running so that repeat taps are ignored; the login callback
     * clears it whatever the result.
     */
    private var huaweiLoginBusy = false
    /**
     * Counts taps on the hidden view since the last reset. It resets to zero on reaching ten and
     * on each onResume, so all ten taps must happen within one visible session.
     */
    private var backDoorClickCount = 0
    /**
     * True from the start of an update check until its observer fires; checkForUpdate returns
     * early while it is set.
     */
    private var updateChecking = false
    /**
     * Set only by a tap on the version row. It gates both the update dialog and the latest-version
     * toast, and it is cleared once a newer version is found.
     */
    private var updateRequested = false

    override fun getLayoutId(): Int {
        // The status bar is set up here because the base class calls getLayoutId while building
        // the screen.
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        return R.layout.activity_settings
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        TraceManager.trace("设置页面")
        applyConfigVisibility()
        setupClickListeners()
        mDataBinding.tvAboutTitle.text = "关于${getAppName()}"
        mDataBinding.tvUpdateTip.text = "当前版本：${getAppVersionName()}"
    }

    fun applyConfigVisibility() {
        val config = GlobalConfig
        // A missing config bean counts as true, so the phone row is shown by default.
        val showPhoneLogin = config.configBean?.showPhoneLogin ?: true
        // One value drives the phone row and both dividers around it, so they always appear or
        // vanish together.
        val visibility = if (showPhoneLogin) View.VISIBLE else View.GONE
        mDataBinding.rlPhone.visibility = visibility
        mDataBinding.viewPhoneDivider.visibility = visibility
        mDataBinding.viewAgreementTopDivider.visibility = visibility

        val showHuawei = config.isShowHuaweiPayMode()
        mDataBinding.viewHuaweiDivider.visibility = if (showHuawei) View.VISIBLE else View.GONE
        mDataBinding.rlHuawei.visibility = if (showHuawei) View.VISIBLE else View.GONE
    }

    private fun setupClickListeners() {
        mDataBinding.ivBack.setOnClickListener { finish() }

        // checkAntiShake on the view id drops rapid repeat taps; the copied text is whatever
        // refreshUserInfo last put into tvCopyVipId.
        mDataBinding.rlVipId.setOnClickListener { view ->
            if (view.id.checkAntiShake()) return@setOnClickListener
            copyContentToClipBoard(mDataBinding.tvCopyVipId.text.toString())
        }

        mDataBinding.rlPhone.setOnClickListener {
            // A null or blank mobile opens login with true as its second argument; a bound number
            // only shows a toast.
            if (GlobalConfig.userBean?.mobile.isNullOrBlank()) {
                LoginActivity.start(this, true)
            } else {
                ToastUtils.showShort("已绑定手机号")
            }
        }

        mDataBinding.rlWechat.setOnClickListener { view: View ->
            if (view.id.checkAntiShake(500)) return@setOnClickListener
            // Only result 0 refreshes the rows; any other result leaves the screen unchanged.
            UserInfoManage.wxLogin(this) { result: Int ->
                if (result == 0) {
                    refreshUserInfo()
                }
            }
        }

        mDataBinding.tvLogout.setOnClickListener { view: View ->
            if (view.id.checkAntiShake()) return@setOnClickListener
            TraceManager.trace("设置页面", "退出账户", true)
            // The stored xid is removed before user info is fetched again. The callback ignores
            // the result code, and in every case it shows the toast, reloads keyboard info and
            // closes the screen.
            JsonUtils.removeXid()
            UserInfoManage.getUserInfo { _: Int ->
                ToastUtils.showShort("退出登录")
                UserInfoManage.getKeyboardInfo()
                finish()
            }
        }

        mDataBinding.tvCloseAccount.setOnClickListener {
            TraceManager.trace("设置页面", "注销账号", true)
            startActivity(Intent(this, CloseAccountActivity::class.java))
        }

        mDataBinding.rlUserAgreement.setOnClickListener(this)
        mDataBinding.rlPrivacyAgreement.setOnClickListener(this)
        mDataBinding.rlVersionUpdate.setOnClickListener(this)
        mDataBinding.rlAboutKeyboard.setOnClickListener(this)

        // Hidden entry: ten taps open the back door screen
        mDataBinding.vwBackDoor.setOnClickListener {
            // The pre-increment means the tenth tap opens the screen, and the count then restarts
            // from zero.
            if (++backDoorClickCount == 10) {
                BackDoorActivity.start(this)
                backDoorClickCount = 0
            }
        }

        mDataBinding.rlHuawei.setOnClickListener { view: View ->
            if (view.id.checkAntiShake(500)) return@setOnClickListener
            startHuaweiLogin()
        }
    }

    private fun checkForUpdate() {
        // Only one check runs at a time. A tap during a running check still sets updateRequested
        // in onClick before it returns here.
        if (updateChecking) return
        updateChecking = true
        // The observer is tied to this activity's lifecycle, and each emission clears
        // updateChecking.
        UserInfoManage.checkUpdate().observe(this, Observer { updateBean ->
            updateChecking = false
            // The newer branch needs a strictly greater versionCode. For example, a server value
            // of 12 against an installed 11 opens the dialog path, while 11 against 11 takes the
            // else path.
            if (updateBean != null && updateBean.versionCode > getAppVersionCode()) {
                mDataBinding.tvUpdateTip.text = "发现新版本：${updateBean.versionName}"
                showUpdateDialog(updateBean)
                updateRequested = false
                updateChecking = false
            } else {
                mDataBinding.tvUpdateTip.text = "当前版本：${getAppVersionName()}"
                // The toast appears only for a check started by a tap; updateRequested stays true
                // in this branch.
                if (updateRequested) {
                    ToastUtils.showShort("已是最新版本")
                }
            }
        })
    }

    fun refreshUserInfo() {
        // The nickname is set before the login test, so it also changes when logged out, possibly
        // to null.
        mDataBinding.tvNickName.text = GlobalConfig.userBean?.nickName

        val isLogin = GlobalConfig.isLogin()
        val userBean = GlobalConfig.userBean

        if (isLogin) {
            if (userBean != null) {
                mDataBinding.tvNickName.text = userBean.nickName
                mDataBinding.tvCopyVipId.text = userBean.userXid

                // Phone binding
                if (userBean.mobile.isNullOrBlank()) {
                    val arrowDrawable = getDrawable(R.drawable.icon_next_small)
                    arrowDrawable?.setBounds(0, 0, arrowDrawable.intrinsicWidth, arrowDrawable.intrinsicHeight)
                    mDataBinding.tvPhone.setCompoundDrawablesRelative(null, null, arrowDrawable, null)
                    mDataBinding.tvPhone.text = "未绑定"
                } else {
                    try {
                        mDataBinding.tvPhone.setCompoundDrawablesRelative(null, null, null, null)
                        // Masks the number by replacing the text at indexes 3 to 6 with four
                        // stars, so 13812345678 becomes 138****5678. A number shorter than seven
                        // characters throws, and the exception is only logged.
                        userBean.mobile?.let { mobile ->
                            mDataBinding.tvPhone.text = mobile.replace(mobile.subSequence(3, 7).toString(), "****")
                        }
                    } catch (e: Exception) {
                        e.logE()
                    }
                }

                // WeChat binding
                val isWxBound = !userBean.wechat.isNullOrBlank()
                // A row counts as bound when its field is non-blank; the same rule is used for
                // Huawei below.
                updateBindItem(mDataBinding.rlWechat, mDataBinding.tvWechat, isWxBound)

                // Huawei binding
                val isHwBound = !userBean.huawei.isNullOrBlank()
                updateBindItem(mDataBinding.rlHuawei, mDataBinding.tvHuawei, isHwBound)
            }

            mDataBinding.tvCloseAccount.visibility = View.VISIBLE
            mDataBinding.tvLogout.visibility = View.VISIBLE
        } else {
            mDataBinding.tvCloseAccount.visibility = View.GONE
            mDataBinding.tvLogout.visibility = View.GONE
            mDataBinding.tvCopyVipId.text = userBean?.userId
        }
    }

    /**
     * Shared by the WeChat and Huawei rows. A bound row gets grey text with no arrow, and its
     * container is disabled, so its click listener no longer fires. An unbound row gets the arrow
     * back, black text and an enabled container.
     */
    fun updateBindItem(container: RelativeLayout, tvRight: TextView, isBind: Boolean) {
        if (isBind) {
            tvRight.text = "已绑定"
            tvRight.setCompoundDrawablesRelative(null, null, null, null)
            tvRight.setTextColor(resources.getColor(R.color.hint_color))
            container.isEnabled = false
        } else {
            tvRight.text = "未绑定"
            // setCompoundDrawablesRelative uses the drawable's existing bounds, so they must be
            // set to its intrinsic size first or the arrow would not show.
            val arrowDrawable = getDrawable(R.drawable.icon_next_small)
            arrowDrawable?.setBounds(0, 0, arrowDrawable.intrinsicWidth, arrowDrawable.intrinsicHeight)
            tvRight.setCompoundDrawablesRelative(null, null, arrowDrawable, null)
            tvRight.setTextColor(resources.getColor(R.color.black))
            container.isEnabled = true
        }
    }

    fun startHuaweiLogin() {
        if (huaweiLoginBusy) return
        huaweiLoginBusy = true
        UserInfoManage.huaweiLogin(this) { result: Int ->
            huaweiLoginBusy = false
            if (result == 0) {
                refreshUserInfo()
            }
        }
    }

    fun showUpdateDialog(updateBean: AppUpdateBean) {
        // The dialog opens only when the check came from a tap on the version row.
        if (updateRequested) {
            VerUpdateDialog.show(this, updateBean)
        }
    }

    override fun onClick(v: View) {
        // Every row except the about row is debounced; the about row opens on every tap.
        if (v.id != R.id.rl_about_keyboard && v.id.checkAntiShake()) return
        when (v.id) {
            R.id.rl_user_agreement -> WebViewActivity.start(this, "用户协议", GlobalConfig.userAgreementUrl)
            R.id.rl_privacy_agreement -> WebViewActivity.start(this, "隐私政策", GlobalConfig.privacyAgreement)
            R.id.rl_version_update -> {
                updateRequested = true
                checkForUpdate()
            }
            R.id.rl_about_keyboard -> AboutActivity.start(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning to the screen restarts the hidden tap count and rebuilds the account rows from
        // GlobalConfig, which picks up changes made while the screen was hidden.
        backDoorClickCount = 0
        refreshUserInfo()
    }

    companion object {
        /**
         * A null context does nothing.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, SettingsActivity::class.java))
        }
    }
}
