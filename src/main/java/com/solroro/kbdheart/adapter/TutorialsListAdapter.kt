/*
 * Binds each tutorial bean into a list row: it numbers the row, shows the title and description,
 * picks one preview image, and sends taps on the "more" controls or the preview to the detail
 * screen. The preview comes from the first playable video's thumbnail, then the first usable image
 * entry, then the bean's own image.
 */
package com.solroro.kbdheart.adapter

import android.annotation.SuppressLint
import android.view.View
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrivio.base.utils.glide.GlideUtils
import com.solroro.kbdheart.bean.TutorialsInfoBean
import com.solroro.kbdheart.ui.tutorials.TutorialsDetailActivity
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ItemTutorialsMainItemChildBinding

class TutorialsListAdapter : BaseQuickAdapter<TutorialsInfoBean, BaseViewHolder>(R.layout.item_tutorials_main_item_child, null) {

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
        ItemTutorialsMainItemChildBinding.bind(viewHolder.itemView)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: TutorialsInfoBean) {
        // 获取ViewBinding实例
        val binding = ItemTutorialsMainItemChildBinding.bind(holder.itemView)
        // Numbers rows from 1, so layout position 0 shows "1".
        binding.tvNum.text = "${1 + holder.layoutPosition}"
        binding.tvItemTitle.text = item.title ?: ""
        (item.word ?: "").let { word ->
            binding.tvDescription.text = word
            binding.tvDescription.isVisible = word.isNotBlank()
            // Text, visibility, line limit and rotation are set on every bind, so a recycled row
            // never keeps another item's state.
            binding.tvDescription.maxLines = 3
            binding.tvLookFull.text = "更多"
            binding.tvLookFull.isVisible = true
            binding.ivMore.rotation = 0f
            binding.ivMore.isVisible = true
        }

        val videoCandidate = item.video?.firstOrNull { !it.videoUrl.isNullOrBlank() }
        // A blank or missing video thumbnail falls back to the first image entry. That entry's
        // thumbnail wins if it is not blank, else its imgUrl is used, so thumbnail "" with imgUrl
        // "a" gives "a". Last comes item.img.
        val imageUrl = videoCandidate?.thumbnail?.takeUnless { it.isBlank() }
            ?: item.imgList?.firstOrNull { !it.thumbnail.isNullOrBlank() || !it.imgUrl.isNullOrBlank() }
                ?.let { it.thumbnail?.takeUnless { t -> t.isBlank() } ?: it.imgUrl }
            ?: item.img

        if (!imageUrl.isNullOrBlank()) {
            binding.flPreviewContainer.isVisible = true
            GlideUtils.loadImageView(context, imageUrl, binding.ivPreview)
        } else {
            binding.flPreviewContainer.isVisible = false
        }
        // The play icon depends only on a video with a non-blank URL, even when the preview comes
        // from the image list.
        binding.ivVideoPlay.isVisible = videoCandidate != null
        val lookMoreAction = View.OnClickListener {
            TutorialsDetailActivity.start(context, item)
        }
        binding.tvLookFull.setOnClickListener(lookMoreAction)
        binding.ivMore.setOnClickListener(lookMoreAction)
        binding.viewMoreClickArea.setOnClickListener(lookMoreAction)
        binding.flPreviewContainer.setOnClickListener(lookMoreAction)
        // The preview and play icon forward taps to the container so all three share its listener.
        binding.ivPreview.setOnClickListener { binding.flPreviewContainer.performClick() }
        binding.ivVideoPlay.setOnClickListener { binding.flPreviewContainer.performClick() }
    }
}
