/*
 * Base fragment that combines reflected view binding, a view model and the TakePhoto picker
 * library with a runtime-permission flow. The TakePhoto instance is created lazily behind a
 * permission-checking proxy, restored in onCreate, saved in onSaveInstanceState and given each
 * activity result. When a permission request must wait, invoke keeps its parameters and shows an
 * explanation panel over the activity content. onRequestPermissionsResult then hands the outcome
 * back once and removes the panel. Subclasses supply the view model and the first-visible hook,
 * and override the take* callbacks to receive images.
 */
package com.solroro.kbdheart.ui.screenshot

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.ixrivio.base.BindingReflection
import com.ixrivio.base.utils.dp2px
import com.ixrivio.base.utils.getScreenHeight
import com.ixrivio.base.utils.getScreenWidth
import com.ixrivio.base.utils.logD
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

abstract class TakePhotoWrapFragment<V : Any, VM : BaseViewModel<*>> : Fragment(),
    TakePhoto.TakeResultListener,
    InvokeListener {

    /**
     * Assigned in onCreateView from the generic binding type V, so reading it before the first
     * onCreateView throws.
     */
    lateinit var mDataBinding: V
    /**
     * Only assigned in onViewCreated, so it cannot be used from onCreate or onCreateView.
     */
    lateinit var mViewModel: VM
    @JvmField
    protected var takePhoto: TakePhoto? = null
    /**
     * Parameters of the call that is waiting for a permission answer; they are passed back to
     * PermissionManager when the answer arrives.
     */
    private var invokeParam: InvokeParam? = null
    private var mRootView: View? = null
    /**
     * Set false when a request starts waiting and true once its result is handled, so one answer
     * is forwarded at most once.
     */
    private var permissionResultDelivered = false
    private var permissionExplainView: View? = null
    private var permissionPanelParent: FrameLayout? = null
    /**
     * Subclasses return false to skip the compression setup in getTakePhoto.
     */
    open fun onTakePhotoCompress(): Boolean {
        return true
    }

    open fun grantResultSuccess() {

    }

    /**
     * The proxy calls this before a TakePhoto action; when permissions are missing,
     * PermissionManager reports WAIT, and its explanation callback opens the panel.
     */
    override fun invoke(invokeParam: InvokeParam): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(
            TContextWrap.of(this),
            invokeParam.getMethod(),
        ) { title, description, i ->
            showPermissionExplain(title, description)
        }
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
            permissionResultDelivered = false
        }
        // The non-null assertion throws if PermissionManager returns no type.
        return type!!
    }

    /**
     * The proxy is built once, binding a TakePhotoImpl that uses this fragment as both host and
     * result listener, but options and compression are reapplied on every call.
     */
    fun getTakePhoto(): TakePhoto {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this).bind(
                TakePhotoImpl(
                    this,
                    this
                )
            ) as TakePhoto
        }
        // Configuration errors are printed and swallowed, so the instance is still returned.
        try {
            takePhoto!!.configureTakePhoto()
            if (onTakePhotoCompress()) {
                takePhoto!!.enableCompress()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return takePhoto as TakePhoto
    }

    /**
     *    设置参数
     */
    private fun TakePhoto.configureTakePhoto() {
        val builder = TakePhotoOptions.Builder()
        builder.setWithOwnGallery(true)  // 使用自带相册
        setTakePhotoOptions(builder.create())
    }

    /**
     *  设置图片压缩参数
     */
    private fun TakePhoto.enableCompress() {
        // 图片最大size
        val maxSize = 150
        //压缩边长
        val width: Int = getScreenWidth()
        val height: Int = getScreenHeight()
        // Output is limited to the screen width and height, with 150 as the size cap passed to
        // Luban.
        val luban: CompressConfig = CompressConfig.ofLuban(
            LubanOptions.Builder()
                .setMaxHeight(height)
                .setMaxWidth(width)
                .setMaxSize(maxSize)
                .create()
        )
        luban.enableReserveRaw(true)
        onEnableCompress(luban, true)
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun createViewMode(): VM

    abstract fun onFragmentFirstVisible()

    private fun initViewModel() {
        this.mViewModel = createViewMode()
    }

    private var permissionExplainShown = false

    /**
     * Shows at most once per fragment instance, because permissionExplainShown is not cleared
     * here, and never for a blank description.
     */
    private fun showPermissionExplain(title: String, description: String) {
        try {
            if (permissionExplainShown) return
            if (description.isBlank()) {
                return
            }

            // The cast assumes the decor view is a FrameLayout; any failure while building the
            // panel is caught and only printed.
            val decorView = activity?.window?.decorView ?: return
            // 获取activity 的根view, 即系统预留的内容展示区域
            permissionPanelParent = (decorView as FrameLayout).findViewById(android.R.id.content)
            // 加入到顶部面板内
            permissionExplainView = layoutInflater.inflate(R.layout.include_permission_explain, null)
            // The view is inflated without a parent, so it has no layout params until it is added;
            // adding it first lets the FrameLayout.LayoutParams cast below succeed.
            permissionPanelParent!!.addView(permissionExplainView)

            val tvTitle = permissionExplainView!!.findViewById<TextView>(R.id.tv_title)
            val tvDescription = permissionExplainView!!.findViewById<TextView>(R.id.tv_description)

            tvTitle.text = title
            // The passed description only decides whether the panel appears; the text shown is
            // always this fixed string.
            tvDescription.text = "存储、相机、照片/媒体权限：用户选择相册图片、使用相机拍照等，便于使用截图回复功能"
            val layoutParams = permissionExplainView!!.layoutParams as FrameLayout.LayoutParams
            layoutParams.topMargin = 40.dp2px()
            permissionExplainView!!.layoutParams = layoutParams

            permissionExplainShown = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun removePermissionExplainPanel() {
        try {
            permissionPanelParent?.removeView(permissionExplainView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An 800 by 800 aspect gives a square crop done in the library's own crop screen; subclasses
     * may override this or return null.
     */
    open fun getCropOptions(): CropOptions? {
        val builder = CropOptions.Builder()
        builder.setAspectX(800).setAspectY(800)
        builder.setWithOwnCrop(true)
        return builder.create()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result code of -100 restarts capture through onPickFromCapture instead of being passed
        // to TakePhoto.
        if (resultCode == -100) {
            getTakePhoto().onPickFromCapture();
        } else {
            getTakePhoto().onActivityResult(
                requestCode,
                resultCode,
                data
            )
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // TakePhoto restores its own saved state from the bundle before the fragment's restore
        // runs.
        getTakePhoto().onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root view is kept across view recreation, so later calls reuse the same binding
        // instead of inflating again.
        if (mRootView == null) {
            getLayoutId()
            mDataBinding = BindingReflection.inflate<V>(this, inflater, container)
            mRootView = BindingReflection.root(mDataBinding)
        }
        return mRootView
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode, permissions, grantResults
        )

        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Later results for the same request are ignored; the outcome goes through the host
        // activity, and the panel is removed even when no activity is attached.
        if (!permissionResultDelivered) {
            activity?.apply {
                PermissionManager.handlePermissionsResult(this, type, invokeParam, this@TakePhotoWrapFragment)
            }
            removePermissionExplainPanel()
            permissionResultDelivered = true
        }
    }

    /**
     * If the fragment is hidden on its first resume, the flag stays true and the hook fires on a
     * later resume while shown.
     */
    private var isFirstVisible = true
    override fun onResume() {
        super.onResume()
        if (isFirstVisible && !isHidden) {
            onFragmentFirstVisible()
            isFirstVisible = false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        getTakePhoto().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new view model is created each time the view is created.
        initViewModel()
    }

    /**
     * The default take* callbacks only log; subclasses override takeSuccess to use result.image.
     */
    override fun takeCancel() {
        logD(resources.getString(org.devio.takephoto.R.string.msg_operation_canceled))
    }

    // takePhoto 获取图片
    override fun takeFail(result: TResult?, msg: String) {
        logD("takeFail:$msg")
    }

    override fun takeSuccess(result: TResult) {
        logD("takeSuccess：" + result.image.originalPath)
    }
}
