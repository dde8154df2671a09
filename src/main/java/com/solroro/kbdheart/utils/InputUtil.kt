/*
 * Helps the keyboard InputService edit text and choose setup screens. Editing calls branch on
 * inputService.application: when it is non-null they work through currentInputConnection,
 * otherwise on the editText inside mInputView. commitText types a message over time: a
 * ValueAnimator's update listener calls commitNextChar, which advances a Ref.IntRef index shared
 * across frames. showToast, hideViewDelayed and hideView chain so that a tip is shown, hidden
 * after a delay, and then its callback runs. toWechat combines isIMSAdded, isSelectedInputMethod
 * and GlobalConfig.isVip to pick the next screen.
 */
package com.solroro.kbdheart.utils

import android.animation.ValueAnimator
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.ExtractedTextRequest
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.core.animation.doOnEnd
import androidx.core.app.datasupply.GlobalConfig

import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.utils.dp2px
import com.ixrivio.base.utils.getAppName
import com.solroro.kbdheart.extend.openWeChat
import com.solroro.kbdheart.service.InputService
import com.solroro.kbdheart.ui.guide.GuideExperienceActivity
import com.solroro.kbdheart.ui.guide.GuidePermissionActivity
import com.solroro.kbdheart.ui.subscribe.VipActivity

import kotlin.jvm.internal.Ref

object InputUtil {

    /**
     * Runs on each animation frame; index persists between calls, so each character is committed
     * at most once and in order.
     */
    fun commitNextChar(
        index: Ref.IntRef,
        allTextLength: Int,
        connection: InputConnection,
        message: String,
        animator: ValueAnimator
    ) {
        // Truncation turns the animated value into a character index, e.g. 1.7 allows characters 0
        // and 1.
        val currentTextIndex = (animator.animatedValue as Float).toInt()

        // Commits every character up to the truncated value that is still pending, so several
        // frames at the same value commit it once and skipped values are caught up.
        while (index.element < allTextLength && index.element <= currentTextIndex) {
            val theIndexOfChar = index.element
            val curComposingChar = message.substring(theIndexOfChar, theIndexOfChar + 1)
            connection.commitText(curComposingChar, 1)
            index.element++
        }
    }

    /**
     * 逐字提交文本（每个字符约166毫秒）
     */
    fun commitText(cic: InputConnection, message: String?, animatorEndCallback: (() -> Unit)? = null) {
        // A null or blank message returns before any animator exists, so animatorEndCallback is
        // not invoked.
        if (message.isNullOrBlank()) return
        val index = Ref.IntRef()
        val length = message.length
        // Example: "abc" animates 0f to 3f over 498 ms; character 0 commits on the first frame at
        // value 0, and the others commit as the value passes 1 and 2.
        val animator = ValueAnimator.ofFloat(0f, message.length.toFloat())
        animator.duration = (length * 166).toLong()
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener { commitNextChar(index, length, cic, message, it) }
        animator.doOnEnd { animatorEndCallback?.invoke() }
        animator.start()
    }

    /**
     * 隐藏控件并回调
     */
    fun hideView(view: TextView, callback: (() -> Unit)?) {
        view.visibility = View.GONE
        callback?.invoke()
    }

