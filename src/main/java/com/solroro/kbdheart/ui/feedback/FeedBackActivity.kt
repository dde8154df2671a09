/*
 * Runs the feedback screen: the user picks one category, writes a description, may add an order
 * number, a contact and up to four photos, then submits. Configuration comes from a cached bean or
 * a fetch, and applyConfig sets the categories, the photo limit and the text limit, and selects
 * the first category. Picked photos live as paths in imagePaths, and refreshUploadList rebuilds
 * the grid items from them. On submit, each photo is uploaded separately and its result arrives
 * through its own LiveData. Once every upload has reported back, the JSON feedback is posted with
 * the collected URLs.
 */
package com.solroro.kbdheart.ui.feedback

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View

import androidx.core.app.datasupply.UserInfoManage
import androidx.core.app.datasupply.trace.TraceManager
import androidx.core.app.dialog.LoadingDialog
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixrivio.base.const_.JsonUtils
import com.ixrivio.base.network.AppHttp
import com.ixrivio.base.network.JsonRequest
import com.ixrivio.base.network.NetCallback
import com.ixrivio.base.network.NetClient
import com.ixrivio.base.network.NetException
import com.ixrivio.base.network.RequestCacheMode
import com.ixrivio.base.network.UploadCallback
import com.ixrivio.base.network.UploadError
import com.ixrivio.base.network.UploadFile
import com.ixrivio.base.network.UploadRequest
import com.ixrivio.base.utils.GsonUtil
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.isNullOrEmpty
import com.ixrivio.base.utils.logD
import com.ixrivio.base.viewmodel.BaseViewModel
import com.gyf.immersionbar.ImmersionBar
import com.solroro.kbdheart.bean.UploadFileResultBean
import com.solroro.kbdheart.extend.hideKeyBoard
import com.solroro.kbdheart.ui.WrapTakePhotoActivity
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ActivityFeedbackBinding

import java.io.File
import java.util.HashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import org.devio.takephoto.model.TResult
import org.json.JSONArray

class FeedBackActivity : WrapTakePhotoActivity<ActivityFeedbackBinding, BaseViewModel<*>>() {

    /**
     * Shared by reference with categoryAdapter, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private val categories = ArrayList<FeedbackConfigBean.FeedbackCategoryTabBean>()
    private val categoryAdapter by lazy {
        FeedbackQuestionTypeAdapter(categories)
    }

    /**
     * Derived list, rebuilt only by refreshUploadList from imagePaths plus an optional add tile.
     */
    private val uploadItems = ArrayList<FeedbackUploadBean>()
    private val uploadAdapter by lazy {
        FeedbackUploadAdapter(uploadItems)
    }

    /**
     * Local file paths in the order they were picked; this is the source the upload grid is built
     * from.
     */
    private val imagePaths = ArrayList<String>()
    /**
     * Default photo limit; config can lower it but never raise it above 4.
     */
    private var maxPhotos: Int = 4

    /**
     * Stays empty until a category is selected, and is sent as the category field.
     */
    private var selectedCategory: String = ""

    /**
     * Used only for the counter text; the actual length cap is the InputFilter set in applyConfig.
     */
    private var maxDescriptionLength: Int = 500


    override fun getLayoutId(): Int {
        // Sets dark status bar icons as a side effect of supplying the layout id.
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        return R.layout.activity_feedback
    }

    override fun initView() {
        TraceManager.trace("我的页面", "反馈投诉页面")

        initCategoryView()
        initUploadView()
        setListeners()
        // Runs last so the adapters and listeners already exist when applyConfig updates them.
        loadConfig()
    }

    private fun initCategoryView() {
        mDataBinding.recycleView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mDataBinding.recycleView.adapter = categoryAdapter
        // Single selection: tapping position 2 of four items leaves only index 2 selected, stores
        // its category and rebuilds the order input for it.
        categoryAdapter.setOnItemClickListener { _, _, position ->
            //只有单选
            categories.forEachIndexed { index, item ->
                item.isSelected = index == position
                if (index == position) {
                    selectedCategory = item.category ?: ""
                    updateOrderInput(item.isShowOrder, item.description)
                }
            }
            categoryAdapter.notifyDataSetChanged()
        }
    }

