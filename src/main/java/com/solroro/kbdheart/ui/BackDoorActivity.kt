/*
 * Shows a diagnostics screen with the user ids, package, channel, server environment, version,
 * Android ID, push token and a stored device id. It also shows a block of device parameters
 * gathered on a background thread. Tapping the user id, user xid or push token row copies that
 * value to the clipboard.
 */
package com.solroro.kbdheart.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.app.datasupply.GlobalConfig
import com.blankj.utilcode.util.DeviceUtils
import com.ixrivio.base.BaseActivity
import com.ixrivio.base.BuildConfig
import com.ixrivio.base.analysis.AnalysisHelp
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.ThreadUtils
import com.ixrivio.base.utils.androidId
import com.ixrivio.base.utils.appVersionCode
import com.ixrivio.base.utils.getAppVersionName
import com.ixrivio.base.utils.manufacturer
import com.ixrivio.base.utils.model
import com.ixrivio.base.utils.networkType
import com.ixrivio.base.utils.sdkVersionName
import com.ixrivio.base.utils.simOperatorByMnc
import com.ixrivio.base.viewmodel.BaseViewModel
import com.solroro.kbdheart.extend.copyContentToClipBoard
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ActivityBackDoorBinding

class BackDoorActivity : BaseActivity<ActivityBackDoorBinding, BaseViewModel<*>>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_back_door
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        mDataBinding.titleBar.setTitle("后门")
        val userBean = GlobalConfig.userBean
        // Without a user bean, both id fields keep their layout text, and the copy taps below copy
        // that text.
        if (userBean != null) {
            mDataBinding.tvUserIdValue.text = userBean.userId
            mDataBinding.tvUserXidValue.text = userBean.userXid
        }
        mDataBinding.tvPackValue.text = packageName
        mDataBinding.tvChannelCodeValue.text = AnalysisHelp.getCurChannel()
        // This reads HTTP_DEBUG from the com.ixrivio.base BuildConfig: "测试" means test, "正式" means
        // production.
        mDataBinding.tvSurroundingsValue.text = if (BuildConfig.HTTP_DEBUG) "测试" else "正式"
        mDataBinding.tvVersionValue.text = getAppVersionName()
        mDataBinding.tvAndroidId.text = DeviceUtils.getAndroidID()

        // An empty string is shown and copied when no push token has been stored.
        val pushToken = MMKVUtil.getInformation("key_mm_push_token", "")
        mDataBinding.tvPushTokenVal.text = pushToken
        mDataBinding.tvPushToken.text = "推送Token: "
        mDataBinding.rlJPush.setOnClickListener { copyContentToClipBoard(pushToken) }
        // The version code is turned into text with a %s format.
        mDataBinding.tvVersionCodeValue.text = String.format("%s", appVersionCode)
        // 点击复制用户Id
        mDataBinding.rlUserId.setOnClickListener { copyContentToClipBoard("" + mDataBinding.tvUserIdValue.text) }
        // 点击复制用户Xid
        mDataBinding.rlUserXid.setOnClickListener { copyContentToClipBoard("" + mDataBinding.tvUserXidValue.text) }
        // Falls back to the Android ID when nothing is stored under key_mm_kv_did.
        mDataBinding.tvDid.text = MMKVUtil.getInformation("key_mm_kv_did", DeviceUtils.getAndroidID())
        loadDeviceInfoInBackground()
    }

    /**
     * 在后台线程中收集设备信息，完成后在主线程显示
     */
    fun loadDeviceInfoInBackground() {
        // The parameters are collected off the main thread, and the finished text is handed to
        // runOnUiThread because views may only be changed on the UI thread. tvBackdoorParams
        // becomes visible only once the text is ready.
        ThreadUtils.getExecutor().execute {
            // A missing oaid shows as an empty value.
            val tvBackdoorParamsCon = StringBuffer()
                    .append("android_id ：" + androidId() + "\n")
                    .append("is_emulator : " + DeviceUtils.isEmulator() + "\n")
                    .append("device_brand : " + manufacturer + "\n")
                    .append("device_model : " + model + "\n")
                    .append("device_os : " + sdkVersionName + "\n")
                    .append("device_osv : " + DeviceUtils.getSDKVersionCode() + "\n")
                    .append("net_type : " + networkType + "\n")
                    .append("net_carrier : " + simOperatorByMnc + "\n")
                    .append("oaid : " + MMKVUtil.getInformation("key_mm_kv_oa_id", "") + "\n")

            runOnUiThread {
                mDataBinding.tvBackdoorParams.visibility = View.VISIBLE
                mDataBinding.tvBackdoorParams.text = tvBackdoorParamsCon.toString()
            }
        }
    }

    companion object {

        /**
         * Does nothing when context is null.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, BackDoorActivity::class.java))
        }
    }
}
