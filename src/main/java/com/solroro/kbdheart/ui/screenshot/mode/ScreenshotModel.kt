/*
 * Fetches screenshot categories and sends a screenshot, either as a local file or as a remote URL,
 * for analysis, posting each outcome to a fresh MutableLiveData that the caller observes. Category
 * results are also copied into the shared GlobalConfig.screenShotCategoryList. Upload replies go
 * through postAnalysisResult. Upload and transport failures go through toUserMessage, so every
 * failure reaches observers as a ScreenShotAnalysisResultBean carrying a code and message. The
 * category call is registered with addRequest, while the upload is kept in uploadRequest so that
 * cleanRequest can cancel it.
 */
package com.solroro.kbdheart.ui.screenshot.mode

import androidx.core.app.datasupply.GlobalConfig
import androidx.lifecycle.MutableLiveData
import com.ixrivio.base.ActivityManager
import com.ixrivio.base.analysis.AnalysisHelp
import com.ixrivio.base.const_.JsonUtils
import com.ixrivio.base.model.BaseModel
import com.ixrivio.base.network.AppHttp
import com.ixrivio.base.network.NetCallback
import com.ixrivio.base.network.NetClient
import com.ixrivio.base.network.NetException
import com.ixrivio.base.network.UploadCallback
import com.ixrivio.base.network.UploadError
import com.ixrivio.base.network.UploadFile
import com.ixrivio.base.network.UploadRequest
import com.ixrivio.base.utils.GsonUtil
import com.ixrivio.base.utils.appVersionCode
import com.ixrivio.base.utils.isNetworkAvailable
import com.ixrivio.base.utils.getPackageName
import com.solroro.kbdheart.bean.ScreenShotAnalysisResultBean
import com.solroro.kbdheart.bean.ScreenShotCategoryBean
import org.json.JSONObject
import java.io.File
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

class ScreenshotModel: BaseModel() {
    /**
     * Holds only the most recent upload; a second call replaces it, so cleanRequest cancels just
     * that one.
     */
    private var uploadRequest: UploadRequest? = null

    fun describeUploadError(error: UploadError?): String {
        return toUserMessage(error?.throwable)
    }

    fun postAnalysisResult(
        resultJson: String?,
        categoryName: String,
        liveData: MutableLiveData<ScreenShotAnalysisResultBean>
    ) {
        // Null or blank replies become a generic error bean with code 0 rather than being passed
        // to the JSON parser.
        if (resultJson.isNullOrBlank()) {
            liveData.postValue(createErrorResult("数据出错"))
            return
        }

        try {
            val root = JSONObject(resultJson)
            val backendCode = root.optInt("code")
            // Only these three backend codes are treated as results; any other code yields an
            // error bean carrying the backend's msg and code.
            if (backendCode == 0 || backendCode == 201 || backendCode == 202) {
                val dataJson = root.optJSONObject("data")
                // The "data" object is mapped to the bean, and then the top-level code and msg
                // overwrite its fields. Any parse or mapping exception falls through to the catch.
                val bean = GsonUtil.gson.fromJson(dataJson?.toString().orEmpty(), ScreenShotAnalysisResultBean::class.java)
                bean.code = backendCode
                bean.message = root.optString("msg")
                liveData.postValue(bean)
                return
            }

            liveData.postValue(createErrorResult(root.optString("msg"), backendCode))
        } catch (e: Exception) {
            liveData.postValue(createErrorResult("数据出错"))
        }
    }

    fun toUserMessage(throwable: Throwable?): String {
        // Collects the throwable and its whole cause chain, so a network exception wrapped inside
        // another exception is still recognised.
        val exceptions = generateSequence(throwable) { it.cause }.toList()
        return when {
            // Timeout is tested first, so a chain holding both a SocketTimeoutException and a
            // SocketException yields the timeout message. Unmatched or null input gives an empty
            // string.
            exceptions.any { it is SocketTimeoutException } -> NETWORK_TIMEOUT_ERROR_MESSAGE
            exceptions.any {
                it is UnknownHostException || it is ConnectException || it is NoRouteToHostException || it is SocketException
            } -> NETWORK_CONNECTION_ERROR_MESSAGE
            else -> ""
        }
    }

    fun createErrorResult(message: String, code: Int = 0): ScreenShotAnalysisResultBean {
        return ScreenShotAnalysisResultBean().apply {
            this.code = code
            this.message = message
        }
    }

