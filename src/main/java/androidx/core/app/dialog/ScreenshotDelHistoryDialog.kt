/*
 * Asks the user to confirm deleting the screenshot history. show builds the dialog, stores the
 * confirm callback and shows it under a fixed tag. It returns the dialog, or null when the
 * activity is missing or finishing. Confirm runs the callback and then dismisses; cancel only
 * dismisses.
 */
package androidx.core.app.dialog

import androidx.fragment.app.FragmentActivity
import com.ixrivio.base.dialog.AbstractFragmentDialog
import com.ixrivio.base.utils.checkAntiShake
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.DialogScreenshotHistoryDelBinding

/**
 * 截图管家 -- 删除历史记录弹窗
 */
class ScreenshotDelHistoryDialog : AbstractFragmentDialog<DialogScreenshotHistoryDelBinding>(
    false,
    false,
) {

    override val layoutId: Int = R.layout.dialog_screenshot_history_del

    /**
     * A no-op default keeps confirm harmless if no callback was set.
     */
    private var sureListener: () -> Unit = {}

    override fun initView() {
        mDataBinding?.apply {
            tvSure.setOnClickListener {
                // When checkAntiShake returns true for this view id, the click is dropped before
                // the delete callback runs.
                if (checkAntiShake(it.id)) return@setOnClickListener
                sureListener.invoke()
                disMissDialog()
            }
            tvCancel.setOnClickListener {
                disMissDialog()
            }
        }
    }

    /**
     * Overrides the base class to dim the screen behind the dialog.
     */
    override var isBackgroundDim: Boolean = true

    companion object {
        fun show(activity: FragmentActivity?, sureListener: () -> Unit): ScreenshotDelHistoryDialog? {
            if (activity == null || activity.isFinishing) {
                return null
            }
            val dialog = ScreenshotDelHistoryDialog().apply {
                this.sureListener = sureListener
            }
            dialog.show(activity.supportFragmentManager, "DialogLoading")
            return dialog
        }
    }
}
