/*
 * Shows a centred confirmation dialog with a title, an optional hint, a description and up to two
 * buttons, configured through the companion show. Fields are set on the instance before it is
 * added, and initView reads them once to set texts, visibility and description formatting. Each
 * button dismisses the dialog and then calls its listener.
 */
package androidx.core.app.dialog

import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ixrivio.base.dialog.AbstractFragmentDialog
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.DialogCommonHintBinding

class CommonHintDialog : AbstractFragmentDialog<DialogCommonHintBinding>(
  false,
  false
) {
  override val layoutId: Int = R.layout.dialog_common_hint

  /**
   * Called after the cancel button dismisses the dialog, and also by show when the dialog cannot
   * be added.
   */
  var btmCancelListener: (() -> Unit)? = null

  private var title: String? = null
  private var hint: String? = null
  private var description: String? = null
  private var descriptionCenter = true
  private var descriptionUseHtml = false
  private var cancelBtnText: String? = null
  private var sureBtnText: String? = null

  var btnSureListener: (() -> Unit)? = {}

  override fun initView() {
    mDataBinding?.let { binding ->
      // 取消按钮
      binding.tvCancelBtn.setOnClickListener {
        disMissDialog()
        btmCancelListener?.invoke()
      }

      // 确定按钮
      binding.tvOkBtn.setOnClickListener {
        disMissDialog()
        btnSureListener?.invoke()
      }

      binding.tvTitle.text = title
      binding.tvHint.text = hint
      // A null or empty text hides the hint and each button, so passing neither button text leaves
      // the dialog with no buttons.
      binding.tvHint.visibility = if (hint.isNullOrEmpty()) View.GONE else View.VISIBLE
      binding.tvOkBtn.text = sureBtnText
      binding.tvOkBtn.visibility = if (sureBtnText.isNullOrEmpty()) View.GONE else View.VISIBLE
      binding.tvCancelBtn.text = cancelBtnText
      binding.tvCancelBtn.visibility = if (cancelBtnText.isNullOrEmpty()) View.GONE else View.VISIBLE

      if (descriptionCenter) {
        // 水平垂直居中
        binding.tvDescription.gravity = Gravity.CENTER
      } else {
        // 水平居左
        binding.tvDescription.gravity = Gravity.LEFT
      }
      // Both branches install LinkMovementMethod.
      if (descriptionUseHtml) {
        binding.tvDescription.movementMethod = LinkMovementMethod.getInstance()
        // With descriptionUseHtml set, the description is parsed as HTML so its anchor tags become
        // tappable links.
        binding.tvDescription.text = Html.fromHtml(description)
      } else {
        // 支持点击链接
        binding.tvDescription.movementMethod = LinkMovementMethod.getInstance()
        // 显示内容
        binding.tvDescription.text = description
      }

      // Hides a description that repeats the title; if both are left null they also compare equal
      // and the description is hidden.
      if (title == description) {
        binding.tvDescription.visibility = View.GONE
      }
    }
  }

  companion object {
    private fun tag(): String = "commentHintDialog"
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
      if (activity == null || activity.isFinishing) {
        return
      }
      val dialog = CommonHintDialog()
      dialog.btnSureListener = btnSureListener
      dialog.btmCancelListener = cancelListener
      dialog.title = title
      dialog.description = description
      dialog.hint = hint
      dialog.descriptionCenter = descriptionCenter
      dialog.descriptionUseHtml = descriptionUseHtml
      dialog.cancelBtnText = cancelBtnText
      dialog.sureBtnText = sureBtnText
      val fragmentManager = activity.supportFragmentManager
      // When state is already saved the dialog is not shown and the cancel listener runs instead,
      // so callers still get a result.
      if (fragmentManager.isStateSaved) {
        cancelListener?.invoke()
        return
      }
      fragmentManager.beginTransaction().add(dialog, tag()).commit()
    }
  }
}
