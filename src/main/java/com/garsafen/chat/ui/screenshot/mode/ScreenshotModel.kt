/*
 * Calls two screenshot endpoints and returns LiveData at once, which callbacks fill later.
 * uploadPicAnalysis sends either a local image as a multipart file or a remote address as a
 * parameter. It then passes the response text to postAnalysisResult, which turns it into a result
 * bean or an error bean by response code. loadCategory fetches the category list and also copies
 * it into GlobalConfig. The latest upload request is kept so that cleanRequest can cancel it
 * before the base cleanup runs.
 */
package com.garsafen.chat.ui.screenshot.mode

import androidx.lifecycle.MutableLiveData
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
import com.ixrivio.base.utils.appVersionCode
import com.ixrivio.base.utils.GsonUtil
import com.ixrivio.base.utils.packageName
import com.ixrivio.swtkb.datasupply.GlobalConfig
import com.ixrivio.swtkb.datasupply.trace.TraceManager
import com.garsafen.chat.bean.ScreenShotAnalysisResultBean
import com.garsafen.chat.bean.ScreenShotCategoryBean
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class ScreenshotModel : BaseModel() {
    /**
     * Holds only the most recent upload; a second call replaces this reference, so cleanRequest
     * cancels only that one.
     */
    private var uploadRequest: UploadRequest? = null
    /**
     * 上传图片，并获取图片解析结果
     */
    fun uploadPicAnalysis(
        imageUrl: String?,
        bean: ScreenShotCategoryBean
    ): MutableLiveData<ScreenShotAnalysisResultBean> {
        val result = MutableLiveData<ScreenShotAnalysisResultBean>()
        // A null or blank path posts an error bean with no network call; postValue delivers it
        // later, after the caller already holds the LiveData.
        if (imageUrl.isNullOrBlank()) {
            result.postValue(
                ScreenShotAnalysisResultBean(
                    imgUrl = null,
                    userXid = "",
                    msg = "图片解析失败，请重新上传图片"
                )
            )
            return result
        }
        val url = "https://api.example/keyboard/screenshot/speech"
        var file: UploadFile? = null
        var httpPicUrl = imageUrl
        // A path without "http" is treated as a local file: it is attached under form field "file"
        // and img is sent empty, so the image goes either as a file or as an address, never as
        // both.
        if (!imageUrl.contains("http")) {
            val imageFile = File(imageUrl)
            file = UploadFile()
            file.mName = "file"
            file.mFileName = imageFile.name
            file.mFile = imageFile
            httpPicUrl = ""
        }

        val params = HashMap<String, Any?>()
        params["id"] = bean.id
        params["img"] = httpPicUrl
        params["user_id"] = GlobalConfig.userBean?.userId
        params["user_xid"] = GlobalConfig.userBean?.userXid
        params["device_id"] = JsonUtils.getDevicesId()
        params["package_name"] = packageName
        params["version_code"] = appVersionCode
        params["os"] = "android"
        params["channel"] = AnalysisHelp.curChannel
        params["category"] = "app"

        uploadRequest = UploadRequest(
            url, params, false, file,
            object : UploadCallback() {
                override fun onSuccess(imageJson: String?) {
                    // A missing category name becomes an empty string for the trace label.
                    postAnalysisResult(imageJson, bean.name ?: "", result)
                }

                override fun onError(error: UploadError) {
                    result.postValue(
                        ScreenShotAnalysisResultBean(
                            imgUrl = null,
                            userXid = "",
                            msg = "数据出错"
                        )
                    )
                }
            }
        )
        // Each upload builds its own client with a 25-second read timeout.
        val netClient = NetClient.Builder()
            .readTimeout(25, TimeUnit.SECONDS)
            .build()
        // Exceptions thrown while starting the request are only printed, and the LiveData then
        // gets a value only if a callback fires.
        try {
            uploadRequest?.run {
                netClient.execute(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Posts one value per response body, except for code 1009, which posts nothing, so observers
     * see no update for it.
     */
    fun postAnalysisResult(
        resultJson: String?,
        categoryName: String?,
        liveData: MutableLiveData<ScreenShotAnalysisResultBean>
    ) {
        if (resultJson.isNullOrBlank()) {
            liveData.postValue(
                ScreenShotAnalysisResultBean(
                    imgUrl = null,
                    userXid = "",
                    msg = "数据出错",
                )
            )
            return
        }

        try {
            val jobj = JSONObject(resultJson)
            // optInt returns 0 when code is absent, so a body without a code takes the success
            // branch.
            val code = jobj.optInt("code")
            when (code) {
                0 -> {
                    TraceManager.trace("截图帮回键盘页面", "截图帮回人设答复", true, categoryName)
                    // A missing data field gives an empty string, and Gson parses that to null, so
                    // null is posted.
                    val data = jobj.optString("data")
                    val bean = GsonUtil.gson.fromJson(
                        data,
                        ScreenShotAnalysisResultBean::class.java
                    )
                    liveData.postValue(bean)
                }

                // Both codes post a fixed membership-expiry message and carry the code.
                201, 202 -> {
                    val msg = "您的会员已到期，可进行续订会员继续使用"
                    liveData.postValue(
                        ScreenShotAnalysisResultBean(
                            imgUrl = null,
                            userXid = "",
                            code = code,
                            msg = msg,
                        )
                    )
                }

                // 1009 不回传结果
                1009 -> {
                }

                else -> {
                    // Any other code passes the server's msg through, and optString gives an empty
                    // string when msg is absent.
                    val msg = jobj.optString("msg")
                    liveData.postValue(
                        ScreenShotAnalysisResultBean(
                            imgUrl = null,
                            userXid = "",
                            code = code,
                            msg = msg,
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Malformed JSON or a Gson failure ends here and posts the generic error bean with no
            // code.
            liveData.postValue(
                ScreenShotAnalysisResultBean(
                    imgUrl = null,
                    userXid = "",
                    msg = "数据出错",
                )
            )
        }
    }

    /**
     * Cancels the pending upload first, then runs the base implementation.
     */
    override fun cleanRequest() {
        uploadRequest?.cancel()
        super.cleanRequest()
    }

    /**
     * On success, the list is posted and replaces the contents of
     * GlobalConfig.screenShotCategoryList. An error posts null, while a null success body posts
     * nothing and leaves the global list unchanged.
     */
    fun loadCategory(): MutableLiveData<ArrayList<ScreenShotCategoryBean>> {
        val result = MutableLiveData<ArrayList<ScreenShotCategoryBean>>()
        val params = JsonUtils.getCommonParamJSONObject()

        addRequest(
            AppHttp.post("https://api.example/keyboard/screenshot/info")
                .upJson(params.toString())
                .execute(object : NetCallback<ArrayList<ScreenShotCategoryBean>>() {
                    override fun onError(e: NetException) {
                        result.postValue(null)
                    }

                    override fun onSuccess(bean: ArrayList<ScreenShotCategoryBean>?) {
                        if (bean != null) {
                            GlobalConfig.screenShotCategoryList.clear()
                            GlobalConfig.screenShotCategoryList.addAll(bean)
                            result.postValue(bean)
                        }
                    }
                })
        )
        return result
    }
}
