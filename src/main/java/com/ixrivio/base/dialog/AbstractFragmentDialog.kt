/*
 * Base for full-screen dialog fragments whose content is a binding of type T, created by
 * BindingReflection.inflate in onCreateView and wrapped in a RelativeLayout that fills the window.
 * onCreate picks the theme from isBackgroundDim. onStart sizes the window to the screen width and
 * full height, with the chosen animation and dim. onViewCreated wires outside-tap and back-key
 * handling from the two dismiss flags. Subclasses supply layoutId and initView, which runs after
 * the binding is set, and both dismiss helpers do nothing unless the fragment is added and not
 * detached.
 */
package com.ixrivio.base.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import com.ixrivio.base.BindingReflection
import com.ixrivio.base.R
import com.gyf.immersionbar.ImmersionBar

/**
 * Implements OnKeyListener so the dialog can register this instance as its key listener in
 * onViewCreated.
 */
abstract class AbstractFragmentDialog<T> : DialogFragment, DialogInterface.OnKeyListener {
    private var mContext: Context? = null
    /**
     * Null until onCreateView assigns it.
     */
    var mBinding: T? = null

    // 点击外部是否可消失
    var dismissOnTouchOutside = true

    // 返回键是否可消失
    var dismissOnBackPressed = true

    // 获取T
    val mDataBinding: T?
        get() = mBinding

    private var rootView: View? = null

    // 默认为深色背景,通过此标记更容易理解
    open var isBackgroundDim = true

    /**
     * Passed to the window's setDimAmount in onStart.
     */
    open var dimAmount = 0.7f

    // 动画
    open var animType = FragmentDialogAnimType.FADE_IN

    // 根据isBackgroundDim设置背景样式
    private val backgroundStyleRes: Int
        get() = if (isBackgroundDim) R.style.BaseFkDialogStyle else R.style.BaseFkDialogNoBackground

    // 设置进出动画
    private val animStyleRes: Int
        get() {
            // Any type not listed here, FADE_IN included, gets the fade animation.
            return when (animType) {
                FragmentDialogAnimType.LEFT_IN -> R.style.BaseFkDialogLeftInAnim
                FragmentDialogAnimType.TOP_IN -> R.style.BaseFkDialogTopInAnim
                FragmentDialogAnimType.RIGHT_IN -> R.style.BaseFkDialogRightInAnim
                FragmentDialogAnimType.BOTTOM_IN -> R.style.BaseFkDialogBottomInAnim
                else -> R.style.BaseFkDialogFadeInAnim
            }
        }

    /**
     * 设置布局
     */
    abstract val layoutId: Int

    constructor() : super()

    /**
     * @param dismissOnBackPressed 返回按钮
     * @param dismissOnTouchOutside 点击外部
     */
    constructor(dismissOnBackPressed: Boolean, dismissOnTouchOutside: Boolean) : super() {
        this.dismissOnBackPressed = dismissOnBackPressed
        this.dismissOnTouchOutside = dismissOnTouchOutside
    }

    fun disMissDialog() {
        // Returns early when the fragment is not added or is detached, so dismissing a dialog that
        // is not showing does nothing.
        if (!this.isAdded || this.isDetached) {
            return
        }
        try {
            // Allowing state loss lets this run even after the host has saved its state; any
            // exception is only printed.
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun disMissDialogNow() {
        if (!this.isAdded || this.isDetached) {
            return
        }
        try {
            // Closes the Dialog itself first, then removes the fragment; if either call throws, it
            // falls back to disMissDialog.
            dialog?.dismiss()
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            disMissDialog()
        }
    }

    //初始化
    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 自定义主题
        setStyle(STYLE_NO_TITLE, backgroundStyleRes)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Colours the navigation bar white only on devices that have one.
        if (ImmersionBar.hasNavigationBar(requireContext())) {
            ImmersionBar.with(this).navigationBarColor(R.color.base_white).init()
        }
        mBinding = BindingReflection.inflate(this, inflater, container)
        mBinding?.run {
            // rootView stays null when the binding is null.
            rootView = BindingReflection.root(this)
        }
        // view容器
        val rlRoot = RelativeLayout(context)
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rlRoot.layoutParams = params
        rlRoot.addView(rootView, params)
        // The wrapper fills the window, so when dismissOnTouchOutside is true, any tap that
        // reaches the wrapper dismisses the dialog.
        if (dismissOnTouchOutside) {
            rlRoot.setOnClickListener(::dismissOnClick)
        }
        //初始化
        initView()
        return rlRoot
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    // 返回键监听
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // For the back key, returning true consumes the event and keeps the dialog open. When
        // dismissOnBackPressed is true it returns false, so default handling closes the dialog
        // after onBackPressDismissBefore. Other keys always return false.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (dismissOnBackPressed) {
                onBackPressDismissBefore()
            }
            !dismissOnBackPressed
        } else false
    }

    override fun onStart() {
        super.onStart()

        mContext = context
        mContext?.run {
            val screenWidthPx = resources.displayMetrics.widthPixels

            // Throws if the dialog or its window is null; the width is the screen width in pixels,
            // e.g. 1080, and the height matches the parent.
            dialog!!.window!!.apply {
                val layoutParams = attributes
                setGravity(Gravity.CENTER)
                layoutParams.windowAnimations = animStyleRes
                layoutParams.width = screenWidthPx
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
                setDimAmount(dimAmount)
                attributes = layoutParams
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.run {
            //初始化的数据
            // 点击外部区域是否可关闭
            setCanceledOnTouchOutside(dismissOnTouchOutside)
            // Makes back-key handling go through onKey, which follows dismissOnBackPressed.
            setOnKeyListener(this@AbstractFragmentDialog)
        }
    }

    /**
     * Empty; called from onKey before a back-key dismissal.
     */
    fun onBackPressDismissBefore() {
    }

    // 点击关闭
    private fun dismissOnClick(view: View) {
        disMissDialog()
    }
}
