/*
 * Serves a ViewPager whose pages are each a three-column grid of one category's topics, with
 * topicsList and categoryList read at the same page position. A tap on a topic passes anti-shake,
 * optional login, expiry and free-use checks before requestTopics asks UserInfoManage for a reply,
 * marks the cell as loading and, on success, commits the returned speech through InputService. The
 * isRequesting flag is shared by all pages, so one outstanding request blocks taps everywhere;
 * category holds the trace label; context is captured in instantiateItem for dpToPx.
 */
package com.garsafen.chat.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.ixrivio.base.ActivityManager
import com.ixrivio.base.analysis.TrackUtil
import com.ixrivio.base.network.NetCall
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.getPackageName
import com.ixrivio.base.utils.isNullOrEmpty
import com.ixrivio.swtkb.datasupply.GlobalConfig
import com.ixrivio.swtkb.datasupply.UserInfoManage
import com.ixrivio.swtkb.datasupply.clickKeyboardSwitchSubscribe
import com.ixrivio.swtkb.datasupply.trace.TraceManager
import com.solroro.kbdheart.R
import com.garsafen.chat.bean.CategoryBean
import com.garsafen.chat.bean.CategoryInfoBean
import com.garsafen.chat.service.InputService
import com.garsafen.chat.ui.login.LoginActivity
import com.garsafen.chat.utils.SchemeUtil
import com.garsafen.chat.view.SpaceItemDecoration
import com.valmetia.imemodule.keyboard.InputView

/**
 * 帮开场的viewpager适配
 */