    private fun loadConfig() {
        // The cached config wins, and the network fetch happens only when no cache exists; a null
        // fetch result is ignored, so the screen keeps 4 photos, 500 characters and no categories.
        val cache = MMKVUtil.getInformation<FeedbackConfigBean>("key_mm_feedback_config", null)
        if (cache != null) applyConfig(cache) else UserInfoManage.getFeedbackConfig { it?.let(::applyConfig) }
    }

    private fun applyConfig(configBean: FeedbackConfigBean) {
        categories.clear()
        // A null category list leaves the list empty, so nothing is preselected below.
        configBean.categorys?.let { categories.addAll(it) }

        if (configBean.photoLimit > 0) {
            // For example, a limit of 6 becomes 4 and a limit of 2 stays 2; zero or a negative
            // value keeps the current limit.
            maxPhotos = configBean.photoLimit.coerceAtMost(4)
            refreshUploadList()
        }
        // 设置输入框最大长度
        if (configBean.descriptionLimit > 0) {
            // 设置 EditText 的最大长度
            val inputFilter = InputFilter.LengthFilter(configBean.descriptionLimit)
            // Replaces every filter on the field with this single length cap.
            mDataBinding.etFeedbackContent.filters = arrayOf(inputFilter)
            maxDescriptionLength = configBean.descriptionLimit
            // 更新字数统计
            mDataBinding.tvInputContentLength.text = "0/$maxDescriptionLength"
        } else {
            // 默认最大 500
            maxDescriptionLength = 500
            mDataBinding.tvInputContentLength.text = "0/$maxDescriptionLength"
        }
        //默认选中第0个
        if (categories.isNotEmpty()) {
            // Same effect as tapping the first tab, including clearing the order field.
            val item = categories[0]
            item.isSelected = true
            selectedCategory = item.category ?: ""
            updateOrderInput(item.isShowOrder, item.description)
        }
        categoryAdapter.notifyDataSetChanged()
    }

    /**
     * Shows or hides the order views and clears the order text, so a number typed for one category
     * is not sent with another.
     */
    private fun updateOrderInput(show: Boolean, hint: String?) {
        // GONE, not INVISIBLE, so the hidden order section takes no space.
        val orderVisibility = if (show) View.VISIBLE else View.GONE
        mDataBinding.tvOrderTitle.visibility = orderVisibility
        mDataBinding.rlOrderInput.visibility = orderVisibility
        mDataBinding.tvOrderHint.visibility = orderVisibility

        mDataBinding.tvOrderHint.text = hint
        mDataBinding.etOrder.setText("")
    }

