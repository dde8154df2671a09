/*
 * A ViewPager adapter in which each page is a three-column RecyclerView grid of topic chips for
 * one category. A tap passes through several guards: a request already in flight, a 500 ms
 * anti-shake check and a login check. Then requestTopics marks the chip as loading and calls
 * UserInfoManage.getTopicsReply. The callback either opens the VIP view, commits the returned
 * speech into the editor through inputService, or shows a toast. The loading fields track one
 * request at a time across all pages, and requestSeq lets cleanRequest make any pending callback
 * do nothing.
 */
package com.solroro.kbdheart.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.clickKeyboardSwitchSubscribe
import androidx.core.app.datasupply.UserInfoManage
import androidx.core.app.datasupply.trace.TraceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.ixrivio.base.ActivityManager
import com.ixrivio.base.analysis.TrackUtil
import com.ixrivio.base.network.NetCall
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.getPackageName
import com.ixrivio.base.utils.isNullOrEmpty
import com.solroro.kbdheart.bean.CategoryBean
import com.solroro.kbdheart.bean.CategoryInfoBean
import com.solroro.kbdheart.service.InputService
import com.solroro.kbdheart.service.model.KeyboardAiFeatureType
import com.solroro.kbdheart.service.model.KeyboardAiUnlockResultStore
import com.solroro.kbdheart.service.model.shouldOpenKeyboardVip
import com.solroro.kbdheart.ui.login.LoginActivity
import com.solroro.kbdheart.utils.SchemeUtil
import com.solroro.kbdheart.view.SpaceItemDecoration
import com.pelviro.kbdheart.R
import com.valmetia.imemodule.keyboard.InputView
import java.util.concurrent.atomic.AtomicLong

