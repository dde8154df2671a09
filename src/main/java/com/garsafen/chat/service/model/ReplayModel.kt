/*
 * Drives the keyboard's paste-reply feature. itemOnClick runs a tap on a reply-style item through
 * network, login, input-text and quota checks. requestPasteReply then sends the chosen text with
 * the item id. handleReplyResult turns the server code into a toast, a local quota update, or
 * reply text committed into the editor. The shared loading flag is raised while a request runs and
 * makes further taps no-ops. cleanRequest cancels every tracked NetCall and resets the flag so
 * taps work again.
 */
package com.garsafen.chat.service.model

import android.content.Intent
import android.text.TextUtils
import android.widget.TextView
import com.ixrivio.base.ActivityManager
import com.ixrivio.base.analysis.TrackUtil
import com.ixrivio.base.network.NetCall
import com.ixrivio.base.network.NetException
import com.ixrivio.base.utils.getPackageName
import com.ixrivio.base.utils.isNetworkAvailable
import com.ixrivio.base.utils.isNullOrEmpty
import com.ixrivio.swtkb.datasupply.GlobalConfig
import com.ixrivio.swtkb.datasupply.clickKeyboardSwitchSubscribe
import com.ixrivio.swtkb.datasupply.UserInfoManage
import com.ixrivio.swtkb.datasupply.trace.TraceManager
import com.garsafen.chat.adapter.KvReplayAdapter
import com.garsafen.chat.bean.KeyboardInfoBean
import com.garsafen.chat.bean.ReplayBean
import com.garsafen.chat.extend.getClipBoardContent
import com.garsafen.chat.service.InputService
import com.garsafen.chat.ui.login.LoginActivity
import com.garsafen.chat.utils.InputUtil
import com.garsafen.chat.utils.SchemeUtil
import com.valmetia.imemodule.keyboard.InputView

class ReplayModel(private val kbView: InputView, private val tvParseView: TextView, private val inputService: InputService) {

    private var loading = false
    /**
     * Holds only calls still in flight, so cleanRequest has something to cancel; the response
     * callback removes its own entry.
     */
    private val requests by lazy { arrayListOf<NetCall>() }

    fun requestPasteReply(adapter: KvReplayAdapter, position: Int, pasteText: String, item: KeyboardInfoBean){

        // Both the item's flag and the model-wide flag go up before the call and come down
        // together in the callback, so the row redraw and the tap guard stay in step.
        item.loading = true
        adapter.notifyItemChanged(position)
        loading = true
        TraceManager.trace("帮回键盘页面", "帮回人设请求", true, item.name)

        // If getPasteReply runs its callback before returning, `call` is still null inside it and
        // nothing is removed. The flag then stops a finished call from being added and left in the
        // list.
        var finished = false
        var call: NetCall? = null
        call = UserInfoManage.getPasteReply(pasteText, item.id) { code, e, bean ->

            finished = true
            call?.let { requests.remove(it) }
            loading = false
            item.loading = false
            adapter.notifyItemChanged(position)
            handleReplyResult(code, e, bean, item.name?:"")

        }
        if (!finished) call?.let { requests.add(it) }

    }

    /**
     * Cancelled calls are dropped without their callbacks being awaited, so loading is reset here
     * rather than in handleReplyResult.
     */
    fun cleanRequest(){
        loading = false
        requests.forEach { r->
            r.cancel()
        }
        requests.clear()
    }