    private fun initUploadView() {
        // Four columns, so four photos or three photos plus the add tile fill one row.
        mDataBinding.recycleViewUpload.layoutManager = GridLayoutManager(this, 4)
        mDataBinding.recycleViewUpload.adapter = uploadAdapter
        refreshUploadList()
        // The delete icon removes the path by value; remove drops only the first match, so a path
        // added twice needs two taps.
        uploadAdapter.setOnItemChildClickListener { _, _, position ->
            //删除图片
            uploadAdapter.getItem(position).imagePath?.let {
                imagePaths.remove(it)
                refreshUploadList()
            }
        }
        // Only the add tile (uploadType 0) opens the picker, one image per pick; taps on photo
        // tiles do nothing.
        uploadAdapter.setOnItemClickListener { _, _, position ->
            //添加图片
            val item = uploadAdapter.getItem(position)
            if (item.uploadType == 0) {
                hasPermissionRequestResult = false
                takePhoto?.onPickMultiple(1)
            }
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun takeSuccess(tResult: TResult) {
        super.takeSuccess(tResult)
        // Only the first returned image is used, and it is dropped when the path is blank or the
        // limit is reached.
        val path = tResult.images?.firstOrNull()?.originalPath
        if (!path.isNullOrBlank() && imagePaths.size < maxPhotos) {
            imagePaths.add(path)
            refreshUploadList()
        }
    }

    /**
     * With maxPhotos 4, three paths give three photo items plus the add tile; four paths give four
     * items and no add tile.
     */
    private fun refreshUploadList() {
        uploadItems.clear()
        // 只显示已选图片和添加图标，最多 maxPhotos 张图片，如果已满则不显示添加图标
        imagePaths.take(maxPhotos).forEach { path ->
            uploadItems.add(FeedbackUploadBean().apply {
                imagePath = path
                uploadType = 1
            })
        }
        if (imagePaths.size < maxPhotos) {
            uploadItems.add(FeedbackUploadBean().apply {
                uploadType = 0
            })
        }
        uploadAdapter.notifyDataSetChanged()
    }

    private fun setListeners() {
        mDataBinding.ivBack.setOnClickListener { finish() }
        mDataBinding.tvBtn.setOnClickListener {
            // Repeat taps that checkAntiShake flags for this view id are dropped, so one tap
            // starts one submission.
            if (checkAntiShake(it.id)) return@setOnClickListener
            submitFeedback()
        }
        //字数限制
        mDataBinding.etFeedbackContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val length = s?.length ?: 0
                mDataBinding.tvInputContentLength.text = "${length}/${maxDescriptionLength}"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // 点击空白处隐藏键盘
        mDataBinding.llRoot.setOnClickListener { hideKeyBoard(mDataBinding.etFeedbackContent) }
    }

    private fun submitFeedback() {
        // Only the description is required here; the order number and contact are sent as typed,
        // even when empty.
        if (isNullOrEmpty(mDataBinding.etFeedbackContent.text.toString())) {
            ToastUtils.showShort("反馈内容不能为空")
            return
        }

        val dialog = LoadingDialog.show(this, "提交中...")

        // Keeps only entries with a path, which leaves out the add tile.
        val uploadList = ArrayList<FeedbackUploadBean>()
        for (item in uploadItems) {
            if (!isNullOrEmpty(item.imagePath)) {
                uploadList.add(item)
            }
        }

        if (uploadList.isEmpty()) {
            // With no photos the post goes out at once, and img_urls is sent as an empty array.
            submitFeedback(null, dialog)
            return
        }

        // 批量上传，等待所有上传完成后提交
        val uploadCount = AtomicInteger(0)
        val imgUrls = ArrayList<String>()
        for (item in uploadList) {
            val liveData = uploadImage(item.imagePath!!)
            liveData.observe(this, Observer {
                uploadCount.incrementAndGet()
                it.imageUrl?.let { url -> imgUrls.add(url) }
                if (uploadCount.get() == uploadList.size) {
                    // 所有图片上传完成，提交反馈
                    submitFeedback(imgUrls, dialog)
                }
            })
        }
    }

    /**
     * The dialog is dismissed on any outcome, but the screen closes only on code 0; on failure it
     * stays open with the input kept.
     */
    private fun submitFeedback(imgUrls: ArrayList<String>?, dialog: LoadingDialog?) {
        postFeedback(
            selectedCategory,
            mDataBinding.etFeedbackContent.text.toString(),
            mDataBinding.etOrder.text.toString(),
            imgUrls,
            mDataBinding.etContact.text.toString()
        ) { code ->
            dialog?.disMissDialog()
            if (code == 0) {
                ToastUtils.showShort("反馈成功")
                finish()
            }
        }
    }

    private fun uploadImage(imagePath: String): MutableLiveData<UploadFileResultBean> {
        val liveData = MutableLiveData<UploadFileResultBean>()
        // For an empty path the returned LiveData never receives a value.
        if (isNullOrEmpty(imagePath)) return liveData
        val imgFile = File(imagePath)

        val uploadFile = UploadFile()
        // The multipart form field name the upload sends the image under.
        uploadFile.mName = "file"
        uploadFile.mFileName = imgFile.name
        uploadFile.mFile = imgFile
        val params = HashMap<String, Any>()
        val uploadCallback = object : UploadCallback {
            override fun onSuccess(data: String?) {
                // Success and error each post exactly one value, and that value is what the submit
                // counter relies on.
                liveData.postValue(parseUploadResult(data))
            }

            override fun onError(error: UploadError?) {
                logD("onError : ")
                liveData.postValue(UploadFileResultBean())
            }

        }
        val uploadRequest = UploadRequest(
            "https://service.example/keyboard/upload/img", null,
            true, uploadFile, uploadCallback
        )

        // Builds a new client for every upload, with a 15 second read timeout.
        val client = NetClient.Builder().readTimeout(15, TimeUnit.SECONDS).build()
        client.execute(uploadRequest)
        return liveData
    }

    /**
     * Accepts three reply shapes: a JSON object mapped onto the bean; text starting with "{" that
     * Gson cannot map, which is kept whole as the URL; or plain text with surrounding quotes
     * stripped. For example, a raw value of "a.png" wrapped in spaces and quotes becomes a.png. A
     * null or blank reply gives an empty bean.
     */
    private fun parseUploadResult(raw: String?): UploadFileResultBean {
        val text = raw?.trim()
        if (text.isNullOrBlank()) return UploadFileResultBean()

        return if (text.startsWith("{")) {
            runCatching {
                GsonUtil.getGson().fromJson(text, UploadFileResultBean::class.java)
            }.getOrNull() ?: UploadFileResultBean().apply {
                imageUrl = text
            }
        } else {
            UploadFileResultBean().apply {
                imageUrl = text.trim('"')
            }
        }
    }

    /**
     * 提交用户反馈
     *
     * @param category       问题分类 (required)
     * @param question       问题描述 (required)
     * @param order_no       订单号/撤诉时的令牌号 (optional)
     * @param img_urls       上传的图片URL列表 (optional)
     * @param contact        手机号/邮箱 (required)
     * @param callback       结果回调 0 成功，1 失败
     */
    private fun postFeedback(
        category: String?,
        question: String?,
        order_no: String?,
        img_urls: List<String>?,
        contact: String?,
        callback: ((Int) -> Unit)?
    ) {
        // Starts from the shared common parameters, and the feedback fields are added on top.
        val jsonObject = JsonUtils.getCommonParamJSONObject()
        jsonObject.put("category", category)
        jsonObject.put("question", question)
        // A null order number is sent as an empty string rather than being left out.
        jsonObject.put("order_no", order_no ?: "")
        val imgUrlsArray = JSONArray()
        // A null list still produces the key, holding an empty array.
        img_urls?.forEach { imgUrlsArray.put(it) }
        jsonObject.put("img_urls", imgUrlsArray)
        jsonObject.put("contact", contact)

        TraceManager.trace("我的页面", "反馈投诉_提交反馈", true)

        val request =
            AppHttp.post("https://service.example/keyboard/feedback/submit")
                .upJson("$jsonObject").cacheMode(RequestCacheMode.NO_CACHE)

        // Both completion paths report success, and only onError reports failure with code 1.
        request.execute(object : NetCallback<Int>() {
            override fun onCompleteOk() {
                callback?.invoke(0)//成功
            }

            override fun onSuccess(bean: Int?) {
                callback?.invoke(0)//成功
            }

            override fun onError(e: NetException) {
                logD("${e.code}${e.message}")
                callback?.invoke(1)//失败
            }
        })
    }

    companion object {

        /**
         * A null context starts nothing.
         */
        fun start(context: Context?) {
            if (context == null) return
            val starter = Intent(context, FeedBackActivity::class.java)
            context.startActivity(starter)
        }


    }

}
