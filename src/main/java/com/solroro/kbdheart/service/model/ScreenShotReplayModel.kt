/*
 * Uploads a screenshot, either as a local file or as an image URL, to a remote analysis endpoint
 * and turns the reply into either a result for the caller or the keyboard VIP view.
 * uploadPicAnalysis builds the request, and its callbacks route failures through
 * networkErrorMessage and replies through handleAnalysisResult. The uploading flag, requestSeq and
 * uploadRequest are shared with cancelAnalysis. Each new request or cancel bumps requestSeq, so
 * callbacks from an older request are dropped.
 */
package com.solroro.kbdheart.service.model

import android.content.Context

import androidx.core.app.datasupply.GlobalConfig

import com.ixrivio.base.ActivityManager
import com.ixrivio.base.analysis.AnalysisHelp
import com.ixrivio.base.const_.JsonUtils
import com.ixrivio.base.network.NetClient
import com.ixrivio.base.network.UploadCallback
import com.ixrivio.base.network.UploadError
import com.ixrivio.base.network.UploadFile
import com.ixrivio.base.network.UploadRequest
import com.ixrivio.base.utils.GsonUtil
import com.ixrivio.base.utils.appVersionCode
import com.ixrivio.base.utils.isNetworkAvailable
import com.ixrivio.base.utils.logD
import com.ixrivio.base.utils.getPackageName
import com.solroro.kbdheart.bean.ScreenShotAnalysisResultBean
import com.solroro.kbdheart.bean.ScreenShotCategoryBean
import com.solroro.kbdheart.service.InputService
import com.valmetia.imemodule.keyboard.InputView

import java.io.File
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.HashMap
import java.util.concurrent.TimeUnit

import org.json.JSONObject

/**
 * Holds at most one in-flight analysis request at a time and reports back through the lambdas
 * passed to uploadPicAnalysis.
 */
class ScreenShotReplayModel(val context: Context, val inputService: InputService, kbView: InputView) {

    companion object {
        @Deprecated("截图分析请求超时时间（秒）")
        const val REQUEST_TIMEOUT_SECONDS = 25L
        @Deprecated("网络异常提示文案")
        const val NETWORK_ERROR_MESSAGE = "网络异常，请重试"
        @Deprecated("网络超时提示文案")
        const val NETWORK_TIMEOUT_ERROR_MESSAGE = "网络超时，请重试!"
        @Deprecated("网络连接失败提示文案")
        const val NETWORK_CONNECTION_ERROR_MESSAGE = "网络连接失败，请重试!"
    }

    /**
     * Kept so that cancelAnalysis can cancel it; both callbacks reset it to null once the request
     * finishes.
     */
    private var uploadRequest: UploadRequest? = null

    private val keyboardView: InputView = kbView

    /**
     * While true, further uploadPicAnalysis calls return without invoking any callback.
     */
    private var uploading = false

    // 每次请求/取消递增，用于丢弃过期回调
    private var requestSeq: Long = 0L

    /**
     * Remembered so that a later call with a blank path and a blank URL resends the same local
     * file.
     */
    private var lastImagePath: String? = null

    /**
     * Walks the cause chain, so a wrapped exception still matches. A timeout anywhere in the chain
     * wins over connection errors. A null error gives an empty chain and so the generic message.
     */
    fun networkErrorMessage(error: UploadError?): String {
        val throwables = generateSequence(error?.throwable) { it.cause }.toList()
        return when {
            throwables.any { it is SocketTimeoutException } -> NETWORK_TIMEOUT_ERROR_MESSAGE
            throwables.any {
                // ConnectException and NoRouteToHostException are subclasses of SocketException.
                // SocketTimeoutException is not, which is why it gets its own branch above.
                it is UnknownHostException ||
                    it is ConnectException ||
                    it is NoRouteToHostException ||
                    it is SocketException
            } -> NETWORK_CONNECTION_ERROR_MESSAGE
            else -> NETWORK_ERROR_MESSAGE
        }
    }

