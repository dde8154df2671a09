/*
 * Shows a loading dialog without background dimming. The caller chooses a white or transparent
 * backdrop and optional description text through show(). Those choices are stored on the fragment
 * before it is shown, and initView applies them to the bound views.
 */
package androidx.core.app.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ixrivio.base.dialog.AbstractFragmentDialog
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.DialogLoadingBinding

class LoadingDialog : AbstractFragmentDialog<DialogLoadingBinding>(false, false) {

    override val layoutId = R.layout.dialog_loading

    private var mDescription: String? = null

    private var showDescription = false
    private var showBgColor = false
    override var isBackgroundDim = false


    companion object {
        fun show(
            activity: FragmentActivity?,
            description: String? = null,
            showDescription: Boolean = false,
            showBgColor: Boolean = false
        ): LoadingDialog? {
            // Only a null or finishing activity is rejected. No check stops a second loading
            // dialog from being added.
            if (activity == null || activity.isFinishing) return null
            val dialog = LoadingDialog()
            // These fields must be set before show(), because initView reads them when the view is
            // built.
            dialog.mDescription = description
            dialog.showBgColor = showBgColor
            dialog.showDescription = showDescription
            dialog.show(activity.supportFragmentManager, "DialogLoading")
            return dialog
        }

    }

    override fun initView() {
        mDataBinding?.apply {
            // The backdrop is white when showBgColor is true and transparent otherwise.
            loadingContainer.setBackgroundResource(if (showBgColor) R.color.white else R.color.transparent)
            // Either flag makes the description visible, so showBgColor alone shows it too. A null
            // or empty description keeps the layout's own text; for example, show(activity,
            // showBgColor = true) displays that default text on white.
            tvDescription.visibility = if (showBgColor || showDescription) View.VISIBLE else View.GONE
            if (!mDescription.isNullOrEmpty()) {
                tvDescription.text = mDescription

            }
        }
    }


}