    fun itemOnClick(adapter: KvReplayAdapter, position: Int, bean: KeyboardInfoBean){

        // Ignores taps while any paste-reply request is pending.
        if(loading) return

        if(!isNetworkAvailable()){
            inputService.showToast("请检测网络连接")
            return
        }

        // Login is demanded only when intellectReplayCheck is on. Otherwise a logged-out user may
        // go on to the quota checks.
        if(GlobalConfig.intellectReplayCheck() && !GlobalConfig.isLogin()){

            // With a live activity, LoginActivity is started directly. NEW_TASK is needed when the
            // adapter's context is not an Activity. Without one, the app's own scheme URL is
            // opened instead.
            if (ActivityManager.hasActivity()) {
                val intent = Intent(adapter.context, LoginActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                adapter.context.startActivity(intent)
            } else {// 启动连接
                val url = "zhixin_kb://${getPackageName()}/user_login"
                SchemeUtil.skipStart(url, adapter.context)
            }
            return
        }

        // Text already in the parse view wins; the clipboard is used only when that view is empty.
        var pasteText = tvParseView.text.toString()
        val clipText = adapter.context.getClipBoardContent()
        if(clipText.isBlank() && pasteText.isNullOrEmpty()){
            inputService.showToast("先复制TA说的话")
            return
        }

        if(pasteText.isNullOrEmpty()) pasteText = clipText

        val tipList = listOf(
            "点击粘贴Ta说的话",
            "按此处粘贴Ta说的话")
        // The parse view can hold one of these prompt strings, which must not be sent as the other
        // person's words.
        if(tipList.contains(pasteText)){
            inputService.showToast("先复制TA说的话")
            return
        }

        // VIPs skip quota checks. Non-VIPs are stopped if expired, and otherwise need
        // speechFreeTimes of at least 1.
        if (GlobalConfig.isVip()){
            requestPasteReply(adapter, position, pasteText, bean)
        }else{
            val isExpired = GlobalConfig.userBean?.isExpired() ?: false

            if (isExpired) {
                inputService.showToast("您的会员已到期，可进行续订会员继续使用", onClick = { inputService.showVipView() })
                return
            }

            if(GlobalConfig.speechFreeTimes() > 0){
                requestPasteReply(adapter, position, pasteText, bean)
            }else{
                inputService.showToast("无免费赠送次数", onClick = {
                    inputService.switchVipSourceIsKey = true
                    TrackUtil.onEvent("vip_homepage", "keyboard_zs")
                    inputService.showVipView()
                })
                return
            }
        }
    }

    private fun handleReplyResult(code: Int, e: NetException?, bean: ReplayBean?, typeName: String) {

        val msg = e?.msg
        val toastMsg = msg

        // Code 201 shows the server message, or a default, with a tap action to the VIP view. It
        // also zeroes the local free count so the next tap fails locally.
        if(code == 201 ){

            inputService.showToast(toastMsg?.takeIf { it.isNotBlank() } ?: "无免费赠送次数", onClick = {
                clickKeyboardSwitchSubscribe = true
                inputService.switchVipSourceIsKey = true
                inputService.showVipView()
            })
            GlobalConfig.userBean?.speechFreeTimes = 0

            return
        }

        if(code == 202 ){
            inputService.showToast(toastMsg?.takeIf { it.isNotBlank() }?: "您的会员已到期，可进行续订会员继续使用", onClick = {
                clickKeyboardSwitchSubscribe = true
                inputService.showVipView()
            })
            return
        }

        // Success needs both code 0 and a bean; a code 0 with a null bean falls through to the
        // generic toast below.
        if(code == 0 && bean != null ){

            // On success, the server's remaining count in bean.free replaces the user's count.
            GlobalConfig.userBean?.speechFreeTimes = bean.free
            TraceManager.trace("帮回键盘页面", "帮回人设回复", true, typeName)

            if(!TextUtils.isEmpty(bean.speech)){
                inputService.cleanEdit()

                val extractText = InputUtil.getExtractText(inputService)

                // After cleanEdit, a newline is added only if the field still holds non-blank
                // text, so the reply starts on its own line.
                if(extractText?.text?.toString()?.trim()?.isNotEmpty() == true)
                    inputService.commitText("\n")

                inputService.commitText(bean.speech)

            }

            return
        }

        // Code 1009 fails silently. Every other failure toasts the exception message, or a fixed
        // network text when there is no exception.
        if (code != 1009) {
            inputService.showToast(e?.message ?: "网络异常")
        }
    }
}
