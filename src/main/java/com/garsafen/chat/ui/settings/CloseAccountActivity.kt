/*
 * Shows an account-deletion screen whose confirm button acts only once the agreement checkbox is
 * ticked. Clicks go through companion functions that take the activity. updateAgreeState keeps the
 * checkbox state, its icon and the confirm button's opacity in step. On confirm, closeAccount
 * posts a logoff request and reports 0 or -1 through its callback; 0 exits the app, and -1 shows a
 * retry toast.
 */
package com.garsafen.chat.ui.settings

import android.view.View
import com.ixrivio.base.ActivityManager
import com.ixrivio.base.BaseActivity
import com.ixrivio.base.const_.JsonUtils
import com.ixrivio.base.network.AppHttp
import com.ixrivio.base.network.NetCallback
import com.ixrivio.base.network.NetException
import com.ixrivio.base.network.RequestCacheMode
import com.ixrivio.base.utils.logD
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.viewmodel.BaseViewModel
import com.ixrivio.swtkb.datasupply.trace.TraceManager
import com.gyf.immersionbar.ImmersionBar
import com.solroro.kbdheart.R
import com.solroro.kbdheart.databinding.ActivityCloseAccountBinding
import org.json.JSONObject

class CloseAccountActivity : BaseActivity<ActivityCloseAccountBinding, BaseViewModel<*>>() {

    override fun getLayoutId(): Int {
        // Dark status-bar text is set as a side effect before the layout id is returned.
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        return R.layout.activity_close_account
    }

    override fun initView() {
        // Starts unchecked, so the confirm button begins at half opacity and confirm clicks are
        // ignored.
        updateAgreeState(false)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        TraceManager.trace("设置页面", "注销账号页面")
        mDataBinding.ivBack.setOnClickListener { v -> onBackClick(this, v) }
        mDataBinding.viewAgree.setOnClickListener { v -> onAgreeToggleClick(this, v) }
        mDataBinding.tvCloseAccount.setOnClickListener { v -> onConfirmClick(this, v) }
    }

    private fun updateAgreeState(isChecked: Boolean) {
        mDataBinding.cbAgree.isChecked = isChecked
        mDataBinding.cbAgree
            .setBackgroundResource(
                if (isChecked)
                    R.drawable.icon_radio_selected
                else
                    R.drawable.icon_radio_normal
            )
        // Opacity is only a visual cue; the real gate is the isChecked test in onConfirmClick.
        mDataBinding.tvCloseAccount.alpha = if (isChecked) 1f else 0.5f
    }

    fun closeAccount(callBack: (code: Int) -> Unit) {
        val params = JsonUtils.getCommonParamJSONObject()
        params.put("status", CloseAccountType.CLOSE_ACCOUNT.value)

        AppHttp.post("https://api.example/keyboard/user/logoff")
            .upJson(params.toString())
            .cacheMode(RequestCacheMode.NO_CACHE)
            .execute(object : NetCallback<String?>() {
                override fun onSuccess(bean: String?) {
                    "onSuccess: $bean".logD()
                    // A null or unparsable body becomes an empty JSONObject, whose optInt falls
                    // back to -1; e.g. {"code":0} gives 0, while {"code":5} or plain text gives
                    // -1.
                    val code = runCatching { JSONObject(bean ?: "") }.getOrElse { JSONObject() }.optInt("code", -1)
                    callBack(if (code == 0) 0 else -1)
                }

                // Network failures show the toast here and never call callBack, so the caller's
                // toast covers only non-zero codes.
                override fun onError(e: NetException) {
                    "onError $e".logD()
                    ToastUtils.showShort("注销失败,请重试！")
                }
            })
    }

    companion object {
        fun onBackClick(activity: CloseAccountActivity, view: View) {
            activity.finish()
        }

        fun onAgreeToggleClick(activity: CloseAccountActivity, view: View) {
            // Toggles from the checkbox's current state, so the view itself holds the agreement
            // flag.
            activity.updateAgreeState(!activity.mDataBinding.cbAgree.isChecked)
        }

        fun onConfirmClick(activity: CloseAccountActivity, view: View) {
            if (!activity.mDataBinding.cbAgree.isChecked) return
            TraceManager.trace("设置页面", "注销账号页面", true)
            activity.closeAccount { if (it == 0) exitApp(it) else ToastUtils.showShort("注销失败,请重试！") }
        }

        /**
         * code is never read; once called, the exit always happens.
         */
        fun exitApp(code: Int) {
            // 仅在注销成功(code 0)时调用
            ActivityManager.appExit()
        }
    }
}