    fun handleAnalysisResult(
        result: String?,
        categoryName: String,
        resultCallback: (ScreenShotAnalysisResultBean) -> Unit,
        errorCallback: (String) -> Unit
    ) {
        if (result.isNullOrBlank()) {
            errorCallback("解析失败，请重新上传")
            return
        }
        try {
            val resultObj = JSONObject(result)
            val code = resultObj.optInt("code")
            // Codes 0, 201 and 202 carry data. Any other code passes the server's "msg" to
            // errorCallback, or an empty string if "msg" is absent.
            if (code == 0 || code == 201 || code == 202) {
                // If "data" is missing, optString returns "", Gson yields null, and the next
                // assignment throws into the catch below.
                val response = GsonUtil.getGson().fromJson(resultObj.optString("data"), ScreenShotAnalysisResultBean::class.java)
                response.code = code
                response.message = resultObj.optString("msg")
                GlobalConfig.userBean?.screenShotFree = response.free
                val validList = response.validAnalyseList()
                // This is empty when there are no valid entries, and it decides both whether
                // replies are saved and the second argument to showVipView.
                val firstSpeech = validList.firstOrNull()?.speech.orEmpty()
                // On this branch resultCallback is never called, so the caller only sees the VIP
                // view.
                if (shouldOpenKeyboardVip(code)) {
                    if (firstSpeech.isNotBlank()) {
                        inputService.pendingScreenshotUnlockSessionId = KeyboardAiUnlockResultStore.saveScreenshotReplies(
                            response.aiTip,
                            validList,
                            inputService.isVirtualKb(),
                            response.imgUrl
                        )
                    }
                    inputService.switchVipSourceIsKey = true
                    inputService.showVipView(false, firstSpeech.isNotBlank())
                } else {
                    resultCallback(response)
                }
            } else {
                errorCallback(resultObj.optString("msg"))
            }
        } catch (e: Exception) {
            // Any JSON or mapping exception ends up here, giving the same message as a blank
            // reply.
            errorCallback("解析失败，请重新上传")
        }
    }

    fun cancelAnalysis() {
        // The counter is bumped before cancelling, so a callback that still arrives fails its seq
        // check even if cancel does not stop it.
        requestSeq++
        uploading = false
        uploadRequest?.cancel()
        uploadRequest = null
        // After a cancel, a retry with no path and no URL fails with the image-read error.
        lastImagePath = null
    }

    /**
     * 识图上传
     */
    fun uploadPicAnalysis(imagePathSource: String?, imageUrl: String?, isClick: Boolean = false, bean: ScreenShotCategoryBean? = null, resultCallback: (ScreenShotAnalysisResultBean) -> Unit, errorCallback: (String) -> Unit = {}) {
        if (GlobalConfig.checkLoginIntercept(context)) return
        if (uploading) return
        if (!isNetworkAvailable()) {
            errorCallback(NETWORK_CONNECTION_ERROR_MESSAGE)
            return
        }

        val previousImagePath = lastImagePath
        // Supplying either source replaces the memory. For example, a call with path "/a.png"
        // stores it, a following call with both blank reuses "/a.png", and a URL-only call stores
        // null.
        val imagePath = if (!imagePathSource.isNullOrBlank() || !imageUrl.isNullOrBlank()) {
            lastImagePath = imagePathSource
            imagePathSource
        } else {
            previousImagePath
        }
        val file: UploadFile?
        val img: String?
        if (!imagePath.isNullOrBlank()) {
            val item = File(imagePath)
            file = UploadFile().apply {
                mName = "file"
                mFileName = item.name
                mFile = item
            }
            img = ""
        } else {
            img = imageUrl
            file = null
        }
        // Neither a file nor a URL is available, so no request is sent.
        if (file == null && img.isNullOrBlank()) {
            uploading = false
            errorCallback("图片读取失败，请重新上传")
            return
        }
        uploading = true
        // The sequence number is captured for this request and compared again in both callbacks.
        val seq = ++requestSeq


        val url = "https://api.example/keyboard/screenshot/speech/v3"
        uploadRequest = UploadRequest(
            url,
            HashMap<String, Any?>().apply {
                put("img", img)
                put("user_id", GlobalConfig.userBean?.userId.orEmpty())
                // user_xid is added only when it is non-blank. The other keys are always sent.
                GlobalConfig.userBean?.userXid?.takeIf { it.isNotBlank() }?.let { put("user_xid", it) }
                put("device_id", JsonUtils.getDevicesId())
                put("package_name", getPackageName())
                put("version_code", appVersionCode.toString())
                put("channel", AnalysisHelp.getCurChannel())
                put("category", if (ActivityManager.hasAliveActivity()) "app" else "")
                put("is_keyboard", true)
            },
            false,
            file,
            object : UploadCallback {
                override fun onError(error: UploadError?) {
                    // A stale or cancelled request leaves the shared state untouched.
                    if (seq != requestSeq) return
                    uploading = false
                    uploadRequest = null
                    logD("Screenshot analysis request failed: ${error?.message.orEmpty()}")
                    errorCallback(networkErrorMessage(error))
                }

                override fun onSuccess(imageJson: String?) {
                    if (seq != requestSeq) return
                    uploading = false
                    uploadRequest = null
                    handleAnalysisResult(imageJson, bean?.name.orEmpty(), resultCallback, errorCallback)
                }
            }
        )
        // A new client is built for each upload, with the same 25-second limit for connect, read
        // and write.
        val client = NetClient.Builder()
            .connectTimeout(
                REQUEST_TIMEOUT_SECONDS,
                TimeUnit.SECONDS
            )
            .readTimeout(
                REQUEST_TIMEOUT_SECONDS,
                TimeUnit.SECONDS
            )
            .writeTimeout(
                REQUEST_TIMEOUT_SECONDS,
                TimeUnit.SECONDS
            )
            .build()
        uploadRequest?.let { client.execute(it) }
    }
}
