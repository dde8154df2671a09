/*
 * Wires a WebView's settings and clients once, when built, and keeps the Builder to read the
 * remaining options as events arrive. Page file inputs park their callback in fileCallback until
 * the hosting activity returns the chooser result through uploadFileResult.
 */
package com.ixrivio.base.view.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

/**
 * Sets up a WebView: JS and DOM storage on, page-finished and title callbacks, a progress bar
 * hidden at 100, file chooser through the activity (finished by [uploadFileResult]) and
 * non-http links (weixin:, alipays: ...) handed to the system.
 */
class WebViewManager private constructor(private val builder: Builder) {
    /**
     * Turns true on the first intercepted redirect and stays true.
     */
    private var isRedirected = false
    /**
     * Set by onShowFileChooser; answered and cleared by uploadFileResult or by a newer chooser
     * request.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null

    init {
        builder.view?.let { setUp(it) }
    }

    fun getIsRedirected() = isRedirected

    fun uploadFileResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes return early, so an activity may forward every result here.
        if (requestCode != REQUEST_FILE_CHOOSER) return
        // parseResult gives the chosen Uris, or null when cancelled; the page's file input needs
        // this answer.
        fileCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
        fileCallback = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setUp(webView: WebView) {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                if (request.isRedirect) isRedirected = true
                val uri = request.url
                // Other schemes go to an ACTION_VIEW intent; runCatching drops the error when no
                // app handles it, a null context skips launching, and true keeps the WebView off
                // the Uri.
                if (uri.scheme != "http" && uri.scheme != "https") {
                    runCatching { builder.context?.startActivity(Intent(Intent.ACTION_VIEW, uri)) }
                    return true
                }
                // False leaves loading to the WebView itself.
                if (builder.overrideUrlLoad) {
                    view.loadUrl(uri.toString())
                    return true
                }
                return false
            }

            override fun onPageFinished(view: WebView, url: String?) {
                builder.finishCallBack?.onFinishUrl()
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                builder.progressBar?.apply {
                    progress = newProgress
                    // E.g. 100 hides the bar; a lower value on the next load shows it again.
                    visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
                }
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                builder.finishCallBack?.onTitleName(title)
            }

            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                val activity = builder.context ?: return false
                // An older pending callback is answered with null so none is left unanswered.
                fileCallback?.onReceiveValue(null)
                fileCallback = filePathCallback
                // If launching throws, the callback is dropped and false tells the WebView no
                // chooser opened.
                return try {
                    activity.startActivityForResult(fileChooserParams.createIntent(), REQUEST_FILE_CHOOSER)
                    true
                } catch (e: Exception) {
                    fileCallback = null
                    false
                }
            }
        }
    }

    class Builder {
        internal var view: WebView? = null
        internal var context: Activity? = null
        internal var overrideUrlLoad = false
        internal var finishCallBack: ISFinishCallBack? = null
        internal var progressBar: ProgressBar? = null

        fun setView(view: WebView) = apply { this.view = view }

        fun setContext(context: Activity) = apply { this.context = context }

        fun setOverrideUrlLoad(overrideUrlLoad: Boolean) = apply { this.overrideUrlLoad = overrideUrlLoad }

        fun setFinishCallBack(callBack: ISFinishCallBack) = apply { this.finishCallBack = callBack }

        fun setProgressBar(progressBar: ProgressBar) = apply { this.progressBar = progressBar }

        /**
         * context, overrideUrlLoad, finishCallBack and progressBar are read from this Builder at
         * event time, so later changes still apply; view is read only in init.
         */
        fun build() = WebViewManager(this)
    }

    private companion object {
        const val REQUEST_FILE_CHOOSER = 0x5EB
    }
}
