/*
 * Base activity that connects the TakePhoto library to BaseActivity and shows a
 * permission-explanation banner. getTakePhoto lazily creates one TakePhotoImpl wrapped by
 * TakePhotoInvocationHandler, with this activity acting as both result listener and
 * InvokeListener. It applies gallery options once and compression on every call. onCreate,
 * onSaveInstanceState and onActivityResult pass their data through it. When invoke gets WAIT from
 * PermissionManager, it keeps the InvokeParam. onRequestPermissionsResult later passes that
 * parameter to PermissionManager and removes the banner. Subclasses override the take* callbacks,
 * getCropOptions, onTakePhotoCompress and getPermissionDes.
 */
package com.solroro.kbdheart.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.ixrivio.base.BaseActivity
import com.ixrivio.base.utils.dp2px
import com.ixrivio.base.utils.getScreenHeight
import com.ixrivio.base.utils.getScreenWidth
import com.ixrivio.base.viewmodel.BaseViewModel
import com.pelviro.kbdheart.R

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.CropOptions
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.LubanOptions
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.model.TakePhotoOptions
import org.devio.takephoto.permission.InvokeListener
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler

abstract class WrapTakePhotoActivity<VD : Any, VM : BaseViewModel<*>> : BaseActivity<VD, VM>(),
    TakePhoto.TakeResultListener,
    InvokeListener {

    /**
     * Set true once the banner is added and never cleared in this class, so the explanation shows
     * at most once per activity instance, even after removePermissionExplain.
     */
    private var permissionExplainShown = false
    /**
     * Reset to false in invoke when a request goes pending and set true after the first result is
     * handled, so repeated result callbacks are ignored until the next WAIT.
     */
    var hasPermissionRequestResult = false

    private var permissionExplainView: View? = null
    private var contentFrame: FrameLayout? = null

    /**
     * 显示提示某个权限使用原因
     *
     * @param title      标题
     * @param explain    使用原因
     */
    fun showPermissionExplain(title: String, explain: String) {
        try {
            if (permissionExplainShown) return
            if (explain.isBlank()) return
            // The banner is added as the last child of the window's content frame, so it draws
            // over the activity's layout.
            val content = (window.decorView as FrameLayout).findViewById(android.R.id.content) as FrameLayout
            contentFrame = content
            permissionExplainView = layoutInflater.inflate(R.layout.include_permission_explain, null)
            content.addView(permissionExplainView)
            val titleTv = permissionExplainView!!.findViewById(R.id.tv_title) as TextView
            val descriptionTv = permissionExplainView!!.findViewById(R.id.tv_description) as TextView
            titleTv.text = title
            // A non-blank description from the subclass replaces the explain text supplied by the
            // permission check.
            val permissionDes = getPermissionDes()
            //从界面里获取的描述信息优先级更高
            descriptionTv.text = (if (!permissionDes.isNullOrBlank()) permissionDes else explain)
            // The cast works because addView without explicit params gave the child the
            // FrameLayout's default LayoutParams, and the 40dp top margin moves the banner down
            // from the top edge.
            var contentLayoutParams = permissionExplainView!!.layoutParams as FrameLayout.LayoutParams
            contentLayoutParams.topMargin = 40.dp2px()
            permissionExplainView!!.layoutParams = contentLayoutParams
            permissionExplainShown = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var invokeParam: InvokeParam? = null
    @JvmField
    protected var takePhoto: TakePhoto? = null


    /**
     * 获取权限描述信息
     *
     * @return 返回权限描述信息
     */
    open fun getPermissionDes(): String? {
        return null
    }

    /**
     * 配置TakePhoto选项，使用自带相册
     */
    fun configureTakePhotoOptions(takePhoto: TakePhoto) {
        val builder = TakePhotoOptions.Builder()
        builder.setWithOwnGallery(true)
        takePhoto.setTakePhotoOptions(builder.create())
    }

    /**
     * 获取裁切文件的设置
     *
     * @return 新的裁切文件设置
     */
    open fun getCropOptions(): CropOptions? {
        val builder = CropOptions.Builder()
        // An 800 by 800 aspect gives a 1:1 square crop.
        builder.setAspectX(800).setAspectY(800)
        builder.setWithOwnCrop(true)
        return builder.create()
    }


    /**
     * 是否启用图片压缩功能
     *
     * @return true 启用 + false 禁用
     */
    open fun onTakePhotoCompress(): Boolean {
        return true
    }

    /**
     * 获取TakePhoto实例
     *
     * @return 实例对象
     */
    open fun getTakePhoto(): TakePhoto? {
        // Only the first call builds the instance, so the gallery options are applied once, and
        // lifecycle forwarding always reaches the same object.
        if (takePhoto == null) {
            takePhoto =
                TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
            configureTakePhotoOptions(takePhoto!!)
        }
        // Runs on every call, lifecycle forwarding included, so the screen size is read again and
        // compression is reapplied each time.
        if (onTakePhotoCompress()) applyCompressConfig(takePhoto!!)
        return takePhoto
    }

    override fun takeSuccess(result: TResult) {
        //拍照成功回调
    }

    override fun takeFail(result: TResult?, msg: String?) {
        //拍照失败回调
    }

    override fun takeCancel() {
        //拍照取消回调

    }

    override fun invoke(invokeParam: InvokeParam): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(
            TContextWrap.of(this),
            invokeParam.method
        ) { title, explain, _ ->
            showPermissionExplain(title!!, explain!!)
        }
        // WAIT means a system permission request is still open, so the parameter is stored here
        // for onRequestPermissionsResult to pass back to PermissionManager.
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
            hasPermissionRequestResult = false
        }
        return type!!
    }

    /**
     * 应用压缩配置
     */
    fun applyCompressConfig(takePhoto: TakePhoto) {
        // Compressed images are capped at the screen size, for example 1080 by 2340 on such a
        // screen, with a 100 KB size target.
        val windowWidth = getScreenWidth()
        val windowHeight = getScreenHeight()
        // 使用Luban压缩，RAW 指是否保存原始图，100kb = 0.1M
        val options: LubanOptions = LubanOptions.Builder()
            .setMaxHeight(windowHeight)
            .setMaxWidth(windowWidth)
            .setMaxSize(100)
            .create()
        val compressConfig = CompressConfig.ofLuban(options)
        compressConfig.enableReserveRaw(true)
        takePhoto.onEnableCompress(compressConfig, true)
    }

    /**
     * 移除权限说明UI
     */
    fun removePermissionExplain() {
        try {
            // Only removes the view, and because permissionExplainShown stays true, later calls to
            // showPermissionExplain do nothing.
            if (contentFrame != null) contentFrame!!.removeView(permissionExplainView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 结果码为 -100 时改为从相机拍照
        if (resultCode == -100) {
            // This result code is taken over to start a camera capture, so the library never sees
            // that activity result.
            getTakePhoto()?.onPickFromCapture()
        } else {
            getTakePhoto()!!.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // TakePhoto gets the saved state before the base activity's own setup runs.
        getTakePhoto()!!.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (!hasPermissionRequestResult) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
            // invokeParam is the one saved by the last WAIT from invoke, and it is null if no
            // request ever went pending.
            PermissionManager.handlePermissionsResult(this, type, invokeParam, this)

            // 移除权限说明视图
            removePermissionExplain()
            hasPermissionRequestResult = true
        }
    }

    open fun grantResultSuccess() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Lets TakePhoto store its in-progress state before the base class saves the rest.
        getTakePhoto()!!.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

}
