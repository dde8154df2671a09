/*
 * Presents three keyboard input modes in a list and marks the one whose key matches the stored
 * pinyin mode preference. Tapping an entry asks KeyboardManager to switch to that entry's menu
 * mode, then rebuilds the list from the preference so the highlight is recomputed. The start
 * button logs the chosen keyboard. It then opens GuideExperienceActivity only when the launch
 * extra from start() is false, and finishes. The system back key is swallowed, so the back icon
 * and the start button are the only ways out.
 */
package com.solroro.kbdheart.ui.guide

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.datasupply.trace.TraceManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrivio.base.BaseActivity
import com.ixrivio.base.bean.BaseBean
import com.ixrivio.base.utils.dp2px
import com.ixrivio.base.viewmodel.BaseViewModel
import com.gyf.immersionbar.ImmersionBar
import com.solroro.kbdheart.view.SpaceItemDecoration
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ActivityInputMethodChoiceBinding
import com.valmetia.imemodule.keyboard.KeyboardManager
import com.valmetia.imemodule.prefs.AppPrefs
import com.valmetia.imemodule.prefs.behavior.SkbMenuMode

class InputMethodChoiceActivity : BaseActivity<ActivityInputMethodChoiceBinding, BaseViewModel<*>>() {

    /**
     * kbName is compared with the stored preference to decide selection, and skbMenuMode is what a
     * tap passes to switchKbMode. Because selected is declared in the body, it is excluded from
     * the generated equals, hashCode and toString.
     */
    data class ImModeBean(
        val name: String,
        val imgResId: Int,
        val kbName: String,
        val skbMenuMode: SkbMenuMode
    ) : BaseBean() {
        var selected: Boolean = false
    }

    class ImModeAdapter : BaseQuickAdapter<ImModeBean, BaseViewHolder>(R.layout.item_kb_im_mode_choice_big) {
        override fun convert(holder: BaseViewHolder, item: ImModeBean) {
            val tvName = holder.getView<TextView>(R.id.tv_name)
            tvName.text = item.name
            val ivImMode = holder.getView<ImageView>(R.id.iv_im_mode)
            ivImMode.setImageResource(item.imgResId)
            // 图片高度根据输入法类型动态调整
            val params = ivImMode.layoutParams
            // Height is picked by display name, so only the entry named exactly "全拼键盘" gets 94dp
            // and every other entry gets 98dp.
            params.height = if (item.name == "全拼键盘") dp2px(94) else dp2px(98)
            ivImMode.layoutParams = params
            holder.setVisible(R.id.iv_select, item.selected)
            val containerView = holder.getView<ConstraintLayout>(R.id.cl_im_mode_container)
            // Both branches set background, text colour and typeface because view holders are
            // recycled. Without the else branch, a reused row would keep the selected styling.
            if (item.selected) {
                containerView.setBackgroundResource(R.drawable.bg_im_choice_selected)
                tvName.setTextColor(0xFF0199A1.toInt())
                tvName.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            } else {
                containerView.setBackgroundResource(R.drawable.bg_im_choice_normal)
                tvName.setTextColor(0xFF020405.toInt())
                tvName.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
            }
        }
    }

    private val adapter by lazy { ImModeAdapter() }

    companion object {
        /**
         * With the default false, tapping start also launches GuideExperienceActivity. Passing
         * true only closes this screen, revealing whatever activity is below it.
         */
        fun start(context: Context, returnToExistingExperience: Boolean = false) {
            val intent = Intent(context, InputMethodChoiceActivity::class.java)
                .putExtra("return_to_existing_experience", returnToExistingExperience)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        // The status bar setup runs from getLayoutId, so it happens whenever the base class asks
        // for the layout.
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        return R.layout.activity_input_method_choice
    }

    override fun initView() {
        mDataBinding.ivBack.setOnClickListener { finish() }
        mDataBinding.tvStart.setOnClickListener {
            // For example, a selected "笔画键盘" is logged as "笔画". If nothing is selected, an empty
            // string is logged.
            val selectedTitle = adapter.data.firstOrNull { it.selected }?.name?.removeSuffix("键盘") ?: ""
            TraceManager.trace(
                "选择键盘页面",
                "开始体验键盘",
                true,
                "选择的键盘：${selectedTitle}"
            )
            // 未要求返回已有体验页时，才跳转到体验引导页
            val returnToExistingExperience = intent.getBooleanExtra("return_to_existing_experience", false)
            if (!returnToExistingExperience) {
                startActivity(Intent(this, GuideExperienceActivity::class.java))
            }
            finish()
        }
        mDataBinding.rvImMode.addItemDecoration(
            SpaceItemDecoration(
                dp2px(16),
                2,
                dp2px(20)
            )
        )
        mDataBinding.rvImMode.adapter = adapter
        loadImModes()
        // Any exception from the lookup or the mode switch is printed and swallowed. In that case
        // the list is not reloaded, so the old highlight stays.
        adapter.setOnItemClickListener { _, _, position ->
            try {
                val kbItem = adapter.data[position]
                KeyboardManager.instance.switchKbMode(kbItem.skbMenuMode)
                loadImModes()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Fresh beans are built on every call, in the fixed order nine-key, full pinyin, stroke. If
     * the preference matches no kbName, nothing is selected. setNewInstance replaces the adapter's
     * whole list.
     */
    private fun loadImModes() {
        val newData = mutableListOf<ImModeBean>()
        newData.add(ImModeBean("九宫格键盘", R.mipmap.icon_im_choice_nine, "t9_pinyin", SkbMenuMode.Custom))
        newData.add(ImModeBean("全拼键盘", R.mipmap.icon_im_choice_twenty, "pinyin", SkbMenuMode.Pinyin26Jian))
        newData.add(ImModeBean("笔画键盘", R.mipmap.icon_im_choice_bihua, "stroke", SkbMenuMode.PinyinStroke))
        // 设置当前选中项
        newData.forEach { it.selected = it.kbName == AppPrefs.getInstance().internal.pinyinModeRime.value }
        adapter.setNewInstance(newData)
    }

    /**
     * Only the key-down event of BACK is consumed, which prevents the system from finishing the
     * activity on back.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // 禁用系统返回键
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
