/*
 * Shows the account-closing screen, where the close button only works after the agreement checkbox
 * is checked. initView first clears the checkbox and then attaches the listeners. A tap on the
 * agreement area flips the checkbox through setAgreeChecked, which also swaps the radio icon and
 * dims or lights the button. A tap on the close button while checked posts a JSON request carrying
 * the close status. If the reply's "code" is 0, the caller exits the app; any other reply shows a
 * retry toast.
 */
package com.solroro.kbdheart.ui.settings

import androidx.core.app.datasupply.trace.TraceManager
import com.ixrivio.base.ActivityManager
import com.ixrivio.base.BaseActivity
import com.ixrivio.base.const_.JsonUtils
import com.ixrivio.base.network.AppHttp
import com.ixrivio.base.network.NetCallback
import com.ixrivio.base.network.NetException
import com.ixrivio.base.network.RequestCacheMode
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.utils.logD
import com.ixrivio.base.viewmodel.BaseViewModel
import com.gyf.immersionbar.ImmersionBar
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ActivityCloseAccountBinding
import org.json.JSONObject

/**
 * 自定义页面: 用户设置的注销账号的Activity
 */
class CloseAccountActivity : BaseActivity<ActivityCloseAccountBinding, BaseViewModel<*>>() {

    /**
     * Besides returning the layout id, this sets dark status-bar text through ImmersionBar every
     * time it is called.
     */
    override fun getLayoutId(): Int {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
        return R.layout.activity_close_account
    }

    override fun initView() {
        // The screen starts unchecked, so the close button begins at alpha 0.5 and ignores taps.
        setAgreeChecked(false)
        initClickListeners()
    }

    private fun initClickListeners() {
        //埋点
        TraceManager.trace("设置页面","注销账号页面");

        mDataBinding.ivBack.setOnClickListener {
            finish()
        }

        mDataBinding.viewAgree.setOnClickListener {
            // The tap target is the surrounding view, not the checkbox itself, and setAgreeChecked
            // keeps the icon and the button alpha in step with the new state.
            setAgreeChecked(mDataBinding.cbAgree.isChecked.not())
        }

        mDataBinding.tvCloseAccount.setOnClickListener {
            // Taps while unchecked are dropped silently; the dimmed button is the only sign of
            // this.
            if (!mDataBinding.cbAgree.isChecked) return@setOnClickListener

            //埋点
            TraceManager.trace("设置页面","注销账号页面",true);

            // 注销成功才退出应用，失败提示重试
            closeAccount(
                onResult = {
                    if (it == 0) ActivityManager.appExit() else ToastUtils.showShort("注销失败,请重试！")
                }
            )

        }
    }

    /**
     * onResult runs only from onSuccess. The caller exits the app only for code 0; other codes and
     * onError show a retry toast.
     */
    fun closeAccount(onResult: (code: Int) -> Unit) {
        val params = JsonUtils.getCommonParamJSONObject()
        // The status value comes from CloseAccountType, here 1 for closing the account.
        params.put("status", CloseAccountType.CLOSE_ACCOUNT.value)
        val url = "https://api.example/keyboard/user/logoff"
        AppHttp.post(url)
            .upJson(params.toString())
            .cacheMode(RequestCacheMode.NO_CACHE)
            .execute(object : NetCallback<String?>() {
                override fun onError(e: NetException) {
                    logD("onError " + e)
                    ToastUtils.showShort("注销失败,请重试！")
                }

                override fun onSuccess(bean: String?) {
                    logD("onSuccess: $bean")
                    // A null body or one that is not valid JSON becomes an empty object, so optInt
                    // falls back to -1. For example, a body of "oops" gives code -1 and then
                    // onResult(-1).
                    val jsonObject = runCatching { JSONObject(bean ?: "") }.getOrElse { JSONObject() }
                    val code: Int = jsonObject.optInt("code", -1)
                    // Only exactly 0 counts as success. Any other server code, for example 5, is
                    // reported as -1, so the caller never sees the real code.
                    if (code == 0) {
                        onResult(0)
                    } else {
                        onResult(-1)
                    }

                }

            })
    }


    /**
     * This sets the checked state and the background together, because the visible radio icon
     * comes from the background resource.
     */
    private fun setAgreeChecked(checked: Boolean) {
        mDataBinding.cbAgree.isChecked = checked
        mDataBinding.cbAgree.setBackgroundResource(
            if (checked)
                R.drawable.icon_radio_selected
            else
                R.drawable.icon_radio_normal
        )

        // Alpha is the only visual hint that the close button is inactive; the click handler
        // checks cbAgree itself.
        mDataBinding.tvCloseAccount.alpha = if (checked) 1f else 0.5f
    }

}
