/*
 * Shows a bottom-sliding card for one persona entry. The card has a title, an avatar loaded from a
 * URL, a question and answer, and an add-to-keyboard button whose look depends on the added and
 * VIP state. The companion show fills private fields and adds the fragment; initView binds the
 * text and installs an insets listener, and onResume styles the button. On onStart the host
 * activity's navigation bar is made transparent after its previous colours are saved, and
 * onDismiss puts them back, so the two run as a pair for each showing.
 */
package androidx.core.app.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import androidx.core.app.datasupply.trace.TraceManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import com.ixrivio.base.dialog.AbstractFragmentDialog
import com.ixrivio.base.dialog.FragmentDialogAnimType
import com.solroro.kbdheart.extend.urlToDrawable
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.DialogAddToKeyboardBinding

class AddToKeyboardDialog : AbstractFragmentDialog<DialogAddToKeyboardBinding>(false, true) {

  /**
   * Called after the dialog dismisses itself when the add button is tapped; by default it does
   * nothing.
   */
  var btnSureListener: (() -> Unit) = {}

  private var title: String? = null
  private var hint: String? = null
  private var url: String? = null
  private var answer: String? = null
  private var question: String? = null
  /**
   * Read as 0 for already added and any other value for not yet added, per the note on the show
   * parameter.
   */
  private var isExist = 0
  private var isShowVipLock = false

  /**
   * Saved activity navigation bar values. Null means nothing is saved, and the colour field also
   * serves as the flag that a capture has happened.
   */
  private var previousActivityNavColor: Int? = null
  private var previousActivityNavDividerColor: Int? = null
  private var previousActivityNavContrast: Boolean? = null

  override var animType: FragmentDialogAnimType = FragmentDialogAnimType.BOTTOM_IN

  override val layoutId: Int = R.layout.dialog_add_to_keyboard

  override fun onStart() {
    super.onStart()
    activity?.let { act ->
      val window = act.window ?: return@let
      applyTransparentNavigationBar(window, rememberPrevious = true)
    }
    dialog?.let { dlg ->
      val window = dlg.window ?: return@let
      applyTransparentNavigationBar(window, rememberPrevious = false)
    }
    // 触发一轮 WindowInsets 应用
    ViewCompat.requestApplyInsets(mDataBinding?.root ?: return)
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    restoreActivityNavigationBar()
  }

