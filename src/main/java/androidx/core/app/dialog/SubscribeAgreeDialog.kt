/*
 * Shows the subscription agreement text with clickable links and OK/cancel buttons. show sets the
 * content and the callbacks on a new instance before showing it, so initView reads them when it
 * builds the views. OK dismisses and then calls the required confirm callback. Cancel dismisses
 * and then calls the optional cancel callback. onDismiss runs the optional dismiss listener on any
 * dismissal and then clears it.
 */
package androidx.core.app.dialog

import android.content.DialogInterface
import android.text.method.LinkMovementMethod
import androidx.fragment.app.FragmentActivity
import com.ixrivio.base.dialog.AbstractFragmentDialog
import com.solroro.kbdheart.ui.subscribe.SubscribeViewModel
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.DialogSubscribeAgreeBinding

/**
 * 订阅相关协议弹窗
 */
class SubscribeAgreeDialog : AbstractFragmentDialog<DialogSubscribeAgreeBinding>(false, false) {
    override val layoutId: Int = R.layout.dialog_subscribe_agree

    ///方便复用，用户协议和隐私协议可能各种组合
    private var dealContent: String = ""
    /**
     * Required confirm action passed to show; the default no-op only applies if the dialog is
     * built some other way.
     */
    var btnSureListener: () -> Unit = {}
    var btnCancelListener: (() -> Unit)? = null
    var dismissListener: (() -> Unit)? = null

    override fun initView() {
        mDataBinding?.apply {
            // Without LinkMovementMethod, clickable spans in the text would not react to taps.
            tvAgree.movementMethod = LinkMovementMethod.getInstance()

            // Builds the link spans on tvAgree from dealContent; if show was not used, dealContent
            // stays an empty string.
            SubscribeViewModel().setDealSpan(tvAgree, dealContent)

            tvCancel.setOnClickListener {
                disMissDialog()
                btnCancelListener?.invoke()
            }

            tvOk.setOnClickListener {
                disMissDialog()
                btnSureListener()
            }
        }
    }

    /**
     * Reached on every dismissal path, including the OK and cancel buttons.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
        // Clearing the listener makes it run at most once per instance even if onDismiss fires
        // again.
        dismissListener = null
    }

    companion object {
        /**
         * @param dealContent 协议内容，用于生成可点击的协议链接
         */
        fun show(
            activity: FragmentActivity?,
            dealContent: String,
            cancelListener: (() -> Unit)? = null,
            dismissListener: (() -> Unit)? = null,
            btnSureListener: () -> Unit
        ) {
            if (activity == null || activity.isFinishing) {
                return
            }

            SubscribeAgreeDialog().apply {
                this.dealContent = dealContent
                this.btnSureListener = btnSureListener
                this.btnCancelListener = cancelListener
                this.dismissListener = dismissListener
            }.apply {
                show(activity.supportFragmentManager, "SubscribeAgreeDialog")
            }
        }
    }
}
