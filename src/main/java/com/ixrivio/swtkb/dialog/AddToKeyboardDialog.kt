/*
 * Shows a bottom-anchored dialog with a title, an avatar loaded from a URL, a question, an answer
 * and an add button whose label, icon and opacity depend on existStatus and showVipLock. The
 * companion show builds an instance, copies its arguments into the properties, and adds it through
 * a fragment transaction. In onStart the host activity's navigation bar settings are recorded
 * once, and both the activity and dialog windows get a transparent navigation bar. onDismiss
 * writes the recorded values back to the activity window and clears them, so the next onStart
 * records fresh values. The button is rebound in every onResume.
 */
package com.ixrivio.swtkb.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import com.ixrivio.base.dialog.AbstractFragmentDialog
import com.ixrivio.base.dialog.FragmentDialogAnimType
import com.ixrivio.swtkb.datasupply.trace.TraceManager
import com.solroro.kbdheart.R
import com.solroro.kbdheart.databinding.DialogAddToKeyboardBinding
import com.garsafen.chat.extend.urlToDrawable

class AddToKeyboardDialog : AbstractFragmentDialog<DialogAddToKeyboardBinding>(
    isClickOutsizeDismiss = false,
    isBottom = true,
    ) {
    /**
     * Runs after the dialog is dismissed by a tap on the add row; the default does nothing.
     */
    var btnSureListener: (() -> Unit) = { }
    override val layoutId = R.layout.dialog_add_to_keyboard
    /**
     * The three saved fields hold the activity window's navigation bar state from before styling;
     * null means nothing is recorded, which both allows recording in styleNavigationBar and makes
     * restoreNavigationBar skip that value.
     */
    private var savedNavBarContrastEnforced: Boolean? = null

    private var savedNavBarDividerColor: Int? = null

    private var savedNavBarColor: Int? = null

    var title : String? = null
    var hint : String? = null
    var imageUrl : String? = null
    var answer : String? = null
    var question : String? = null
    private var showVipLock : Boolean = false
    /**
     * Any value other than 0 gives a full-opacity add button; 0 dims it to 0.3 with the added
     * icon.
     */
    private var existStatus = 0 // 0: already added to the keyboard
    override var animType = FragmentDialogAnimType.BOTTOM_IN
    override fun initView() {
        // This local shadows the title property, so the property is read through this.title and
        // the qualified this below.
        val title = "人设市场各人设弹窗"
        TraceManager.trace(title, objectName = this.title)
        mDataBinding?.run {
            tvTitle.text = this@AddToKeyboardDialog.title
            val imageUrl = this@AddToKeyboardDialog.imageUrl
           // A null or empty URL, or a null drawable from the callback, leaves ivAvatar as the
           // layout sets it.
           if(!imageUrl.isNullOrEmpty()){
               context.urlToDrawable(imageUrl) {
                   it?.let {
                       ivAvatar.setImageDrawable(it)
                   }
               }
           }
            tvQuestion.text = question
            tvAnswer.text = answer
            ivClose.setOnClickListener {
                disMissDialog()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.MyKeyboardSortDialogStyle)
    }


    override fun onStart() {
        super.onStart()
        // The activity window is styled with remember = true so its original colors are captured
        // before they become transparent; the dialog window is styled without recording.
        activity?.window?.let { window ->
            styleNavigationBar(window, remember = true)
        }
        dialog?.window?.let { window ->
            styleNavigationBar(window, remember = false)
        }
    }

    override fun onResume() {
        super.onResume()
        refreshButtonState()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        restoreNavigationBar()
    }



    private fun styleNavigationBar(window: Window, remember: Boolean) {
        // Records only when nothing is saved, so a second onStart, such as after returning from
        // the background, does not overwrite the originals with the transparent values already
        // applied.
        if (remember && savedNavBarColor == null) {
            savedNavBarColor = window.navigationBarColor
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                savedNavBarContrastEnforced = window.isNavigationBarContrastEnforced
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                savedNavBarDividerColor = window.navigationBarDividerColor
            }
        }
        // Only the dialog window is set to draw behind the system bars.
        if (!remember) WindowCompat.setDecorFitsSystemWindows(window, false)
        window.navigationBarColor = Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.navigationBarDividerColor = Color.TRANSPARENT
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
    }

    private fun restoreNavigationBar() {
        // With no activity window, the saved values are kept and not cleared.
        val window = activity?.window ?: return
        savedNavBarColor?.let { window.navigationBarColor = it }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            savedNavBarDividerColor?.let { window.navigationBarDividerColor = it }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            savedNavBarContrastEnforced?.let { window.isNavigationBarContrastEnforced = it }
        }
        // Clearing lets the next onStart record the current values again.
        savedNavBarColor = null
        savedNavBarContrastEnforced = null
        savedNavBarDividerColor = null
    }



    private fun refreshButtonState() {
        mDataBinding?.run {
            if(existStatus == 0){
                updateAddButton("已添加到键盘",  0.3F ,  R.mipmap.icon_add_to_keyboard_status_added)
            }else{
                if(showVipLock){
                    updateAddButton("添加到键盘" ,  1F ,  R.mipmap.icon_add_to_keyboard_status_vip)
                }else{
                    updateAddButton("添加到键盘" ,  1F ,  R.mipmap.icon_add_to_keyboard_status_add)
                }
            }
            // The listener is set again on every resume; the dialog is dismissed before the
            // callback runs.
            llAddToKeyboard.setOnClickListener {
                TraceManager.trace("人设市场各人设弹窗", "人设弹窗添加按钮", true, title)
                disMissDialog()
                btnSureListener.invoke()
            }
        }
    }

    /**
     * Written as a binding extension so the views can be reached directly.
     */
    private fun DialogAddToKeyboardBinding.updateAddButton(action: String,alpha :Float , iconRes: Int) {
        ivStatusIcon.setImageResource(iconRes)
        tvAddToKeyboard.text = action
        llAddToKeyboard.alpha = alpha
    }


    companion object {

        fun show(
            activity: FragmentActivity?,
            title: String? = null,
            hint: String? = null,
            url: String? = null,
            question: String? = null,
            answer: String? = null,
            isShowVipLock: Boolean = false,
            isExist : Int = 0,
            btnSureListener: () -> Unit,
        ) {
            // A null or finishing activity gets no dialog and no callback.
            if (activity == null) return
            if (activity.isFinishing) return
            val dialog = AddToKeyboardDialog().apply {
                this.btnSureListener = btnSureListener
                this.title = title
                this.hint = hint
                this.imageUrl = url
                this.answer = answer
                this.question = question
                this.showVipLock = isShowVipLock
                this.existStatus = isExist
            }
            // Committing after the state is saved would throw IllegalStateException, so in that
            // case the dialog is dropped without notice.
            if (!activity.supportFragmentManager.isStateSaved) {
                activity.supportFragmentManager
                    .beginTransaction()
                    .add(dialog, "addKbDialog")
                    .commit()
            }
        }
    }
}
