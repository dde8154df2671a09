/*
 * Shows a web page inside an activity, taking its title, URL and subtitle from intent extras.
 * start() checks the context and URL before launching, and initView reads the extras, styles the
 * title bar, leaves with a toast when the URL is blank, then builds a WebViewManager around the
 * binding's WebView and progress bar and loads the URL. The manager calls back into this activity
 * through ISFinishCallBack. onFinishUrl sends one trace event for two known titles, and
 * onTitleName fills in a title only when none was passed. onRestart reloads the starting URL after
 * a redirect, and onActivityResult passes file-chooser results to the manager.
 */
package com.solroro.kbdheart.ui

import android.content.Context
import android.content.Intent
import android.graphics.Typeface

import androidx.core.app.datasupply.trace.TraceManager

import com.ixrivio.base.BaseActivity
import com.ixrivio.base.utils.logD
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.view.webview.ISFinishCallBack
import com.ixrivio.base.view.webview.WebViewManager
import com.ixrivio.base.viewmodel.BaseViewModel
import com.gyf.immersionbar.ImmersionBar
import com.solroro.kbdheart.utils.FullScreenCompatKeyboard
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ActivityWebViewBinding

/**
 * WebH5活动页
 */
class WebViewActivity : BaseActivity<ActivityWebViewBinding, BaseViewModel<*>>(), ISFinishCallBack {

    private var webViewManager: WebViewManager? = null

    var pageTitle: String? = null
    var url: String? = ""
    var subtitle: String? = null
    var finishReported: Boolean = false

    override fun getLayoutId(): Int {
        // Sets dark status-bar text as a side effect of returning the layout id, so it runs
        // whenever the base class asks for the layout.
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        return R.layout.activity_web_view
    }

    override fun initView() {
        pageTitle = intent.getStringExtra(PARAM_TITLE)
        url = intent.getStringExtra(PARAM_URL)
        subtitle = intent.getStringExtra(PARAM_SUBTITLE)
        mDataBinding.titleBar.apply {
            setBackImageView(R.mipmap.ic_back)
            setTitleBarBackgroundColor("#FFFFFF")
            setTitleTextColor("#000000")
            titleView.typeface = Typeface.DEFAULT_BOLD
            setTitle(pageTitle)
        }

        // Covers a missing extra (null) as well as an empty or whitespace-only URL, and returning
        // here means no WebViewManager is ever built, which leaves the later webViewManager?.calls
        // as no-ops.
        if (url.isNullOrBlank()) {
            ToastUtils.showShort("链接出错！")
            finish()
            return
        }

        // This activity is registered as the finish callback, which is how onFinishUrl and
        // onTitleName get called while pages load.
        webViewManager = WebViewManager.Builder()
                .setView(mDataBinding.webView)
                .setContext(this)
                .setOverrideUrlLoad(false)
                .setFinishCallBack(this)
                .setProgressBar(mDataBinding.progressBar)
                .setFinishCallBack(this)
                .build()
        // url is known to be non-blank at this point, and let only unwraps the nullable type.
        url?.let { mDataBinding.webView.loadUrl(it) }
        FullScreenCompatKeyboard.assistActivity(this)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webViewManager?.uploadFileResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onFinishUrl() {
        logD(" onFinish url: " + mDataBinding.webView.url)
        // The flag limits tracing to the first onFinishUrl call per activity instance, however
        // many times the manager calls back afterwards.
        if (!finishReported) {
            if ("情感导师" == pageTitle) {
                TraceManager.trace("情感导师入口", "跳转情感导师H5落地页", false, subtitle)
            }
            if ("在线客服" == pageTitle) {
                TraceManager.trace("我的页面", "在线客服页面")
            }
            finishReported = true
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Reloads the URL from the extras, not the current page, and clears the back/forward
        // history first so going back does not return to the redirected page.
        if (webViewManager?.getIsRedirected() == true) {//回归时，如果URL发生过重定向
            url?.run {
                mDataBinding.webView.clearHistory()
                mDataBinding.webView.loadUrl(this)
            }
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onTitleName(titleName: String?) {
        // A title passed through the extras always wins, and the page's own title is used only
        // when that extra was null or blank.
        if (pageTitle.isNullOrBlank()) {
            mDataBinding.titleBar.setTitle(titleName)
        }
    }

    companion object {
        const val PARAM_TITLE = "param_title"
        const val PARAM_URL = "param_url"
        const val PARAM_SUBTITLE = "param_subtitle"

        /**
         * A null context returns silently, while a blank or null URL shows a toast and starts
         * nothing. A subtitle left at its default is stored as a null extra, which getStringExtra
         * reads back as null.
         */
        fun start(context: Context?, title: String, url: String?, subtitle: String? = null) {
            if (context == null) return
            if (url.isNullOrBlank()) {
                ToastUtils.showShort("无效地址")
                return
            }
            context.startActivity(Intent(context, WebViewActivity::class.java)
                    .putExtra(PARAM_TITLE, title)
                    .putExtra(PARAM_URL, url)
                    .putExtra(PARAM_SUBTITLE, subtitle)
            )
        }
    }
}