class KvPrologueVpAdapter(
    private val categoryList: List<CategoryBean>,
    private var topicsList: MutableList<MutableList<CategoryInfoBean>>,
    private var inputService: InputService,
    private var kbView: InputView
) : PagerAdapter() {
    /**
     * Holds the latest request so cleanRequest can cancel it; each new request overwrites it.
     */
    private var topicsRequest: NetCall? = null
    /**
     * instantiateItem overwrites this with whichever page was created last, so the click handler
     * resets it to the tapped page's category before any trace.
     */
    private var category: String? = null
    private var isRequesting: Boolean = false
    private var context: Context? = null

    /**
     * 发送请求
     */
    fun requestTopics(
        adapter: KvPrologueAdapter, position: Int, bean: CategoryInfoBean
    ) {
        val topicId = bean.xid
        // A null or empty xid sends nothing and leaves the cell and isRequesting unchanged.
        if (!topicId.isNullOrEmpty()) {
            isRequesting = true
            bean.isLoading = true
            adapter.notifyItemChanged(position)
            TraceManager.trace(
                "帮开场键盘页面",
                "帮开场请求",
                true,
                "${category}_${bean.name}"
            )
            // The callback first clears the loading state and rebinds the cell, then branches on
            // code. For 201 and 202 it shows a toast whose action opens the VIP view, with the
            // server message when present and a default text otherwise. Only 201 also marks the
            // key as the VIP source and logs the event.
            topicsRequest = UserInfoManage.getTopicsReply(topicId!!) { code, netException, topicsReply ->
                isRequesting = false
                bean.isLoading = false
                adapter.notifyItemChanged(position)
                val msg = netException?.msg
                when (code.toInt()) {
                    201 -> {
                        val showMsg = if (msg.isNullOrBlank())  "无免费赠送次数" else msg
                        inputService.showToast(showMsg) {
                            clickKeyboardSwitchSubscribe = true
                            inputService.setSwitchVipSourceIsKey(true)
                            TrackUtil.onEvent("vip_homepage", "keyboard_zs")
                            inputService.showVipView()
                        }
                    }

                    202 -> {
                        val showMsg = if (msg.isNullOrBlank()) "您的会员已到期，可进行续订会员继续使用" else msg
                        inputService.showToast(showMsg) {
                            clickKeyboardSwitchSubscribe = true
                            inputService.showVipView()
                        }
                    }

                    // On code 0 with a reply, speechFreeTimes is replaced by reply.free (skipped
                    // when configBean is null), and the speech is committed only when it is
                    // non-empty.
                    0 -> {
                        if (topicsReply != null) { //成功回调
                            TrackUtil.onEvent("persona_kaichang","cjss_"+bean.name)
                            GlobalConfig.configBean?.apply {
                                speechFreeTimes = topicsReply.free
                            }
                            TraceManager.trace(
                                "帮开场键盘页面",
                                "帮开场答复",
                                true,
                                "${category}_${bean.name}"
                            )
                            if (!TextUtils.isEmpty(topicsReply.speech)) {
                                clearInputEdit()
                                inputService.commitText(topicsReply.speech)
                            }
                        } else {
                            inputService.showToast(netException?.message?:"网络异常")
                        }
                    }

                    // Code 1009 ends with the loading state cleared and no message.
                    1009 -> {
                        // no toast for this code
                    }

                    else -> {
                        inputService.showToast(netException?.message?:"网络异常")
                    }
                }
            }
        }
    }

    /**
     * 清除请求
     */
    fun cleanRequest(){
        topicsRequest?.cancel()
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        // categoryList is indexed with the same positions, so it must hold at least as many
        // entries as topicsList.
        return topicsList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        context = container.context
        val layout = LayoutInflater.from(context).inflate(R.layout.item_vp_recyclerview, container, false)
        val rvContent = layout as RecyclerView
        // dpToPx gives 6dp, for example 18px at density 3.0. SpaceItemDecoration uses it as
        // spacing with the same span count, 3, as the grid.
        val divSize = dpToPx(6)
        val list = topicsList[position]
        this.category = categoryList[position].category
        ////设置内容布局
        val adapter = KvPrologueAdapter(list)
        rvContent.layoutManager = GridLayoutManager(rvContent.context, 3, RecyclerView.VERTICAL, false)
        rvContent.addItemDecoration(SpaceItemDecoration(divSize, 3, divSize))
        rvContent.adapter = adapter
        // A tap is dropped while a request is outstanding or when checkAntiShake flags a repeat
        // within 500. If intellectReplayCheck is true, a user who is not logged in is sent to
        // login and nothing is requested.
        adapter.setOnItemClickListener { _, view, i ->
            if (isRequesting) return@setOnItemClickListener
            if (checkAntiShake(view.id, 500))  return@setOnItemClickListener
            if (GlobalConfig.intellectReplayCheck()){
                if (!GlobalConfig.isLogin()) {
                    if (ActivityManager.hasActivity()){
                        // NEW_TASK lets startActivity work when view.context is not an Activity.
                        // ActivityManager.hasActivity chooses between this direct launch and the
                        // scheme route.
                        view.context.startActivity(Intent(view.context, LoginActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        })
                    } else {
                        SchemeUtil.skipStart("zhixin_kb://${getPackageName()}/user_login",view.context)
                    }
                    return@setOnItemClickListener
                }
            }
            val bean = list[i]
            // Resets the shared category to this page's, because a later instantiateItem may have
            // overwritten it.
            this@KvPrologueVpAdapter.category = categoryList[position].category
            TrackUtil.onEvent("persona_kaichang","cjbt_"+ bean.name)
            // VIP users request at once. Others are stopped by a toast if their membership has
            // expired, and otherwise need prologueFreeTimes above zero; the server's 202 and 201
            // replies show the same two messages.
            if (GlobalConfig.isVip()) {
                requestTopics(adapter, i, bean)
            }else {
                val userBean = GlobalConfig.userBean
                if (userBean?.isExpired() == true){
                    inputService.showToast("您的会员已到期，可进行续订会员继续使用") {
                        inputService.showVipView()
                    }
                    return@setOnItemClickListener
                }
                if (GlobalConfig.prologueFreeTimes() > 0) {
                    requestTopics(adapter, i, bean)
                }else {
                    inputService.showToast("无免费赠送次数") {
                        inputService.setSwitchVipSourceIsKey(true)
                        TrackUtil.onEvent("vip_homepage", "keyboard_zs")
                        inputService.showVipView()
                    }
                }
            }
        }
        container.addView(rvContent)
        return rvContent
    }

    /**
     * 判断是否由对象生成界面
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the RecyclerView itself as the page key, so identity comparison
        // is enough and destroyItem can cast it back to a View.
        return view == `object`
    }

    /**
     * 清空输入框
     */
    fun clearInputEdit() {
        inputService.cleanEdit()
    }

    /**
     * dp转px
     *
     */
    fun dpToPx(dp: Int): Int {
        // Throws if no instantiateItem has run yet, since context is set only there. The product
        // is truncated, so 6dp at density 2.625 gives 15px.
        val scale = context!!.resources.displayMetrics.density
        return (dp * scale).toInt()
    }
}
