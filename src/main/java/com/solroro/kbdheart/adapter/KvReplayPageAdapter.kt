/*
 * Shows the reply styles as a three-column grid on a single-page pager. Tapping one asks the
 * server for a reply to the copied message and types the reply into the editor through the input
 * service. A tap goes from the grid's click listener to pasteFromClipboard, which checks the busy
 * flag, the network, login and the text to send. It then goes to requestPasteReply, which marks
 * the item busy and sends the request, and finally to handleReplyResult, which opens the VIP view,
 * commits the reply or shows an error toast. Because the loading flag is shared by every item,
 * only one request can be pending at a time.
 */
package com.solroro.kbdheart.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.UserInfoManage
import androidx.core.app.datasupply.clickKeyboardSwitchSubscribe
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.ixrivio.base.ActivityManager
import com.ixrivio.base.utils.dp2px
import com.ixrivio.base.utils.getPackageName
import com.ixrivio.base.utils.isNetworkAvailable
import com.ixrivio.base.utils.isNullOrEmpty
import com.solroro.kbdheart.bean.KeyboardInfoBean
import com.solroro.kbdheart.bean.ReplayBean
import com.solroro.kbdheart.extend.getClipBoardContent
import com.solroro.kbdheart.service.InputService
import com.solroro.kbdheart.service.model.KeyboardAiFeatureType
import com.solroro.kbdheart.service.model.KeyboardAiUnlockResultStore
import com.solroro.kbdheart.service.model.shouldOpenKeyboardVip
import com.solroro.kbdheart.ui.character.PersonalSettingActivity
import com.solroro.kbdheart.ui.login.LoginActivity
import com.solroro.kbdheart.utils.InputUtil
import com.solroro.kbdheart.utils.SchemeUtil
import com.solroro.kbdheart.view.SpaceItemDecoration
import com.pelviro.kbdheart.R

