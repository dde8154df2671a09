/*
 * Prompts the user to grant a permission when the screenshot service starts. show acts only when
 * the activity is present, not finishing, and its fragment manager has not saved state. In every
 * other case nothing is shown and the callback never runs. The open button dismisses the dialog
 * and then calls the settings callback; close only dismisses.
 */
package androidx.core.app.dialog

import androidx.fragment.app.FragmentActivity
import com.ixrivio.base.dialog.AbstractFragmentDialog
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.DialogScreenshotPermissionDeniedBinding

/**
 * 截图管家服务启动时提权弹窗
 */
class ScreenshotPermissionDeniedDialog :
    AbstractFragmentDialog<DialogScreenshotPermissionDeniedBinding>(false, false) {
    override val layoutId: Int = R.layout.dialog_screenshot_permission_denied

    /**
     * Defaults to a no-op; show always replaces it before the dialog appears.
     */
    private var openPermissionSettingsListener: () -> Unit = {}

    override fun initView() {
        mDataBinding?.apply {
            ivPermissionPromptClose.setOnClickListener {
                disMissDialog()
            }
            tvPermissionPromptOpen.setOnClickListener {
                disMissDialog()
                // Called after disMissDialog, so whatever the callback opens starts as the dialog
                // is dismissed.
                openPermissionSettingsListener()
            }
        }
    }

    companion object {

        fun show(activity: FragmentActivity?, openPermissionSettings: () -> Unit) {
            if (activity != null && !activity.isFinishing) {
                if (activity.supportFragmentManager.isStateSaved)
                    return
                val dialog = ScreenshotPermissionDeniedDialog()
                dialog.openPermissionSettingsListener = openPermissionSettings
                // The tag is the class's simple name, so the fragment can be found by class name.
                dialog.show(
                    activity.supportFragmentManager,
                    ScreenshotPermissionDeniedDialog::class.java.simpleName
                )
            }

        }
    }
}
