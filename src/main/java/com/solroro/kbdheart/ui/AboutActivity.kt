/*
 * Shows the app name and version under a titled bar; ten taps on the container within one resumed
 * session open BackDoorActivity.
 */
package com.solroro.kbdheart.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.ixrivio.base.BaseActivity
import com.ixrivio.base.utils.getAppName
import com.ixrivio.base.utils.getAppVersionName
import com.ixrivio.base.viewmodel.BaseViewModel
import com.gyf.immersionbar.ImmersionBar
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ActivityAboutBinding

class AboutActivity : BaseActivity<ActivityAboutBinding, BaseViewModel<*>>() {

    /**
     * Counts taps on clContainer and is reset in every onResume, including on return from
     * BackDoorActivity.
     */
    var clickCount = 0

    override fun getLayoutId(): Int {
        // The status bar style is applied as a side effect of supplying the layout id.
        ImmersionBar.with(this).statusBarDarkFont(true).init() //状态栏字体为深色
        return R.layout.activity_about
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        mDataBinding.titleBar.apply {
            setTitleBarBackgroundColor("#00151822")
            setTitleTextColor(R.color.black)
            setTitle("关于我们")
        }
        mDataBinding.tvAppName.text = getAppName()
        mDataBinding.appVersionView.text = "最新版本：${getAppVersionName()}"
        mDataBinding.clContainer.setOnClickListener { onVersionClicked() }

    }

    /**
     * Only the tenth tap opens BackDoorActivity; taps 11 and later do nothing until onResume
     * resets the count.
     */
    fun onVersionClicked() {
        clickCount++
        if (clickCount == 10) {
            startActivity(Intent(this@AboutActivity, BackDoorActivity::class.java))
        }
    }

    companion object {

        /**
         * Does nothing when context is null.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, AboutActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        clickCount = 0
    }
}
