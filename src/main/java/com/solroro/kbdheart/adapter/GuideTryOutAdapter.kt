/*
 * Drives a guide chat list with four row types. Single and multi-part left messages share one
 * layout, right messages use the user layout, and the open-WX row uses its own. onCreateViewHolder
 * picks the layout by view type and wires the child clicks registered in init. convert then shows
 * or hides parts of the shared left layout for each type. Multi-part rows split their title into a
 * heading and a prompt through extractTitle and extractPrompt, and build one copyable row per tip.
 * Only the first row carries the card styling and the open-keyboard action, which
 * setOpenKeyboardActionVisible toggles.
 */
package com.solroro.kbdheart.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.datasupply.GlobalConfig

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrivio.base.utils.dp2px
import com.ixrivio.base.utils.getAppName
import com.ixrivio.base.utils.getScreenWidth
import com.solroro.kbdheart.bean.QuesExampleBean
import com.solroro.kbdheart.extend.copyContentToClipBoard
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ItemTryOutLeftMessageBinding
import com.pelviro.kbdheart.databinding.ItemTryOutRightMessageBinding

class GuideTryOutAdapter : BaseMultiItemQuickAdapter<QuesExampleBean, BaseViewHolder>() {
    /**
     * Read only for the row at position 0; changed through setOpenKeyboardActionVisible so that
     * row can be redrawn.
     */
    private var openKeyboardActionVisible: Boolean = true
    /**
     * Called with the tip text when a tip's copy button is tapped, just before the text is copied.
     */
    var msgClickListener :((String)-> Unit)? = null

    init {
        addItemType(QuesExampleBean.LEFT_ONE_MESSAGE, R.layout.item_try_out_left_message)
        addItemType(
            QuesExampleBean.LEFT_MORE_MESSAGE,
            R.layout.item_try_out_left_message
        )
        addItemType(
            QuesExampleBean.RIGHT_ONE_MESSAGE,
            R.layout.item_try_out_right_message
        )
        addItemType(QuesExampleBean.OPEN_WX_TRY, R.layout.item_try_out_wx)
        // These ids are wired in onCreateViewHolder by bindViewClickListener and reported through
        // the adapter's child click listener.
        addChildClickViewIds(R.id.tv_go_wx)
        addChildClickViewIds(R.id.tv_open_keyboard)
    }

    // Title part: text before the first line break, or before the "点击任意" hint
    fun extractTitle(item: QuesExampleBean): String {
        // A title of "Hi", a line break, then "Copy this" gives "Hi"; "Hello 点击任意键" gives "Hello";
        // a hint at index 0 is not cut, so the whole text is returned.
        val raw = (item.title ?: "").trim()
        val pointIndex = raw.indexOf("点击任意")
        return when {
            raw.contains('\n') -> raw.substringBefore('\n').trim()
            pointIndex > 0 -> raw.substring(0, pointIndex).trim()
            else -> raw
        }
    }