    /**
     * A null tv does nothing and never runs the callback; exceptions during setup are printed and
     * swallowed.
     */
    fun showToast(tv: TextView?, tip: String, delayMillis: Long = 600, callback: (() -> Unit)? = null) {
        try {
            tv?.let {
                it.visibility = View.VISIBLE
                it.text = tip
                // The hide is scheduled from the lambda given to AnimUtil.showViewWithAnim, so
                // delayMillis counts from whenever that lambda runs.
                AnimUtil.showViewWithAnim(it, 300L, dp2px(40)) {
                    hideViewDelayed(view = it, delayMillis = delayMillis, callback = callback)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 延时消失
     */
    fun hideViewDelayed(view: TextView, delayMillis: Long, callback: (() -> Unit)?) {
        // The view is set to GONE before the callback runs, on the view's UI thread.
        view.postDelayed({ hideView(view,callback) }, delayMillis)
    }

    fun sendText(inputService: InputService) {
        try {
            if (null != inputService.application) {
                // Action code 4 is EditorInfo.IME_ACTION_SEND; the else branch sends the same code
                // to the keyboard's own field.
                inputService.currentInputConnection.performEditorAction(4)
            } else {
                inputService.mInputView.editText?.onEditorAction(4)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 删除选中的文本，没有选中时删除光标前的一个字符
     */
    fun delete(inputService: InputService) {
        // Without application, the keyboard's own editText is edited: the character before the
        // cursor is dropped and the cursor moves back by one.
        if (null == inputService.application) {
            val editText = inputService.mInputView.editText
            editText ?: return
            try {
                val content = editText.text.toString()
                // A negative selectionStart puts the cursor at the end: "abc" with -1 gives cursor
                // 3, text "ab", cursor 2; at cursor 0 nothing changes.
                val cursor = if (editText.selectionStart < 0) content.length else editText.selectionStart
                if (cursor > 0) {
                    val newContent = content.removeRange(cursor - 1, cursor)
                    editText.setText(newContent)
                    editText.setSelection(cursor - 1)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                val inputConnection = inputService.currentInputConnection
                // If the editor returns no extracted text, nothing is deleted, even when a
                // selection exists.
                if (getExtractText(inputService) != null) {
                    val extracted = getExtractText(inputService)
                    val selectedText = inputConnection.getSelectedText(0)
                    if (!TextUtils.isEmpty(selectedText)) {
                        // The cursor collapses to the start of the current selection, then that
                        // many characters after it are deleted.
                        val startIndex = extracted!!.startOffset + minOf(extracted.selectionStart, extracted.selectionEnd)
                        // Example: startOffset 10, selectionStart 5, selectionEnd 2 gives
                        // startIndex 12; minOf handles backward selections, and startOffset maps
                        // extract offsets to whole-editor offsets.
                        inputConnection.setSelection(startIndex, startIndex)
                        inputConnection.deleteSurroundingText(0, selectedText.length)
                    } else {
                        if (!TextUtils.isEmpty(inputConnection.getTextBeforeCursor(1, 0))) {
                            inputConnection.deleteSurroundingText(1, 0)
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Without application, only text is filled, and startOffset and the selection offsets stay 0.
     */
    fun getExtractText(inputService: InputService): ExtractedText? {
        if (null == inputService.application) {
            val editText = inputService.mInputView.editText ?: return null
            return ExtractedText().apply { text = editText.text.toString() }
        }
        // The maximum hints ask for the whole text, but getExtractedText may still return null.
        val request = ExtractedTextRequest().apply {
            token = 0
            flags = 0
            hintMaxLines = Int.MAX_VALUE
            hintMaxChars = Int.MAX_VALUE
        }
        return inputService.currentInputConnection.getExtractedText(request, 0)
    }

    fun skipInputMethodSettings(context: Context) {
        Intent(Settings.ACTION_INPUT_METHOD_SETTINGS).run {
            // NEW_TASK lets a non-Activity context such as the service start the screen.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(this)
        }
    }

    fun showInputMethod(context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val imeList = imm.inputMethodList
        if (imeList.isNotEmpty()) {
            imm.showInputMethodPicker()
        }
    }

    /**
     * 输入法是否被系统添加到列表
     */
    fun isIMSAdded(context: Context): Boolean {
        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Matches enabled entries by this package and InputService's fully qualified class name,
        // so an installed but disabled keyboard counts as not added.
        val serviceStr = InputService::class.java.name
        return inputManager.enabledInputMethodList.any {
            it.packageName == context.packageName && it.serviceName == serviceStr
        }
    }

    fun isAppForeground(context: Context, packageName: String?): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null list returns false; a match needs FOREGROUND importance and a processName equal
        // to packageName.
        val runningAppProcessInfo: List<ActivityManager.RunningAppProcessInfo?> = manager.runningAppProcesses ?: return false
        for (info in runningAppProcessInfo) {
            if (info!!.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && info.processName == packageName) {
                return true
            }
        }
        return false
    }


    /**
     * 输入法是否被系统选择
     */
    fun isSelectedInputMethod(context: Context): Boolean {
        val setInputMethod = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.DEFAULT_INPUT_METHOD
        )
        val component = ComponentName(context, InputService::class.java)
        // A null setting matches none of the three forms; both flattened forms are accepted, e.g.
        // p/p.service.InputService or p/.service.InputService.
        return setInputMethod == component.flattenToString() || setInputMethod == component.flattenToShortString() || setInputMethod == GlobalConfig.imsPackageName
    }

    /**
     * Enabled and selected opens openWeChat. Otherwise VIP users get a toast and
     * GuidePermissionActivity (skipped from GuideExperienceActivity when the keyboard is enabled),
     * and non-VIP users get VipActivity with subscribeTraceType.
     */
    fun toWechat(context: Context, subscribeTraceType: String? = null) {
        if (InputUtil.isIMSAdded(context)) {
            if (InputUtil.isSelectedInputMethod(context)) {
                context.openWeChat()
            } else {
                if (GlobalConfig.isVip) {
                    ToastUtils.showShort("请先先切换到${getAppName()}")
                    if (context !is GuideExperienceActivity) {
                        GuidePermissionActivity.start(context)
                    }
                } else {
                    VipActivity.start(context, traceType = subscribeTraceType)
                }
            }
        } else {
            if (GlobalConfig.isVip) {
                ToastUtils.showShort("请先开启相关权限，以便后续使用")
                GuidePermissionActivity.start(context)
            } else {
                VipActivity.start(context, traceType = subscribeTraceType)
            }
        }
    }
}
