/*
 * Turns a tap on a reply persona into a reply request and types the returned reply into the input
 * field through the input service. itemOnClick checks the running-request flag, the network and
 * the login state, and picks the text to send. requestReply then marks the tapped item as loading,
 * keeps it as pending and starts the call. When the callback runs, it drops results whose sequence
 * number is out of date, clears the pending state, and lets handleReplyResult either open the VIP
 * view, commit the reply or show an error toast. cleanRequest cancels everything and makes any
 * late callback a no-op.
 */
package com.solroro.kbdheart.service.model

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.clickKeyboardSwitchSubscribe
import androidx.core.app.datasupply.UserInfoManage
import androidx.core.app.datasupply.trace.TraceManager
import com.ixrivio.base.ActivityManager
import com.ixrivio.base.network.NetCall
import com.ixrivio.base.network.NetException
import com.ixrivio.base.utils.getPackageName
import com.ixrivio.base.utils.isNetworkAvailable
import com.ixrivio.base.utils.isNullOrEmpty
import com.solroro.kbdheart.adapter.KvReplayAdapter
import com.solroro.kbdheart.bean.KeyboardInfoBean
import com.solroro.kbdheart.bean.ReplayBean
import com.solroro.kbdheart.extend.getClipBoardContent
import com.solroro.kbdheart.service.InputService
import com.solroro.kbdheart.ui.login.LoginActivity
import com.solroro.kbdheart.utils.InputUtil
import com.solroro.kbdheart.utils.SchemeUtil
import com.valmetia.imemodule.keyboard.InputView
import java.util.concurrent.atomic.AtomicLong

