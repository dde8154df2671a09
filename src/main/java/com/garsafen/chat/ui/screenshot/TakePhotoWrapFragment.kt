/*
 * Wires the TakePhoto image picker into the Fragment lifecycle and gives subclasses a view
 * binding, a view model and a one-time first-visible hook. getTakePhoto lazily builds a proxied
 * TakePhoto with this fragment as its InvokeListener, so permission checks pass through invoke().
 * onCreate, onSaveInstanceState, onActivityResult and permission results are forwarded to it, and
 * outcomes come back through takeSuccess, takeFail and takeCancel, which subclasses override.
 * While a permission request is waiting, an explanation banner sits over the activity content
 * until the grant result arrives.
 */
package com.garsafen.chat.ui.screenshot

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
import com.solroro.kbdheart.R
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
    TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Only getTakePhoto assigns this; other code should go through that method.
     */
    private var takePhoto: TakePhoto? = null
    /**
     * Stored when a permission check returns WAIT, then handed to
     * PermissionManager.handlePermissionsResult when the result arrives.
     */
    private var invokeParam: InvokeParam? = null
    private var rootView: View? = null
    /**
     * False only between a WAIT and the first permission result after it, so each waiting
     * request's result is handled once.
     */
    private var isGrantResult = false
    /**
     * Once true, later showPermissionExplain calls return early.
     */
    private var permissionExplainShow = false
    private var permissionExplainView: View? = null
    private var frameLayout: FrameLayout? = null
    /**
     * Set in onCreateView; reading it earlier throws, as with any lateinit. mViewModel is set in
     * onViewCreated.
     */
    lateinit var mDataBinding: V
    lateinit var mViewModel: VM

    /**
     * Subclasses return false to skip the compression setup in getTakePhoto.
     */
    open fun onTakePhotoCompress() = true
    open fun grantResultSuccess() {}
    abstract fun onFragmentFirstVisible()
    @LayoutRes
    abstract fun getLayoutId(): Int
    abstract fun createViewMode(): VM

    /**
     * Equal aspect values of 800 and 800 give a square crop, using the library's own crop screen.
     */
    open fun getCropOptions(): CropOptions? {
        val builder = CropOptions.Builder()
        builder.setAspectX(800).setAspectY(800)
        builder.setWithOwnCrop(true)
        return builder.create()
    }

    private fun configureTakePhoto(takePhoto: TakePhoto) {
        val builder = TakePhotoOptions.Builder()
        builder.setWithOwnGallery(true)
        takePhoto.setTakePhotoOptions(builder.create())
    }

    /**
     * Options and compression are reapplied on every call, not only on creation. Failures while
     * applying them are printed, and the instance is still returned.
     */
    fun getTakePhoto(): TakePhoto {
        if (takePhoto == null) {
            takePhoto =
                TakePhotoInvocationHandler.of(this)
                    .bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        try {
            configureTakePhoto(takePhoto!!)
            if (onTakePhotoCompress()) {
                enableCompress(takePhoto!!)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return takePhoto!!
    }

    private fun enableCompress(takePhoto: TakePhoto) {
        // The screen size bounds the compressed output dimensions, with a size limit of 150;
        // enableReserveRaw(true) keeps the raw file as well.
        val width = getScreenWidth()
        val height = getScreenHeight()
        val config = CompressConfig.ofLuban(
            LubanOptions.Builder()
                .setMaxHeight(height)
                .setMaxWidth(width)
                .setMaxSize(150)
                .create()
        )
        config.enableReserveRaw(true)
        takePhoto.onEnableCompress(config, true)
    }

    override fun takeCancel() {
        logD(resources.getString(org.devio.takephoto.R.string.msg_operation_canceled))
    }

    override fun takeFail(result: TResult?, msg: String) {
        logD("takeFail:$msg")
    }

    override fun takeSuccess(result: TResult) {
        logD("takeSuccess：${result.image.originalPath}")
    }

    /**
     * The callback shows the explanation banner. A WAIT result stores the call and clears
     * isGrantResult, so the next onRequestPermissionsResult is processed.
     */
    override fun invoke(invokeParam: InvokeParam): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(
            TContextWrap.of(this),
            invokeParam.method
        ) { title, description, _ ->
            showPermissionExplain(title, description)
        }
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
            isGrantResult = false
        }
        return type
    }

    private fun showPermissionExplain(title: String, description: String) {
        try {
            if (permissionExplainShow) {
                return
            }
            // A blank description suppresses the banner, yet the text shown below is a fixed
            // string, not this parameter.
            if (description.isBlank()) {
                return
            }
            activity?.let { activity ->
                activity.window?.let { window ->
                    window.decorView?.apply {
                        // The cast assumes the decor view is a FrameLayout; if it is not, the
                        // catch below absorbs the error and no banner appears.
                        frameLayout = (this as FrameLayout).findViewById(android.R.id.content)
                        permissionExplainView =
                            layoutInflater.inflate(R.layout.include_permission_explain, null)
                        frameLayout!!.addView(permissionExplainView)
                        permissionExplainView!!.run {
                            val tvTitle: TextView = findViewById(R.id.tv_title)
                            val tvDescription: TextView = findViewById(R.id.tv_description)
                            tvTitle.text = title
                            tvDescription.text = "存储、相机、照片/媒体权限：用户选择相册图片、使用相机拍照等，便于使用截图回复功能"
                            val params = layoutParams as FrameLayout.LayoutParams
                            // Pushes the banner 40dp down from the top of the content area.
                            params.topMargin = 40.dp2px()
                            this.layoutParams = params
                        }
                        permissionExplainShow = true
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun removePermissionExplain() {
        try {
            // Safe-call makes this a no-op when no banner was ever added.
            frameLayout?.removeView(permissionExplainView)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A resultCode of -100 restarts camera capture instead of forwarding the result to
        // TakePhoto.
        if (resultCode == -100) {
            getTakePhoto().onPickFromCapture()
        } else {
            getTakePhoto().onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // TakePhoto gets the saved state before super.onCreate runs.
        getTakePhoto().onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The root view is cached, so later onCreateView calls return the same view and binding.
        // getLayoutId's return value is discarded here, and BindingReflection builds the binding.
        if (rootView == null) {
            getLayoutId()
            mDataBinding = BindingReflection.inflate(this, inflater, container)
            rootView = BindingReflection.root(mDataBinding)
        }
        return rootView
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val type =
            PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result after a WAIT is passed on, and the banner is removed at that
        // point.
        if (!isGrantResult) {
            activity?.let {
                PermissionManager.handlePermissionsResult(
                    it,
                    type,
                    invokeParam,
                    this
                )
            }
            removePermissionExplain()
            isGrantResult = true
        }
    }

    /**
     * Cleared after the first onResume that finds the fragment not hidden, so
     * onFragmentFirstVisible runs at most once per instance.
     */
    private var firstVisible = true
    override fun onResume() {
        super.onResume()
        if (firstVisible && !isHidden) {
            onFragmentFirstVisible()
            firstVisible = false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Lets TakePhoto write its state into the bundle before the fragment saves its own.
        getTakePhoto().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
    }

    private fun initViewModel() {
        // Runs on every onViewCreated, so a recreated view gets a fresh view model.
        mViewModel = createViewMode()
    }
}
