/*
 * Uploads a screenshot, either a local file or an already hosted image URL, with a category id and
 * user and device fields, and passes the parsed analysis to a caller callback. uploadPicAnalysis
 * remembers the last local path and last URL. A category tap without a new image can then resend
 * the previous one, and a repeated URL is skipped. The uploading flag blocks overlapping requests:
 * it is raised just before the request is built and lowered in both upload callbacks. Those
 * callbacks also hide the PAG loading animation before parseResult maps the response code to the
 * callback or a toast.
 */
package com.garsafen.chat.service.model

import android.content.Context
import android.view.View
import com.ixrivio.base.analysis.AnalysisHelp
import com.ixrivio.base.const_.JsonUtils
import com.ixrivio.base.network.NetClient
import com.ixrivio.base.network.UploadCallback
import com.ixrivio.base.network.UploadError
import com.ixrivio.base.network.UploadFile
import com.ixrivio.base.network.UploadRequest
import com.ixrivio.base.utils.getAppVersionCode
import com.ixrivio.base.utils.getPackageName
import com.ixrivio.base.utils.GsonUtil
import com.ixrivio.base.utils.logD
import com.ixrivio.base.view.rounded.RoundedFrameLayout
import com.ixrivio.swtkb.datasupply.GlobalConfig
import com.ixrivio.swtkb.datasupply.trace.TraceManager
import com.garsafen.chat.bean.ScreenShotAnalysisResultBean
import com.garsafen.chat.bean.ScreenShotCategoryBean
import com.garsafen.chat.service.InputService
import com.garsafen.chat.utils.PAGUtil
import com.valmetia.imemodule.keyboard.InputView
import java.io.File
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.libpag.PAGView

class ScreenShotReplayModel(private val context: Context, private val inputService: InputService, private val kbView: InputView, private val loadingLayout: RoundedFrameLayout, private val loadingView: PAGView) {

    /**
     * Kept only as the request handed to NetClient; nothing here cancels it.
     */
    private var uploadRequest: UploadRequest? = null
    /**
     * True from just before the request is built until onSuccess or onError runs; while true, new
     * calls return at once.
     */
    private var uploading = false

    /**
     * A local path survives between calls so a later call with no image can upload the same file
     * again.
     */
    private var lastImagePath : String? =null
    /**
     * Updated only when a non-blank imgUrl reaches the network step, and used to skip resending
     * the same URL.
     */
    private var lastImageUrl: String?=null

    private fun hideLoading() {
        loadingLayout.visibility = View.GONE
        PAGUtil.clean(loadingView)
    }

    private fun showLoading() {
        loadingLayout.visibility = View.VISIBLE
        PAGUtil.loading(loadingView)
    }

