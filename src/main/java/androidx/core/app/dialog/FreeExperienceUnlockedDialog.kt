/*
 * Shows a promotional dialog, one at a time. It records which button ended it, and once it closes
 * it calls either the experience callback or the close callback. The companion show() refuses to
 * open while the shared dialogShowing flag is set, and it sets that flag itself. onDestroyView and
 * onDismiss both clear the flag. Both buttons go through dismissWithAction, which keeps only the
 * first action. onDismiss acts on the stored action and then resets it to ACTION_NONE.
 */
package androidx.core.app.dialog

import android.content.DialogInterface
import androidx.core.app.datasupply.trace.TraceManager
import androidx.fragment.app.FragmentActivity
import com.ixrivio.base.dialog.AbstractFragmentDialog
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.DialogFreeExperienceUnlockedBinding

class FreeExperienceUnlockedDialog :
    AbstractFragmentDialog<DialogFreeExperienceUnlockedBinding>(
        true,
        true
    ) {

    companion object {
        private const val ACTION_NONE = 0
        private const val ACTION_EXPERIENCE = 1
        private const val ACTION_CLOSE = 2

        @Volatile
        var dialogShowing = false
            private set

        fun show(
            activity: FragmentActivity?,
            closeListener: () -> Unit,
            experienceListener: () -> Unit
        ): FreeExperienceUnlockedDialog? {
            // Returns null and shows nothing when there is no usable activity or another instance
            // already holds the flag.
            if (activity == null || activity.isFinishing || activity.isDestroyed || dialogShowing) {
                return null
            }

            val fragmentManager = activity.supportFragmentManager
            // Once the host's state is saved, committing the show transaction would throw
            // IllegalStateException, so the call gives up and returns null.
            if (fragmentManager.isStateSaved) {
                return null
            }

            // The flag is raised before show() so that a second call made before this fragment
            // attaches is already rejected.
            dialogShowing = true
            val dialog = FreeExperienceUnlockedDialog().apply {
                this.closeListener = closeListener
                this.experienceListener = experienceListener
            }
            dialog.show(fragmentManager, "FreeExperienceUnlockedDialog")
            return dialog
        }
    }

    override val layoutId: Int = R.layout.dialog_free_experience_unlocked
    /**
     * Holds the button that ended the dialog. It stays ACTION_NONE when the dialog is dismissed
     * without any button press.
     */
    private var action = ACTION_NONE
    private var closeListener: () -> Unit = {}
    private var experienceListener: () -> Unit = {}

    override var dimAmount = 0.7f

    /**
     * The first press wins. If experience is tapped and then close is tapped before the dismissal
     * finishes, action stays ACTION_EXPERIENCE and only experienceListener runs.
     */
    private fun dismissWithAction(newAction: Int) {
        if (action != ACTION_NONE) {
            return
        }

        action = newAction
        disMissDialog()
    }

    override fun initView() {
        TraceManager.trace("免费体验提示弹窗")
        mDataBinding?.apply {
            tvExperience.setOnClickListener {
                TraceManager.trace("免费体验提示弹窗", "立即免费体验按钮", true)
                dismissWithAction(ACTION_EXPERIENCE)
            }
            ivClose.setOnClickListener {
                TraceManager.trace("免费体验提示弹窗", "关闭按钮", true)
                dismissWithAction(ACTION_CLOSE)
            }
        }
    }

    override fun onDestroyView() {
        // The flag is also cleared here, so it is released when the view is torn down, whichever
        // of the two callbacks runs first.
        dialogShowing = false
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialogShowing = false

        when (action) {
            ACTION_EXPERIENCE -> {
                experienceListener.invoke()
            }

            // A dismissal without any button press is treated like closing
            ACTION_NONE, ACTION_CLOSE -> {
                val currentActivity = activity
                // A close is reported only while the host activity is alive and not being
                // recreated. A dismissal caused by finishing or by a configuration change calls no
                // listener.
                val shouldNotifyClose =
                    currentActivity != null &&
                            !currentActivity.isFinishing &&
                            !currentActivity.isDestroyed &&
                            !currentActivity.isChangingConfigurations

                if (shouldNotifyClose) {
                    closeListener.invoke()
                }
            }
        }

        // Resetting the action lets a later dismissal of this instance start from ACTION_NONE
        // again.
        action = ACTION_NONE
    }
}