class ReplayModel(
    val kbView: InputView,
    val tvParseView: TextView,
    private val inputService: InputService
) {
    /**
     * Holds the calls that are still outstanding so that cleanRequest can cancel them.
     */
    private val replyCalls: ArrayList<NetCall> by lazy { ArrayList<NetCall>() }

    private var pendingPosition = -1
    private var pendingItem: KeyboardInfoBean? = null
    private var pendingAdapter: KvReplayAdapter? = null
    var isRequesting = false
    /**
     * Each new request and each cleanRequest increments this value. A callback compares the id it
     * captured with the current value, so only the newest request's result is applied.
     */
    private val requestSeq = AtomicLong(0)

    /**
     * Clears the loading flag and redraws that item's row. The item's current index is used first,
     * because the list may have changed; the stored position is used only if it is within bounds.
     * For example, an item moved from 3 to 5 refreshes row 5. A removed item with a stored
     * position of 3 in a list of 4 refreshes row 3. With no pending item this does nothing.
     */
    private fun resetPending() {
        val item = pendingItem ?: return
        item.isLoading = false
        val adapter = pendingAdapter
        if (adapter != null) {
            val index = adapter.data.indexOf(item).takeIf { it >= 0 }
                ?: pendingPosition.takeIf { it >= 0 && it < adapter.data.size }
            index?.let { adapter.notifyItemChanged(it) }
        }
        pendingItem = null
        pendingAdapter = null
        pendingPosition = -1
    }

    private fun handleReplyResult(
        code: Int,
        exception: NetException?,
        resultBean: ReplayBean?,
        itemName: String
    ) {
        when {
            shouldOpenKeyboardVip(code) -> {
                // The web view is requested only when a non-blank reply came back. That reply is
                // also saved together with its tip and the keyboard's virtual flag.
                var openWeb = false
                val speech = resultBean?.speech?.takeIf { it.isNotBlank() }
                if (resultBean != null && speech != null) {
                    openWeb = true
                    KeyboardAiUnlockResultStore.save(
                        KeyboardAiFeatureType.HELP_REPLY,
                        resultBean.aiTip,
                        speech,
                        inputService.isVirtualKb()
                    )
                }
                // With no result, the free count is set to 0.
                GlobalConfig.userBean?.speechFreeTimes = resultBean?.free ?: 0
                clickKeyboardSwitchSubscribe = true
                inputService.switchVipSourceIsKey = true
                inputService.showVipView(false, openWeb)
            }
            code == 0 && resultBean != null -> {
                GlobalConfig.userBean?.speechFreeTimes = resultBean.free
                TraceManager.trace(
                    "帮回键盘页面",
                    "帮回人设回复",
                    true,
                    itemName
                )
                // If the field still has text after cleanEdit, a newline is committed first so the
                // reply starts on its own line.
                if (!resultBean.speech.isNullOrEmpty()) {
                    inputService.cleanEdit()
                    val content = InputUtil.getExtractText(inputService)?.text?.trim()
                    if (!content.isNullOrEmpty()) {
                        inputService.commitText("\n")
                    }
                    inputService.commitText(resultBean.speech)
                }
            }
            else -> {
                val errorMsg = exception?.message ?: "网络异常"
                // Code 1009 fails silently. Other failures show the exception message or a fixed
                // fallback text.
                if (code != 1009) {
                    inputService.showToast(errorMsg)
                }
            }
        }
    }

    /**
     * The sequence is bumped first, so a callback for any cancelled call is ignored even if it
     * still arrives.
     */
    fun cleanRequest() {
        requestSeq.incrementAndGet()
        isRequesting = false
        resetPending()
        replyCalls.forEach { it.cancel() }
        replyCalls.clear()
    }

    fun itemOnClick(adapter: KvReplayAdapter, position: Int, bean: KeyboardInfoBean) {
        // A tap is ignored while a request is running.
        if (isRequesting) return

        if (!isNetworkAvailable()) {
            inputService.showToast("请检测网络连接")
            return
        }

        val context = adapter.context
        if (GlobalConfig.intellectReplayCheck() && !GlobalConfig.isLogin()) {
            if (ActivityManager.hasActivity()) {
                val intent = Intent(context, LoginActivity::class.java)
                // Android requires the new-task flag when an activity is started from a context
                // that is not an activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } else {
                SchemeUtil.skipStart("zhixin_kb://${getPackageName()}/user_login", context)
            }
            return
        }

        val cacheText = tvParseView.text.toString()
        val clipboardText = getClipBoardContent(context)
        if (clipboardText.isBlank() && cacheText.isNullOrEmpty()) {
            inputService.showToast("先复制TA说的话")
            return
        }

        // Text already shown in the parse view takes priority; the clipboard is used only when the
        // view is empty.
        val pasteText = if (cacheText.isNullOrEmpty()) clipboardText else cacheText

        // These two fixed strings count as no input, so no request is sent.
        if (pasteText == "点击粘贴Ta说的话" || pasteText == "按此处粘贴Ta说的话") {
            inputService.showToast("先复制TA说的话")
        } else if (GlobalConfig.isVip) {
            requestReply(adapter, position, pasteText, bean)
        } else {
            requestReply(adapter, position, pasteText, bean)
        }
    }

    private fun requestReply(
        adapter: KvReplayAdapter,
        position: Int,
        pasteText: String,
        item: KeyboardInfoBean
    ) {
        // The id is taken before the call starts so the callback can tell whether its request is
        // still the newest.
        val requestId = requestSeq.incrementAndGet()
        item.isLoading = true
        adapter.notifyItemChanged(position)

        pendingItem = item
        pendingAdapter = adapter
        pendingPosition = position
        isRequesting = true

        TraceManager.trace("帮回键盘页面", "帮回人设请求", true, item.name)

        val sourceType = if (ActivityManager.hasAliveActivity()) "app" else ""

        replyCalls.add(
            UserInfoManage.getPasteReply(pasteText, item.id, sourceType) { code, exception, resultBean ->
                // Ignore responses from requests that were superseded or cancelled
                if (requestId != requestSeq.get()) return@getPasteReply
                // Only one request runs at a time, so every call held here has finished.
                replyCalls.clear()

                isRequesting = false
                resetPending()
                handleReplyResult(code, exception, resultBean, item.name ?: "")
            }
        )
    }
}
