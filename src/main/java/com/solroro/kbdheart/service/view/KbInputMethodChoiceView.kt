/*
 * Shows a keyboard-mode chooser that adds itself to the InputView when constructed, matches the
 * width and takes the current height of kbView.mSkbRoot, aligned to the bottom. It lists three
 * fixed modes and marks as selected the one whose kbName equals the stored pinyinModeRime
 * preference. Picking a mode switches KeyboardManager to that item's SkbMenuMode, removes the
 * panel, then calls settingView.inputMethodChoiceBack(false). The back button instead calls
 * inputMethodChoiceBack(true) before removing the panel. A further button opens the system input
 * method picker and is hidden whenever kbView.editText is non-null.
 */
package com.solroro.kbdheart.service.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrivio.base.bean.BaseBean
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.dp2px
import com.solroro.kbdheart.service.InputService
import com.solroro.kbdheart.view.SpaceItemDecoration
import com.pelviro.kbdheart.R
import com.valmetia.imemodule.keyboard.InputView
import com.valmetia.imemodule.keyboard.KeyboardManager
import com.valmetia.imemodule.prefs.AppPrefs
import com.valmetia.imemodule.prefs.behavior.SkbMenuMode

/**
 * 拼音输入法选择
 */
@SuppressLint("ViewConstructor")
class KbInputMethodChoiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val inputService: InputService,
    private val kbView: InputView,
    private val settingView: KbSettingView
): FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var backButton: ImageView
    private lateinit var modeList: RecyclerView
    private lateinit var switchInputMethodButton: ImageView

    init {
        inflate(context, R.layout.keyboard_view_setting_im_choice, this)

        //将该View添加到键盘根布局中
        kbView.addView(this)

        (layoutParams as RelativeLayout.LayoutParams).apply {
            // layoutParams is null until kbView.addView attaches this view and supplies the
            // parent's default params, so the cast relies on addView running first and on kbView
            // producing RelativeLayout.LayoutParams.
            width = RelativeLayout.LayoutParams.MATCH_PARENT
            // This copies mSkbRoot's height at this moment; if the root has not been laid out yet,
            // the value is 0.
            height = kbView.mSkbRoot.height
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }.also {
            // Assigning layoutParams back makes the view request a new layout with the edited
            // values.
            layoutParams = it
        }

        backButton = findViewById(R.id.iv_im_choice_back)
        modeList = findViewById(R.id.rv_im_mode)
        switchInputMethodButton = findViewById(R.id.iv_switch_input_method)

        // The listeners and the list need the views found above, so these calls must stay after
        // the findViewById lookups.
        bindListeners()
        setupModeList()
        updateSwitchButtonVisibility()
    }

    private fun updateSwitchButtonVisibility() {
        //有输入框时隐藏切换输入法入口
        if (kbView.editText != null) {
            // There is no else branch, so when editText is null the button keeps its inflated
            // visibility.
            switchInputMethodButton.visibility = GONE
        }

    }

    private fun setupModeList() {
        // The same list is passed to the adapter and captured by the click lambda, so list indices
        // and adapter positions stay aligned.
        val list = ArrayList<ImModeBean>()

        val adapter = ImModeAdapter()
        modeList.adapter = adapter
        modeList.addItemDecoration(
            SpaceItemDecoration(dp2px(16), 2, dp2px(11))
        )

        list.add(ImModeBean("九宫格键盘", R.mipmap.icon_kb_im_choice_nine, "t9_pinyin", SkbMenuMode.Custom))
        list.add(ImModeBean("全拼键盘", R.mipmap.icon_kb_im_choice_twenty, "pinyin", SkbMenuMode.Pinyin26Jian))
        list.add(ImModeBean("笔画键盘", R.mipmap.icon_kb_im_choice_bihua, "stroke", SkbMenuMode.PinyinStroke))

        list.forEach {
            // The kbNames are distinct, so at most one item is selected; if the preference matches
            // none of them, no item is marked.
            it.selected = it.kbName == AppPrefs.getInstance().internal.pinyinModeRime.value
        }

        adapter.setNewInstance(list)

        // position indexes the list given to setNewInstance. Selection flags are not updated here
        // because the panel removes itself right after switching.
        adapter.setOnItemClickListener { adapter, view, position ->
            //点击某个模式项
            val item = list[position]
            //切换到所选的键盘模式
            KeyboardManager.instance.switchKbMode(item.skbMenuMode)

            //移除掉该View
            kbView.removeView(this)

            //告之父布局状态进行重置
            settingView.inputMethodChoiceBack(false)
        }
    }

    /**
     * Setting any click listener on the root makes it clickable, so taps on empty space are
     * consumed here instead of reaching the keyboard below.
     */
    private fun bindListeners() {
        //给根布局设置无操作点击事件，防事件穿透
        setOnClickListener {

        }

        //返回
        backButton.setOnClickListener {
            //告之父布局状态进行重置
            settingView.inputMethodChoiceBack(true)

            //移除掉该View
            kbView.removeView(this)
        }

        //切换输入法
        switchInputMethodButton.setOnClickListener {
            if (it.id.checkAntiShake()) {
                return@setOnClickListener
            }
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val imis = imm.inputMethodList
            // The picker is shown only when at least one input method is listed; with an empty
            // list the tap does nothing.
            if (imis.isNotEmpty()) {
                imm.showInputMethodPicker()
            }
        }
    }

    /**
     * kbName is compared with the stored preference and skbMenuMode is passed to switchKbMode.
     * selected is declared in the body, so data-class equals, hashCode and copy ignore it.
     */
    data class ImModeBean(
        val name: String,
        val imgResId: Int,
        val kbName: String,
        val skbMenuMode: SkbMenuMode,
    ): BaseBean() {
        //状态：选中
        var selected: Boolean = false
    }

    private class ImModeAdapter: BaseQuickAdapter<ImModeBean, BaseViewHolder>(R.layout.item_kb_im_mode_choice) {

        /**
         * Each branch sets background, text colour and typeface, so a recycled row never keeps the
         * previous row's selected or normal style.
         */
        override fun convert(holder: BaseViewHolder, item: ImModeBean) {

            //名称
            val nameTextView = holder.getView<TextView>(R.id.tv_name)
            nameTextView.text = item.name

            //图标
            holder.setImageResource(R.id.iv_im_mode, item.imgResId)

            //选中
            holder.setVisible(R.id.iv_select, item.selected)

            //模式项容器
            val container = holder.getView<ConstraintLayout>(R.id.cl_im_mode_container)
            if (item.selected) { //选中
                container.setBackgroundResource(R.drawable.bg_kb_im_choice_selected)
                nameTextView.setTextColor(0xFF0199A1.toInt())
                nameTextView.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            } else { //非选中
                container.setBackgroundResource(R.drawable.bg_kb_im_choice_normal)
                nameTextView.setTextColor(0xFF020405.toInt())
                nameTextView.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
            }
        }
    }
}
