/*
 * Shows a loading dialog that does not dim the background, with an optional description and an
 * optional white background. show returns the instance so the caller can dismiss it later, or null
 * when the activity is null or finishing.
 */
package com.ixrivio.swtkb.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ixrivio.base.dialog.AbstractFragmentDialog
import com.solroro.kbdheart.R
import com.solroro.kbdheart.databinding.DialogLoadingBinding

class LoadingDialog : AbstractFragmentDialog<DialogLoadingBinding>(
    isClickOutsizeDismiss = false, isBottom = false
) {

    override val layoutId = R.layout.dialog_loading

    var description : String? = null

    var showBgColor = false

    var showDescription = false

    override var isBackgroundDim = false

    companion object {

        /**
         * @param showBgColor : gives the dialog a white background and always shows the description
         */
        fun show(
            activity: FragmentActivity?,
            description: String? = null,
            showDescription: Boolean = false,
            showBgColor : Boolean = false,
        ): LoadingDialog? {
            if (activity == null) return null
            if (activity.isFinishing) return null
            val dialog = LoadingDialog().apply {
                this.description = description
                this.showBgColor = showBgColor
                this.showDescription = showDescription
            }
            // The dialog is added through the fragment manager's show call under a fixed tag.
            dialog.show(activity.supportFragmentManager, "DialogLoading")
            return dialog
        }
    }

    override fun initView() {
        mDataBinding?.run{
            loadingContainer.setBackgroundResource(if (showBgColor) R.color.white else R.color.transparent)
            // Either flag makes the description visible; for example, showBgColor = true with
            // showDescription = false still shows it.
            tvDescription.visibility = if ( showBgColor || showDescription ) View.VISIBLE else View.GONE
            // A null or empty description keeps the text the layout already sets.
            if (!description.isNullOrEmpty()) {
                tvDescription.text = description
            }
        }
    }
}
