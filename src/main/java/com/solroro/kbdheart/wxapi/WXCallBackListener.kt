/*
 * Callback contract WeChat request results are delivered through, success or failure.
 */
package com.solroro.kbdheart.wxapi

import org.json.JSONException

interface WXCallBackListener {
    @Throws(JSONException::class)
    fun onSuccess(state: Int, code: String?)
    fun onFailed(code: Int, msg: String?)
}