class KvReplayPageAdapter(var replayList: MutableList<KeyboardInfoBean>,
                          var inputService: InputService,
                          var toastView: TextView,
                          val tvParseView: TextView) : PagerAdapter() {

    /**
     * Set from the container in instantiateItem; the click path reads it, which works because
     * clicks can only arrive after the page has been instantiated.
     */
    lateinit var context: Context

    /**
     * True from the moment a request is sent until its callback runs; while it is true, further
     * taps are ignored.
     */
    var loading = false

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Each page is the RecyclerView returned by instantiateItem, so the object can be removed
        // directly as a view.
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // view == object是固定的写法
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position1: Int): Any {
        context = container.context
        val rv: RecyclerView = LayoutInflater.from(this.context).inflate(R.layout.item_vp_recyclerview, container, false) as RecyclerView
        val adapter = KvReplayAdapter(replayList)
        var gridLayoutManager = GridLayoutManager(rv.context, 3, LinearLayoutManager.VERTICAL, false)
        rv.layoutManager = gridLayoutManager
        // The decoration is given the same span count of 3 as the grid layout manager.
        rv.addItemDecoration(SpaceItemDecoration(dp2px(6), 3, dp2px(6)))
        rv.adapter = adapter
        adapter.setOnItemClickListener { adapter1, view, position ->
            val bean = replayList[position]
            // An item with id -1 does not request a reply: it hides the keyboard and passes the
            // store route and PersonalSettingActivity to SchemeUtil.checkLoginGoActivity.
            if (bean.id == -1) {
                inputService.requestHideSelf(2)
                SchemeUtil.checkLoginGoActivity(rv.context, "/store", PersonalSettingActivity::class.java)
                return@setOnItemClickListener
            }
            pasteFromClipboard(adapter, position, bean)
        }
        container.addView(rv)
        return rv
    }

    private fun pasteFromClipboard(adapter: KvReplayAdapter, position: Int, bean: KeyboardInfoBean) {
        // A second tap while a request is pending is dropped silently, with no toast.
        if (loading) {
            return
        }
        if (!isNetworkAvailable()) {
            InputUtil.showToast(toastView, "请检测网络连接")
            return
        }
        var config = GlobalConfig
        // When config.intellectReplayCheck() is true and the user is not logged in, login is
        // opened instead of sending anything.
        if (config.intellectReplayCheck() && !config.isLogin()) {
            if (ActivityManager.hasActivity()) {
                val intent = Intent(context, LoginActivity::class.java)
                // The new-task flag lets startActivity work even when this context is not an
                // Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } else {
                val uriStr = "zhixin_kb://${getPackageName()}/user_login"
                SchemeUtil.skipStart(uriStr, context)
            }
            return
        }
        var tokenContent = tvParseView.text.toString()
        var content = getClipBoardContent(context)
        // The clipboard must hold non-blank text even when the parse view already has text, and
        // the parse view must not show the fixed prompt string. For example, an empty parse view
        // with "hello" on the clipboard sends "hello", while a parse view showing "hi" with an
        // empty clipboard only shows the toast.
        if (content.isBlank() || "点击粘贴Ta说的话" == tokenContent) {
            InputUtil.showToast(toastView, "先复制TA说的话")
            return
        } else {
            // Text in the parse view wins; the clipboard text is used only when the parse view is
            // empty.
            if (isNullOrEmpty(tokenContent)) {
                tokenContent = content
            }
        }
        if (!config.isVip) {
            requestPasteReply(adapter, position, tokenContent, bean)
        } else {
            requestPasteReply(adapter, position, tokenContent, bean)
        }
    }

    private fun requestPasteReply(adapter: KvReplayAdapter, position: Int, pasteText: String, item: KeyboardInfoBean) {
        val btnTxt = item.name
        // The shared flag and the item's own flag are both set before the request, and the row is
        // redrawn so it can show its busy state.
        loading = true
        item.loading = true
        adapter.notifyItemChanged(position)
        // The request is tagged "app" only on the virtual keyboard; otherwise an empty source type
        // is sent.
        val sourceType = if (inputService.isVirtualKb()) {
            "app"
        } else {
            ""
        }
        UserInfoManage.getPasteReply(pasteText, item.id, sourceType) { code, exception, beans ->
            loading = false
            // Both flags are cleared and the row is redrawn before the result is handled, whatever
            // the outcome.
            item.loading = false
            adapter.notifyItemChanged(position)
            handleReplyResult(btnTxt, code, exception, beans)
        }
    }

    private fun handleReplyResult(btnTxt: String,
                                  code: Int,
                                  exception: Exception?,
                                  beans: ReplayBean?) {
        // When the code calls for VIP, a non-blank reply in the response is saved as a HELP_REPLY
        // unlock result, and isTextIntercepted records whether that happened so it can be passed
        // to showVipView.
        if (shouldOpenKeyboardVip(code)) {
            val isTextIntercepted = beans?.speech
                ?.takeIf { it.isNotBlank() }
                ?.let { speech ->
                    KeyboardAiUnlockResultStore.save(
                        featureType = KeyboardAiFeatureType.HELP_REPLY,
                        aiTip = beans.aiTip,
                        fullReply = speech,
                        isVirtualKeyboard = inputService.isVirtualKb(),
                    )
                    true
                } ?: false
            // The free-use count falls back to 0 when the response has no body.
            GlobalConfig.userBean?.speechFreeTimes = beans?.free ?: 0
            clickKeyboardSwitchSubscribe = true
            inputService.switchVipSourceIsKey = true
            inputService.showVipView(false, isTextIntercepted)
            return
        }
        // Only code 0 with a body counts as success; any other code, or 0 with no body, leads to
        // the error toast.
        if (code == 0 && null != beans) {
            GlobalConfig.userBean?.speechFreeTimes = beans.free
            if (!TextUtils.isEmpty(beans.speech)) {
                // After the edit is cleared, any text still in the field is read back; if some
                // remains after trimming, a newline is committed first so the reply starts on its
                // own line.
                inputService.cleanEdit()
                val cacheText = InputUtil.getExtractText(inputService)?.text?.trim() ?: ""
                if (cacheText.isNotEmpty()) {
                    inputService.commitText("\n")
                }
                inputService.commitText(beans.speech)
            }
        } else {
            // The exception message is shown when there is one, otherwise a fixed network error
            // text.
            var errorTxt = exception?.message
            if (errorTxt == null) {
                errorTxt = "网络异常"
            }
            InputUtil.showToast(toastView, errorTxt)
        }
    }

    /**
     * The pager always holds exactly one page, the grid of all replay items.
     */
    override fun getCount(): Int {
        return 1
    }
}