  private fun applyTransparentNavigationBar(window: Window, rememberPrevious: Boolean) {
    // Capture only once per showing. A second onStart, for example after returning from the
    // background, would otherwise save the already transparent colour, and restore would then
    // leave the bar transparent.
    if (rememberPrevious && previousActivityNavColor == null) {
      previousActivityNavColor = window.navigationBarColor
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        previousActivityNavContrast = window.isNavigationBarContrastEnforced
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        previousActivityNavDividerColor = window.navigationBarDividerColor
      }
    }
    // Only the dialog window is drawn edge to edge, so navigation bar insets reach the binding
    // root and its listener pads the content itself.
    if (!rememberPrevious) {
      WindowCompat.setDecorFitsSystemWindows(window, false)
    }
    window.navigationBarColor = Color.TRANSPARENT
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      window.navigationBarDividerColor = Color.TRANSPARENT
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      window.isNavigationBarContrastEnforced = false
    }
  }

  /**
   * Restores only the values that were captured; below API P or Q the divider and contrast are
   * left untouched. The fields are reset to null afterwards so the next onStart captures fresh
   * values.
   */
  private fun restoreActivityNavigationBar() {
    val window = activity?.window ?: return
    previousActivityNavColor?.let { window.navigationBarColor = it }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      previousActivityNavDividerColor?.let { window.navigationBarDividerColor = it }
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      previousActivityNavContrast?.let { window.isNavigationBarContrastEnforced = it }
    }
    previousActivityNavColor = null
    previousActivityNavContrast = null
    previousActivityNavDividerColor = null
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NO_TITLE, R.style.MyKeyboardSortDialogStyle)
  }

  override fun initView() {
    TraceManager.trace("人设市场各人设弹窗", null, false, title)

    mDataBinding?.let { binding ->
      // 按导航栏高度调整容器底部边距和导航栏背景高度
      val initialMarginBottom = (binding.clDialogContainer.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
      ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
        val navigationBarHeight = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val clParams = binding.clDialogContainer.layoutParams as ViewGroup.MarginLayoutParams
        
        // 同步更新 bottomMargin 和 navigationBackground 的高度
        val targetMargin = initialMarginBottom + navigationBarHeight
        if (clParams.bottomMargin != targetMargin) {
          clParams.bottomMargin = targetMargin
          binding.clDialogContainer.layoutParams = clParams
        }
        
        val navParams = binding.navigationBackground.layoutParams
        if (navParams.height != navigationBarHeight) {
          navParams.height = navigationBarHeight
          binding.navigationBackground.layoutParams = navParams
        }
        
        // Returned unconsumed so child views still receive the insets.
        windowInsets
      }

      binding.tvTitle.text = title
      if (!url.isNullOrEmpty()) {
        urlToDrawable(context, url) { resource ->
          if (resource != null) {
            binding.ivAvatar.setImageDrawable(resource)
          }
        }
      }
      binding.tvQuestion.text = question
      binding.tvAnswer.text = answer
      // 关闭按钮
      binding.ivClose.setOnClickListener {
        disMissDialog()
      }
    }
  }

  private fun setData(btnText: String, alpha: Float, statusIconRes: Int) {
    mDataBinding?.let {
      it.ivStatusIcon.setImageResource(statusIconRes)
      it.tvAddToKeyboard.text = btnText
      it.llAddToKeyboard.alpha = alpha
    }
  }

  /**
   * Runs on every resume so the button reflects the fields set by show; an isExist of 0 takes
   * precedence over the VIP lock.
   */
  private fun updateTvStatus() {
    mDataBinding?.let {
      if (isExist == 0) {
        setData(
          "已添加到键盘",
          0.3f,
          R.mipmap.icon_add_to_keyboard_status_added
        )
      } else if (isShowVipLock) {
        setData(
          "添加到键盘",
          1f,
          R.mipmap.icon_add_to_keyboard_status_vip
        )
      } else {
        setData(
          "添加到键盘",
          1f,
          R.mipmap.icon_add_to_keyboard_status_add
        )
      }
      // Installed in all three states, including the dimmed added state; the dialog dismisses
      // before the callback runs.
      it.llAddToKeyboard.setOnClickListener {
        TraceManager.trace("人设市场各人设弹窗", "人设弹窗添加按钮", true, title)
        disMissDialog()
        btnSureListener.invoke()
      }
    }
  }

  override fun onResume() {
    super.onResume()
    updateTvStatus()
  }

  companion object {
    private fun tag(): String = "addKbDialog"
    fun show(
      activity: FragmentActivity?,
      title: String? = null,
      hint: String? = null,
      url: String? = null,
      question: String? = null,
      answer: String? = null,
      isShowVipLock: Boolean = false,
      //0 -> 已添加 ； 1其他
      isExist: Int = 0,
      btnSureListener: () -> Unit,
    ) {
      // Does nothing for a missing or finishing activity.
      if (activity == null || activity.isFinishing) {
        return
      }
      val dialog = AddToKeyboardDialog()
      dialog.btnSureListener = btnSureListener
      dialog.title = title
      dialog.hint = hint
      dialog.url = url
      dialog.answer = answer
      dialog.question = question
      dialog.isShowVipLock = isShowVipLock
      dialog.isExist = isExist
      val fragmentManager = activity.supportFragmentManager
      // Committing after the manager's state is saved would throw, so the dialog is silently
      // dropped and btnSureListener is never called.
      if (fragmentManager.isStateSaved) {
        return
      }
      fragmentManager.beginTransaction().add(dialog, tag()).commit()

    }
  }
}