    override fun cleanRequest() {
        // The upload is not registered through addRequest, so it must be cancelled here,
        // separately from the requests that super clears.
        uploadRequest?.cancel()
        super.cleanRequest()
    }

    fun loadCategory(): MutableLiveData<ArrayList<ScreenShotCategoryBean>> {
        val postMutableLiveData = MutableLiveData<ArrayList<ScreenShotCategoryBean>>()
        addRequest(
            AppHttp.post("https://api.example/keyboard/screenshot/info")
                .upJson(JsonUtils.getCommonParamJSONObject().toString())
                .execute(object : NetCallback<ArrayList<ScreenShotCategoryBean>>() {
                    override fun onSuccess(newData: ArrayList<ScreenShotCategoryBean>?) {
                        // A null success payload posts nothing, so observers see no value; a
                        // network error posts null instead.
                        if (newData != null) {
                            // Clears the shared list and refills it before observers are notified,
                            // so readers of GlobalConfig already see the new categories.
                            GlobalConfig.screenShotCategoryList.apply {
                                clear()
                                addAll(newData)
                            }
                            postMutableLiveData.postValue(newData)
                        }
                    }

                    override fun onError(e: NetException) {
                        postMutableLiveData.postValue(null)
                    }

                })
        )
        return postMutableLiveData
    }

    fun uploadPicAnalysis(imageUrl: String?, bean: ScreenShotCategoryBean? = null): MutableLiveData<ScreenShotAnalysisResultBean> {
        val result = MutableLiveData<ScreenShotAnalysisResultBean>()

        // Each early exit still returns the LiveData with an error posted, so callers always
        // observe one outcome.
        if (imageUrl.isNullOrBlank()) {
            result.postValue(createErrorResult("图片解析失败，请重新上传图片"))
            return result
        }

        // 检查网络连接
        if (!isNetworkAvailable()) {
            result.postValue(createErrorResult(NETWORK_CONNECTION_ERROR_MESSAGE))
            return result
        }

        // Local paths are uploaded as a file; remote URLs are sent as the "img" parameter
        val image = if (imageUrl.contains("http")) imageUrl else ""
        val file = if (imageUrl.contains("http")) null else File(imageUrl)
        val requestParams = HashMap<String, Any>().apply {
            put("img", image)
            put("user_id", GlobalConfig.userBean?.userId ?: "")
            // user_xid is added only when it is non-blank. user_id is always present, falling back
            // to an empty string.
            GlobalConfig.userBean?.userXid?.takeIf { it.isNotBlank() }?.let {
                put("user_xid", it)
            }
            put("device_id", JsonUtils.getDevicesId())
            put("package_name", getPackageName())
            put("version_code", appVersionCode.toString())
            put("channel", AnalysisHelp.curChannel)
            put("category", if (ActivityManager.hasAliveActivity()) "app" else "")
            put("is_keyboard", false)
        }

        val uploadFile = if (file != null) {
            UploadFile().apply {
                mName = "file"
                mFileName = file.name
                mFile = file
            }
        } else {
            null
        }
        uploadRequest = UploadRequest("https://api.example/keyboard/screenshot/speech/v3", requestParams, false, uploadFile, object : UploadCallback {
            override fun onSuccess(imageJson: String?) {
                postAnalysisResult(imageJson, bean?.name ?: "", result)
            }

            override fun onError(error: UploadError?) {
                result.postValue(createErrorResult(describeUploadError(error)))
            }
        })

        // A dedicated client with 25-second connect, read and write timeouts is used for this
        // upload. Exceeding them surfaces through toUserMessage as the timeout message.
        val updateClient = NetClient.Builder()
            .connectTimeout(25, TimeUnit.SECONDS)
            .readTimeout(25, TimeUnit.SECONDS)
            .writeTimeout(25, TimeUnit.SECONDS)
            .build()

        // Failures thrown synchronously by execute are caught here; failures reported
        // asynchronously arrive through onError instead.
        try {
            uploadRequest?.let { request ->
                updateClient.execute(request)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            result.postValue(createErrorResult(toUserMessage(e)))
        }

        return result
    }

    companion object {
        const val NETWORK_CONNECTION_ERROR_MESSAGE = "网络连接失败，请重试"
        const val NETWORK_TIMEOUT_ERROR_MESSAGE = "网络请求超时，请重试"
    }
}
