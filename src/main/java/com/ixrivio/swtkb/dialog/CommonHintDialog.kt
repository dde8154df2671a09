/*
 * Shows a centered dialog with a title, an optional hint, a description and up to two buttons,
 * hiding each text view or button whose text is null or empty. show copies its options into the
 * properties, and initView reads them once to bind the views. Each button dismisses the dialog
 * before running its callback.
 */
package com.ixrivio.swtkb.dialog

import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ixrivio.base.dialog.AbstractFragmentDialog
import com.solroro.kbdheart.R
import com.solroro.kbdheart.databinding.DialogCommonHintBinding

class CommonHintDialog : AbstractFragmentDialog<DialogCommonHintBinding>(
    isClickOutsizeDismiss = false, isBottom = false,
) {

    /**
     * The default does nothing, but show always replaces it with its argument, which may be null.
     */
    var btnSureListener: (() -> Unit)? = { }
    var btmCancelListener: (() -> Unit)? = null
    var title: String? = null
    var hint: String? = null

    var description: String? = null

    var cancelBtnText: String? = null

    var sureBtnText: String? = null
    override val layoutId = R.layout.dialog_common_hint

    /**
     * true centers the description; false aligns it left.
     */
    var descriptionCenter = true

    /**
     * When true, the description is parsed as HTML before it is shown.
     */
    var descriptionUseHtml = false


    override fun initView() {
        mDataBinding?.run {
            tvCancelBtn.setOnClickListener {
                disMissDialog()
                btmCancelListener?.invoke()
            }
            tvOkBtn.setOnClickListener {
                disMissDialog()
                btnSureListener?.invoke()
            }
            tvTitle.text = title
            tvHint.text = hint
            if (hint.isNullOrEmpty()) {
                tvHint.visibility = View.GONE
            } else {
                tvHint.visibility = View.VISIBLE
            }
            tvOkBtn.text = sureBtnText
            // With no sureBtnText there is no OK button; for example show(activity, title = "x",
            // cancelBtnText = "Back") shows only the cancel button.
            if (sureBtnText.isNullOrEmpty()) {
                tvOkBtn.visibility = View.GONE
            } else {
                tvOkBtn.visibility = View.VISIBLE
            }
            tvCancelBtn.text = cancelBtnText
            if (cancelBtnText.isNullOrEmpty()) {
                tvCancelBtn.visibility = View.GONE
            } else {
                tvCancelBtn.visibility = View.VISIBLE
            }

            if (descriptionCenter) {
                tvDescription.gravity = Gravity.CENTER
            } else {
                tvDescription.gravity = Gravity.LEFT
            }
            if (descriptionUseHtml) {
                tvDescription.movementMethod = LinkMovementMethod.getInstance()
                tvDescription.text = Html.fromHtml(description)
            } else {
                // Link clicks are enabled in both branches.
                tvDescription.movementMethod = LinkMovementMethod.getInstance()
                tvDescription.text = description
            }

            // Both null counts as equal, so a dialog shown with neither a title nor a description
            // also hides the description view.
            if (title == description) {
                tvDescription.visibility = View.GONE
            }
        }
    }

    companion object {

        /**
         * @param btnSureListener: is action when click sure button
         * @param cancelListener: invoked when the cancel button is clicked, or right away if the dialog cannot be shown
        */
        fun show(
            activity: FragmentActivity?,
            title: String? = null,
            description: String? = null,
            hint: String? = null,
            cancelBtnText: String? = null,
            sureBtnText: String? = null,
            descriptionCenter: Boolean = true,
            descriptionUseHtml: Boolean = false,
            cancelListener: (() -> Unit)? = null,
            btnSureListener: (() -> Unit)? = null,
        ) {
            if (activity == null) return
            if (activity.isFinishing) return

            val dialog = CommonHintDialog().apply {
                this.btnSureListener = btnSureListener
                this.btmCancelListener = cancelListener
                this.title = title
                this.description = description
                this.hint = hint
                this.descriptionCenter = descriptionCenter
                this.descriptionUseHtml = descriptionUseHtml
                this.cancelBtnText = cancelBtnText
                this.sureBtnText = sureBtnText
            }

            // A commit after the state is saved would throw, so the dialog is skipped in that
            // case.
            if (!activity.supportFragmentManager.isStateSaved) {
                activity.supportFragmentManager
                    .beginTransaction()
                    .add(dialog, "commentHintDialog")
                    .commit()
            } else {
                cancelListener?.invoke()
            }
        }
    }

}
