/*
 * WebViewManager calls this on each finished page load and with each received title, possibly
 * null.
 */
package com.ixrivio.base.view.webview

interface ISFinishCallBack {
    fun onFinishUrl()

    fun onTitleName(titleName: String?)
}