    // Prompt field if set, else the title part after the first line break or from the "点击任意" hint on
    fun extractPrompt(item: QuesExampleBean): String {
        val promptField = (item.prompt ?: "").trim()
        // A non-blank prompt field wins, and the title is split only when that field is blank.
        if (promptField.isNotBlank()) return promptField
        val raw = (item.title ?: "").trim()
        val pointIndex = raw.indexOf("点击任意")
        return when {
            raw.contains('\n') -> raw.substringAfter('\n').trim()
            // Unlike extractTitle, index 0 counts here, so a title starting with the hint is
            // returned whole as the prompt; with no break and no hint the prompt is empty, and
            // convert then shows a default string.
            pointIndex >= 0 -> raw.substring(pointIndex).trim()
            else -> ""
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        val viewHolder: BaseViewHolder
        if (viewType == QuesExampleBean.LEFT_ONE_MESSAGE) {
            viewHolder =
                BaseViewHolder(parent.getItemView(R.layout.item_try_out_left_message))
        } else if (viewType == QuesExampleBean.LEFT_MORE_MESSAGE) {
            viewHolder = BaseViewHolder(
                parent.getItemView(
                    R.layout.item_try_out_left_message)
            )
        } else if (viewType == QuesExampleBean.RIGHT_ONE_MESSAGE) {
            viewHolder = BaseViewHolder(
                parent.getItemView(
                    R.layout.item_try_out_right_message)
            )
        } else {
            // Any other view type, OPEN_WX_TRY included, gets the WX layout.
            viewHolder = BaseViewHolder(parent.getItemView(
                R.layout.item_try_out_wx))
        }
        bindViewClickListener(viewHolder, viewType)
        return viewHolder
    }

    fun setOpenKeyboardActionVisible(visible: Boolean) {
        // Skipping an equal value avoids a needless redraw of row 0.
        if (openKeyboardActionVisible == visible) return
        openKeyboardActionVisible = visible
        if (data.isNotEmpty()) {
            // Only row 0 can show the open-keyboard action, so only it is rebound; an empty list
            // has nothing to redraw.
            notifyItemChanged(0)
        }
    }

    override fun convert(helper: BaseViewHolder, item: QuesExampleBean) {
        try {
            val screenWidth = getScreenWidth()
            // Content width is the screen width less 12 dp on each side.
            val contentWidth = screenWidth - dp2px(12) * 2
            val rightMessageLeadingWidth = dp2px(48)
            val supportedAppsTitleStartSpace = dp2px(8)
            val supportedAppIconSize = dp2px(48)
            // With a 1080 px screen and dp2px(1) = 3, contentWidth is 1008, and subtracting 144,
            // 24, 144 and 24 leaves 672 px for the single and right message bubbles.
            val supportedAppsTitleMaxWidth =
                contentWidth - rightMessageLeadingWidth - supportedAppsTitleStartSpace - supportedAppIconSize - supportedAppsTitleStartSpace

            // OPEN_WX_TRY matches none of the branches below, so its row keeps its layout as
            // inflated.
            val itemType = item.itemType

            if (itemType == QuesExampleBean.LEFT_ONE_MESSAGE) {
                val binding = ItemTryOutLeftMessageBinding.bind(helper.itemView)
                // Both left types share one layout, so every part is set explicitly, because a
                // recycled holder may have shown the other type.
                binding.llMoreMessage.visibility = View.GONE
                binding.tvOneMessage.visibility = View.VISIBLE
                binding.tvMessageTitle.visibility = View.GONE
                binding.tvMessagePrompt.visibility = View.GONE
                binding.llAppsCard.visibility = View.GONE
                binding.ivAiAvatar.visibility = View.VISIBLE
                binding.tvOneMessage.maxWidth = supportedAppsTitleMaxWidth

                binding.tvOneMessage.text = item.title
                binding.ivAiAvatar.setImageResource(R.mipmap.ic_launcher)
            } else if (itemType == QuesExampleBean.LEFT_MORE_MESSAGE) {
                val binding = ItemTryOutLeftMessageBinding.bind(helper.itemView)
                // All of the styling below depends on whether this is the first row in the list.
                val isFirstItem = helper.bindingAdapterPosition == 0
                binding.llMoreMessage.visibility = View.VISIBLE
                binding.tvOneMessage.visibility = View.GONE
                binding.ivAiAvatar.visibility =
                    if (isFirstItem) View.VISIBLE else View.GONE
                binding.tvMessageTitle.visibility =
                    if (isFirstItem) View.VISIBLE else View.GONE
                binding.llAppsCard.visibility =
                    if (isFirstItem) View.VISIBLE else View.GONE
                binding.tvSupportedDescription.text =
                    context.getString(R.string.str_guide_experience_supported_apps, getAppName())
                binding.ivAiAvatar.setImageResource(R.mipmap.ic_launcher)

                binding.tvMessageTitle.maxWidth = contentWidth
                binding.tvMessagePrompt.maxWidth = contentWidth

                val title = extractTitle(item)
                val prompt = extractPrompt(item)
                binding.tvMessageTitle.text = title
                binding.tvMessagePrompt.text =
                    prompt.ifBlank { context.getString(R.string.str_guide_experience_copy_prompt) }
                binding.tvMessagePrompt.visibility = View.VISIBLE
                // The action needs both the first row and the flag set through
                // setOpenKeyboardActionVisible.
                binding.tvOpenKeyboard.visibility =
                    if (isFirstItem && openKeyboardActionVisible) View.VISIBLE else View.GONE
                (binding.llMoreMessage.layoutParams as? LinearLayout.LayoutParams)?.let { params ->
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT
                    // Both cases are assigned on every bind, because recycled holders keep the
                    // previous row's params; the cast skips this block if the params are not
                    // LinearLayout ones.
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT
                    params.marginStart = if (isFirstItem) 0 else dp2px(12)
                    params.marginEnd = if (isFirstItem) 0 else dp2px(12)
                    // The first row's card is pulled 26 dp upward by a negative top margin.
                    params.topMargin = if (isFirstItem) -dp2px(26) else 0
                    binding.llMoreMessage.layoutParams = params
                }
                binding.llMoreMessage.setBackgroundResource(
                    if (isFirstItem) R.drawable.bg_guide_experience_reply_card_dynamic else android.R.color.transparent,
                )
                val sidePadding = if (isFirstItem) dp2px(12) else 0
                // The first row gets 12 dp side and 29 dp vertical padding inside its card; other
                // rows get none.
                val verticalPadding = if (isFirstItem) dp2px(29) else 0
                binding.llMoreMessage.setPadding(
                    sidePadding,
                    verticalPadding,
                    sidePadding,
                    verticalPadding
                )


                // Cleared first because holders are reused, and tips from earlier binds would
                // otherwise pile up.
                binding.llTips.removeAllViews()
                // This return only ends convert, since building the tips is the last step for this
                // type.
                if (item.tips.isNullOrEmpty()) return
                item.tips?.forEach { tip ->
                    val inflate = LayoutInflater.from(context)
                        .inflate(R.layout.item_try_out_message_copy, null)
                    val tvMessage = inflate.findViewById<TextView>(R.id.tv_message)
                    val ivCopy = inflate.findViewById<TextView>(R.id.iv_copy)
                    tvMessage.text = tip
                    ivCopy.setOnClickListener {
                        // Each button captures its own tip text.
                        copyMessageToClipboard(tip)
                    }
                    binding.llTips.addView(inflate)
                }
            } else if (itemType == QuesExampleBean.RIGHT_ONE_MESSAGE) {
                val binding = ItemTryOutRightMessageBinding.bind(helper.itemView)
                // The user avatar follows GlobalConfig.isMale().
                val avatarRes = if (GlobalConfig.isMale()) {
                    R.mipmap.icon_experience_male
                } else {
                    R.mipmap.icon_experience_female
                }
                binding.ivUserAvatar.setImageResource(avatarRes)
                binding.tvUserMessage.maxWidth = supportedAppsTitleMaxWidth

                binding.tvUserMessage.text = item.title
            }
        } catch (e: Exception) {
            // Binding errors are ignored
        }
    }

    /**
     * msgClickListener is told first, and the text is copied afterwards.
     */
    private fun copyMessageToClipboard(message: String) {
        msgClickListener?.invoke(message)
        context.copyContentToClipBoard(message, true)
    }
}