    /**
     * 截图分析接口
     */
    fun uploadPicAnalysis(
        imgPath: String?, imgUrl: String?, clickUpload: Boolean = false,
        item: ScreenShotCategoryBean? = null,
        resultCallback: (ScreenShotAnalysisResultBean) -> Unit
    ) {
        // Without a category there is no id to send, so nothing happens.
        if(item == null) return
        val globalConfig = GlobalConfig

        if (globalConfig.checkLoginIntercept(context)) {
            return
        }

        if(uploading) return

        var image: UploadFile? = null
        var imageUrl: String? = imgUrl

        // Defaults to the previous local path. For example, with both arguments blank, a category
        // tap resends the last screenshot file.
        var imagePath = lastImagePath

        //若有图片
        if(!imgPath.isNullOrBlank() || !imgUrl.isNullOrBlank()){
            // Any new image resets the remembered path, including to null when only imgUrl is
            // given, so a remote URL is not overshadowed by an old file.
            lastImagePath = imgPath
            imagePath = imgPath
        }

        //图片本地地址
        if(!imagePath.isNullOrBlank()){
            image = UploadFile()
            val file = File(imagePath)
            image.mName = "file"
            image.mFileName = file.name
            image.mFile = file
            imageUrl = ""
        }

        // Neither a file nor a URL is available, so there is nothing to analyse.
        if(image == null && imageUrl.isNullOrBlank()){
            uploading = false
            return
        }

        //不为空，先判断是否是分类点击
        //若不是分类点击，判断图片地址是否与上次相同，若是则返回
        if(!clickUpload && imgPath == null){
            if (lastImageUrl == imgUrl) return
        }

        //判断使用次数是否已使用完,弹出会员开通页

        val screenShotFree: Int = globalConfig.userBean?.screenShotFree ?: 0
        // Non-VIP users need screenShotFree of at least 1. A missing user counts as 0 and is
        // blocked.
        if (!globalConfig.isVip() && screenShotFree <= 0) {
            inputService.showToast("您的免费次数已用完", onClick = { inputService.showVipView() })
            uploading = false
            return
        }

        showLoading()


        uploading = true
        // Stored only now, after every early return, so a URL rejected by quota can still be
        // retried later.
        if (!imgUrl.isNullOrBlank()) lastImageUrl = imgUrl

        //统计
        TraceManager.trace("截图帮回键盘页面", "截图帮回人设请求", true, item.name)


        val map: MutableMap<String, Any?> = hashMapOf()
        map["id"] = item.id
        map["img"] = imageUrl
        map["user_id"] = globalConfig.userBean?.userId
        map["user_xid"] = globalConfig.userBean?.userXid
        map["device_id"] = JsonUtils.getDevicesId()
        map["package_name"] = getPackageName()
        map["version_code"] = getAppVersionCode()
        map["os"] = "android"
        map["channel"] = AnalysisHelp.curChannel

        // Both callbacks clear uploading and hide the loading view before anything else, so a
        // parse failure cannot leave the keyboard stuck in loading.
        uploadRequest =
            UploadRequest("https://keyboard-api.example/keyboard/screenshot/speech", map, false, image,
                object : UploadCallback {
                    override fun onSuccess(imageJson: String) {
                        uploading = false
                        hideLoading()
                        parseResult(imageJson, item.name?:"", resultCallback)
                    }

                    override fun onError(error: UploadError?) {
                        uploading = false
                        hideLoading()
                        logD("onError : ")
                        inputService.showToast("网络异常，请稍后重试")
                    }
                })
        // A new client is built for each upload with a 25-second read timeout, longer than the
        // default, to allow for server-side analysis time.
        val netClient: NetClient = NetClient.Builder().readTimeout(25L, TimeUnit.SECONDS).build()

        uploadRequest?.let {
            netClient.execute(it)
        }

    }

    /**
     * 解析接口返回结果
     */
    fun parseResult(resultJson: String?, typeName: String, resultCallback: (ScreenShotAnalysisResultBean) -> Unit) {
        // An empty body counts as a parse failure, not a server error.
        if (resultJson.isNullOrBlank()) {
            inputService.showToast("解析失败")
            return
        }
        try {
            // 解析 JSON 字符串成 JSONObject
            val jsonObject = JSONObject(resultJson)

            // 获取 "code" 字段的值
            val code = jsonObject.optInt("code")

            // 如果 code 为 0，则获取 data 字段的值，并将其转换成 ResultBean 对象
            if (code == 0) {
                //统计
                TraceManager.trace("截图帮回键盘页面", "截图帮回人设答复", true, typeName)
                // The data field is read as a string and parsed by Gson. If it is absent or
                // malformed, the exception lands in the outer catch.
                val dataJson = jsonObject.optString("data")
                val resultBean = GsonUtil.getGson().fromJson<ScreenShotAnalysisResultBean>(
                    dataJson,
                    ScreenShotAnalysisResultBean::class.java
                )
                resultCallback.invoke(resultBean)
            } else {
                var msg:String?=""
                try {
                    msg = jsonObject.optString("msg")
                }catch (e:Exception){
                    e.printStackTrace()
                }


                // This default covers both 201 and 202. Each of those codes shows the message with
                // a tap action that opens the VIP view, while 1009 is silently ignored.
                if(msg.isNullOrBlank()) msg = "您的会员已到期，可进行续订会员继续使用"

                if (code == 201) {
                    inputService.showToast(msg, onClick = { inputService.showVipView() })
                }else
                if (code == 202) {
                    inputService.showToast(msg, onClick = { inputService.showVipView() })
                } else if (code == 1009) {
                } else {
                    // Other codes show the raw msg field, which may be empty.
                    val msg = jsonObject.optString("msg")
                    inputService.showToast(msg)
                }
            }
        } catch (e: Exception) {
            // Any JSON or Gson failure, including one thrown by the callback, ends in the same
            // parse-failure toast.
            inputService.showToast("解析失败")
            // 处理解析失败的情况
        }
    }
}