class KvPrologueVpAdapter(
    private val categoryList: List<CategoryBean>, //菜单列表
    private var topicsList: List<List<CategoryInfoBean>>, //不同菜单话题列表
    private var inputService: InputService,
    private var kbView: InputView
): PagerAdapter() {

    /**
     * Kept only so cleanRequest can cancel the request that is in flight.
     */
    private var currentCall: NetCall? = null
    /**
     * Shared by every page, so while any chip is loading, taps on all pages are ignored.
     */
    private var loading = false
    /**
     * Together with the next two fields, this records which cell resetLoadingState must turn back
     * to its normal look.
     */
    private var loadingBean: CategoryInfoBean? = null
    private var loadingAdapter: KvPrologueAdapter? = null
    private var loadingPosition = RecyclerView.NO_POSITION
    /**
     * Each request takes the incremented value, and its callback runs only if that value is still
     * current. For example, a request takes 3, cleanRequest bumps the counter to 4, and the late
     * callback sees 3 != 4 and returns.
     */
    private val requestSeq = AtomicLong(0)
    private var currentCategory: String? = null
    /**
     * Captured in instantiateItem; dpToPx needs it.
     */
    private var context: Context? = null

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        context = container.context
        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.item_vp_recyclerview, container, false) as RecyclerView
        // Converts 6dp to pixels; at density 3.0 this gives 18 px, used for the item spacing.
        val space = dpToPx(6)
        val list = topicsList[position]
        // Set again on each tap (below), so trace labels use the tapped page's category.
        currentCategory = categoryList[position].category
        val adpter = KvPrologueAdapter(list as MutableList<CategoryInfoBean>)
        view.apply {
            // Three columns; the decoration below is given the same span count so the spacing
            // lines up.
            layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
            addItemDecoration(SpaceItemDecoration(space, 3, space))
            adapter = adpter
        }
        // The listener closes over this page's position and list, so p indexes into this page's
        // topics.
        adpter.setOnItemClickListener { _, v, p ->
            if (loading) return@setOnItemClickListener
            // A tap is dropped if it comes within 500 ms of an earlier tap on the same view id.
            if (checkAntiShake(v.id, 500)){
                return@setOnItemClickListener
            }
            // Login is required only when intellectReplayCheck is true. A user who is not logged
            // in is sent to login, and the tap ends without a request.
            if (GlobalConfig.intellectReplayCheck()) {
                if (!GlobalConfig.isLogin()) {
                    //跳转登录页
                    if (ActivityManager.hasActivity()) {
                        v.context.startActivity(Intent(v.context, LoginActivity::class.java).apply {
                            // NEW_TASK is set because v.context may not be an Activity context.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        })
                    } else {
                        SchemeUtil.skipStart(
                            "zhixin_kb://" + getPackageName() + "/user_login",
                            v.context
                        )
                    }
                    return@setOnItemClickListener
                }
            }
            val item = list[p]
            currentCategory = categoryList[position].category
            TrackUtil.onEvent(
                "persona_kaichang",
                "cjbt_" + item.name
            )

            if (GlobalConfig.isVip){
                requestTopics(adpter, p, item)
            } else {
                requestTopics(adpter, p, item)
            }
        }
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as (View))
    }

    override fun getCount(): Int {
        return topicsList.size
    }

    private fun requestTopics(
        adapter: KvPrologueAdapter,
        position: Int,
        item: CategoryInfoBean
    ) {
        // Items without an xid do nothing: no loading state is set and no request is sent.
        val topicId = item.xid
        if (topicId.isNullOrEmpty()) {
            return
        }
        val requestId = requestSeq.incrementAndGet()
        // The item is marked loading and its cell refreshed before the network call, so the
        // animation shows at once.
        item.isLoading = true
        adapter.notifyItemChanged(position)
        loading = true
        loadingBean = item
        loadingAdapter = adapter
        loadingPosition = position

        TraceManager.trace("帮开场键盘页面","帮开场请求",true,currentCategory + "_" + item.name)

        // The callback result is ignored if a newer request or cleanRequest has bumped requestSeq
        // since this request started.
        currentCall = UserInfoManage.getTopicsReply(topicId!!) { code, error, data ->
            if (requestId != requestSeq.get()) return@getTopicsReply

            // The loading state is cleared before branching, so every outcome restores the cell
            // and allows taps again.
            loading = false
            resetLoadingState()
            // When shouldOpenKeyboardVip(code) holds, a non-blank speech is saved so the VIP view
            // can show the result. The second argument of showVipView tells whether one was saved.
            if (shouldOpenKeyboardVip(code)) {
                val speech = data?.speech.orEmpty()
                val shouldShowKeyboardAiResult = speech.isNotBlank()
                if (shouldShowKeyboardAiResult) {
                    KeyboardAiUnlockResultStore.save(
                        featureType = KeyboardAiFeatureType.PROLOGUE,
                        aiTip = data?.aiTip,
                        fullReply = speech,
                        isVirtualKeyboard = inputService.isVirtualKb()
                    )
                }
                //管理非会员功能次数
                GlobalConfig.configBean?.prologueFreeTimes = data?.free ?: 0

                clickKeyboardSwitchSubscribe = true
                // 标记为关键字跳转
                inputService.switchVipSourceIsKey = true

                // Code 201 also logs an extra analytics event before the VIP view opens.
                if(code == 201){
                    TrackUtil.onEvent("vip_homepage", "keyboard_zs")
                }
                inputService.showVipView(false, shouldShowKeyboardAiResult)
            } else if (code == 0 && data != null) {

                TrackUtil.onEvent(
                    "persona_kaichang",
                    "cjss_" + item.name)
                //管理非会员功能次数
                GlobalConfig.configBean?.prologueFreeTimes = data.free

                TraceManager.trace("帮开场键盘页面","帮开场答复",true,currentCategory + "_" + item.name)

                // The editor is cleared before committing, so the reply replaces the current text
                // instead of being added to it. An empty speech leaves the editor unchanged.
                if (!TextUtils.isEmpty(data.speech)) {
                    clearInputEdit()
                    inputService.commitText(data.speech)
                }
            } else {
                // On failure, the error message is shown, or a fixed fallback when there is none.
                val msg: String? = error?.message
                // 1009 shows no toast
                if (code != 1009) {
                    inputService.showToast(msg ?: "网络异常")
                }
            }
        }
    }

    /**
     * 清除输入框内容
     */
    private fun clearInputEdit() {
        inputService.cleanEdit()
    }

    /**
     * Returns early when nothing is loading, so calling it twice is harmless. The cell is first
     * found by searching for the bean in the adapter's data. If the bean is gone (index -1), the
     * saved position is used, but only if it is still in range. For example, loadingPosition 2
     * with three items refreshes cell 2.
     */
    private fun resetLoadingState() {
        val item = loadingBean ?: return
        item.isLoading = false
        val adapter = loadingAdapter
        if (adapter != null) {
            val target = adapter.data.indexOf(item).takeIf { it >= 0 }
                ?: loadingPosition.takeIf { it in adapter.data.indices }
            if (target != null) {
                adapter.notifyItemChanged(target)
            }
        }
        loadingBean = null
        loadingAdapter = null
        loadingPosition = RecyclerView.NO_POSITION
    }

    /**
     * The sequence is bumped before the call is cancelled, so even a callback that is already
     * delivered is ignored.
     */
    fun cleanRequest() {
        requestSeq.incrementAndGet()
        loading = false
        resetLoadingState()
        currentCall?.cancel()
        currentCall = null
    }

    /**
     * The result is truncated: 6dp at density 2.75 is 16.5, which becomes 16 px.
     */
    private fun dpToPx(dpVal: Int): Int {
        return (dpVal * context!!.resources.displayMetrics.density).toInt()
    }
}
