/*
 * Shows a three-column grid of screenshot categories over the keyboard and passes the chosen one
 * to the replay view. Construction inflates the layout and adds the view to kbView, aligned to the
 * bottom at the keyboard root's height. It then wires the back button and fills the grid from
 * dataList, appending a "+" entry when the last item is not one. A tap is matched to a grid cell
 * from its touch coordinates; the chosen bean goes to screenView.refreshAnalysis and the view
 * removes itself. Each time the view becomes visible, it reloads the categories from GlobalConfig
 * unless the cached ids already match.
 */
package com.garsafen.chat.service.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrivio.base.utils.dp2px
import com.ixrivio.swtkb.datasupply.GlobalConfig
import com.solroro.kbdheart.R
import com.garsafen.chat.bean.ScreenShotCategoryBean
import com.garsafen.chat.service.InputService
import com.garsafen.chat.service.model.RecycleOnTouchImpl
import com.garsafen.chat.view.SpaceItemDecoration
import com.valmetia.imemodule.keyboard.InputView

/**
 * 键盘截图分类选择view
 */
@SuppressLint("ViewConstructor")
class KbScreenShotCategoryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    private val inputService: InputService, private val kbView: InputView,
    private val screenView: ScreenShotReplayView, private val dataList : MutableList<ScreenShotCategoryBean>
) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val backButton: ImageView
    private val tabRecyclerView: RecyclerView

    private val mAdapter: ScreenShotReplayTabAdapter by lazy { ScreenShotReplayTabAdapter() }

    init {
        //初始化View
        inflate(context, R.layout.keyboard_view_screen_shot_tab, this)
        // The view is added before its layoutParams are read: until it has a parent they are null,
        // and the cast below would throw.
        kbView.addView(this)
        val params = layoutParams as RelativeLayout.LayoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The height is read once here, so later changes in the keyboard root's height do not
        // resize this view.
        params.height = kbView.mSkbRoot.height
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams = params
        backButton = findViewById(R.id.iv_back)
        tabRecyclerView = findViewById(R.id.rv_tab)
        // This decoration and the GridLayoutManager below both use a span count of 3.
        tabRecyclerView.addItemDecoration(SpaceItemDecoration(6.dp2px, 3, 6.dp2px))
        setClickListener()
        setBackgroundResource(R.color.keyboard_view_color)
        setRecyclerViewData()
    }

    private fun setRecyclerViewData(){
        val layoutManager = GridLayoutManager(context, 3)
        tabRecyclerView.layoutManager = layoutManager
        tabRecyclerView.adapter = mAdapter
        // On an empty list the adapter is attached without data and no "+" entry is added, so the
        // grid stays empty. Otherwise the caller's list itself gains the entry.
        if(dataList.isNotEmpty()){
            // Checking the last item keeps a second "+" from being appended when the same list is
            // passed in again.
            if(!dataList.last().isAddType){
                dataList.add(ScreenShotCategoryBean().also {
                    it.isAddType = true
                    it.name = "+"
                })
            }
            mAdapter.setNewInstance(dataList)
        }

        // 通过触摸坐标判断点击的列表子项
        tabRecyclerView.setOnTouchListener(RecycleOnTouchImpl{ x, y ->
            // 根据坐标获取对应的子 View
            val childView = tabRecyclerView.findChildViewUnder(x.toFloat(), y.toFloat())
            // A touch that lands between cells finds no child and is ignored.
            if (childView != null && mAdapter.data.isNotEmpty()) {
                onItemClickListener(childView)
            }
        })
    }

    /**
     * 设置列表子项点击事件
     * */
    private fun onItemClickListener(it: View) {
        // 触发点击事件并改变点击项的透明度
        it.alpha = 0.5f
        // 延迟恢复透明度
        it.postDelayed({
            it.alpha = 1.0f
        }, 72)

        // 获取 RecyclerView 子项的位置
        val adapterPosition = tabRecyclerView.getChildAdapterPosition(it)
        // A child that is being removed or changed can report NO_POSITION, and such taps do
        // nothing.
        if (adapterPosition != RecyclerView.NO_POSITION) {
            try {
                // The position indexes the adapter data. An out-of-range index is caught below, and the
                // view stays open.
                val bean = mAdapter.data[adapterPosition]
                screenView.refreshAnalysis(bean, true)
                // The view is removed only if refreshAnalysis returns without throwing.
                kbView.removeView(this)
            }catch (e : Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * 设置点击事件监听器
     */
    private fun setClickListener() {
        // The empty listener makes this view clickable, so taps on blank areas are consumed and do
        // not reach the keyboard beneath.
        setOnClickListener { }
        backButton.setOnClickListener {
            kbView.removeView(this)
        }
    }

    //从全局配置刷新分类列表
    private fun refreshCategories() {
        val cacheCategories = GlobalConfig.getScreenShotCategoryList()
        // Skip the refresh when the cached list has the same size and the loop runs to its end.
        // size counts the matching indexes before the first mismatch: with sizes of
        // 3 and a mismatch at index 1, size is 1 and a refresh follows.
        if(cacheCategories.isNotEmpty() && cacheCategories.size ==dataList.size){
            var size = 0
            val cacheSize = cacheCategories.size
            for(i in 0 until  cacheSize){
                if(cacheCategories[i].id != dataList[i].id){
                    break
                }
                size++
            }
            if(size==cacheCategories.size){
                return
            }
        }
        try {
            // 刷新界面数据
            mAdapter.setNewInstance(null)
            if(!cacheCategories.last().isAddType){
                cacheCategories.add(ScreenShotCategoryBean().also {
                    it.isAddType = true
                    it.name = "+"
                })
            }
            mAdapter.setNewInstance(cacheCategories)
        }catch (e :Exception){
            e.printStackTrace()
        }
    }

    /**
     * This runs for visibility changes of this view and of its ancestors, so categories are
     * re-checked whenever any of them becomes visible.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            refreshCategories()
        }
    }
}
