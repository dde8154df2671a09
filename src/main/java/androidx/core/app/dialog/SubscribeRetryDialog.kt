/*
 * Shows a prompt after an unfinished purchase, offering close, contact support and retry. The
 * companion show allows one instance at a time through a shared volatile flag, which is set before
 * showing and cleared in both onDestroyView and onDismiss. Close and retry only record an action
 * and dismiss, and the matching listener runs later in onDismiss. Contact support calls its
 * listener at once and leaves the dialog open.
 */
package androidx.core.app.dialog

import android.content.DialogInterface
import androidx.core.app.datasupply.trace.TraceManager
import androidx.fragment.app.FragmentActivity
import com.ixrivio.base.dialog.AbstractFragmentDialog
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.DialogSubscribeRetryBinding

class SubscribeRetryDialog : AbstractFragmentDialog<DialogSubscribeRetryBinding>(
    false,
    false
) {
    override val layoutId: Int = R.layout.dialog_subscribe_retry

    var btnSureListener: () -> Unit = {}
    var btnCancelListener: () -> Unit = {}
    var closeListener: () -> Unit = {}

    /**
     * Pending outcome set by a click and read in onDismiss; it stays ACTION_NONE until close or
     * retry is tapped.
     */
    private var action: Int = ACTION_NONE

    companion object {
        private const val ACTION_NONE = 0
        private const val ACTION_CLOSE = 1
        private const val ACTION_RETRY = 2

        /**
         * Shared by every instance through the companion and only writable here, so callers can
         * read it but only the dialog's lifecycle changes it.
         */
        @Volatile
        var dialogShowing = false
            private set

        fun show(
            activity: FragmentActivity?,
            closeListener: () -> Unit,
            cancelListener: () -> Unit,
            btnSureListener: () -> Unit
        ): SubscribeRetryDialog? {
            if (activity != null && !activity.isFinishing && !dialogShowing) {
                val fm = activity.supportFragmentManager
                // Committing a fragment after state is saved throws IllegalStateException, so this
                // returns before the flag is set and leaves it false.
                if (fm.isStateSaved) return null
                // Set before showing so a second show call arriving before the first dialog
                // appears is rejected.
                dialogShowing = true
                val subscribeRetryDialog = SubscribeRetryDialog()
                subscribeRetryDialog.closeListener = closeListener
                subscribeRetryDialog.btnSureListener = btnSureListener
                subscribeRetryDialog.btnCancelListener = cancelListener
                subscribeRetryDialog.show(fm, "SubscribeRetryDialog")
                return subscribeRetryDialog
            }
            return null
        }
    }


    override fun initView() {
        TraceManager.trace("未完成购买弹窗")
        mDataBinding?.apply {
            tvAgree.text = "如您支付遇到问题，可联系客服为您处理"
            ivClose.setOnClickListener {
                TraceManager.trace("未完成购买弹窗", "关闭按钮", true)
                dismissWithAction(ACTION_CLOSE)
            }
            tvCancel.setOnClickListener {
                TraceManager.trace("未完成购买弹窗", "联系客服按钮", true)
                // No action is recorded and no dismissal happens, so support can be contacted
                // while the dialog stays up.
                btnCancelListener.invoke()
            }
            tvOk.setOnClickListener {
                dismissWithAction(ACTION_RETRY)
            }
        }
    }

    // Only the first action is kept; later clicks are ignored until the dialog is dismissed.
    private fun dismissWithAction(newAction: Int) {
        if (action != ACTION_NONE) return
        action = newAction
        disMissDialog()
    }

    override fun onDestroyView() {
        // Cleared here as well as in onDismiss, so the flag drops whichever of the two callbacks
        // runs.
        dialogShowing = false
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialogShowing = false
        // The action is copied and reset before dispatch; a dismissal that no button started finds
        // ACTION_NONE and invokes neither listener.
        val dismissAction = action
        action = ACTION_NONE
        when (dismissAction) {
            ACTION_RETRY -> btnSureListener.invoke()
            ACTION_CLOSE -> closeListener.invoke()
        }
    }
}
