/*
 * A permission explanation dialog with a title, a description and cancel/OK buttons, which neither
 * the back key nor outside taps can close. Callers use the companion show, which fills the fields
 * before showing the fragment. initView copies the fields into the binding and wires the buttons.
 * OK dismisses the dialog and then runs sureListener, while cancel only dismisses.
 */
package com.ixrivio.base.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ixrivio.base.R
import com.ixrivio.base.databinding.DialogPermissionExplainBinding
import com.ixrivio.base.utils.checkAntiShake

/**
 * 权限说明对话框
 */
class PermissionExplainDialog : AbstractFragmentDialog<DialogPermissionExplainBinding>(
    dismissOnBackPressed = false, dismissOnTouchOutside = false) {

    override val layoutId = R.layout.dialog_permission_explain

    private var title: String? = null

    private var description: String? = null

    /**
     * Starts as a no-op, but show always overwrites it with its argument, which may be null.
     */
    var sureListener: (() -> Unit)? = ::emptyAction

    companion object {
        private fun emptyAction() {}

        private fun onSureClick(dialog: PermissionExplainDialog, view: View) {
            // When checkAntiShake(view.id) returns true, the click is dropped: the dialog stays
            // and the listener does not run.
            if (checkAntiShake(view.id)) return
            // The dialog is dismissed before the listener runs.
            dialog.disMissDialog()
            dialog.sureListener?.invoke()
        }

        private fun onCancelClick(dialog: PermissionExplainDialog, view: View) {
            dialog.disMissDialog()
        }

        fun show(
            activity: FragmentActivity?,
            title: String? = null,
            description: String? = null,
            sureListener: (() -> Unit)? = null
        ) {
            // A null or finishing activity gets no dialog and no callback.
            if (activity == null || activity.isFinishing) {
                return
            }
            val dialog = PermissionExplainDialog().also { d ->
                d.title = title
                d.description = description
                d.sureListener = sureListener
            }
            // The tag names this fragment in the activity's fragment manager.
            dialog.show(activity.supportFragmentManager, "permissionExplainDialog")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog restored after rotation or process death has lost its texts and the caller's
        // listener, so it closes; the caller's button shows it again.
        if (savedInstanceState != null) disMissDialog()
    }

    override fun initView() {
        mDataBinding?.run {
            // A null title or description leaves that text view empty.
            tvTitle.text = title
            tvDescription.text = description
            tvCancelBtn.setOnClickListener { onCancelClick(this@PermissionExplainDialog, it) }
            tvOkBtn.setOnClickListener { onSureClick(this@PermissionExplainDialog, it) }
        }
    }
}
