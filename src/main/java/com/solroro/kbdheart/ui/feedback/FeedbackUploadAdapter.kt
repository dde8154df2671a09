/*
 * Lists feedback attachments in two row layouts, an upload placeholder and an image, picked by
 * each bean's itemType. Only image rows show content, and they load imagePath through GlideUtils.
 * Taps on the delete icon are reported as child clicks. The payload overload lets a caller pass an
 * updated bean so that only the image reloads.
 */
package com.solroro.kbdheart.ui.feedback

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrivio.base.utils.glide.GlideUtils
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.AdapterFeedbackImageBinding

class FeedbackUploadAdapter(data: MutableList<FeedbackUploadBean>): BaseMultiItemQuickAdapter<FeedbackUploadBean, BaseViewHolder>(data),
    LoadMoreModule {
    init {
        addItemType(FeedbackUploadBean.ITEM_TYPE_UPLOAD, R.layout.adapter_feedback_holder)
        addItemType(FeedbackUploadBean.ITEM_TYPE_IMAGE, R.layout.adapter_feedback_image)
        // Registers the delete icon so that its taps go to the child-click listener instead of the
        // row click.
        addChildClickViewIds(R.id.iv_del)
    }

    override fun convert(helper: BaseViewHolder, item: FeedbackUploadBean) {
        if (item.itemType == FeedbackUploadBean.ITEM_TYPE_IMAGE) {
            val binding: AdapterFeedbackImageBinding =
                AdapterFeedbackImageBinding.bind(helper.itemView)
            // A null or empty path loads nothing.
            if (!item.imagePath.isNullOrEmpty()) {
                GlideUtils.loadImageView(context, item.imagePath!!, binding.ivImg)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payload, the normal bind path runs and ends in convert.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Falls back to a full rebind when the view or the payload is not the expected one
            try {
                val binding: AdapterFeedbackImageBinding =
                    AdapterFeedbackImageBinding.bind(holder.itemView)
                // Only the first payload is used. A payload that is not a FeedbackUploadBean makes
                // the cast throw.
                val bean = payloads[0] as FeedbackUploadBean
                if (!bean.imagePath.isNullOrEmpty()) {
                    GlideUtils.loadImageView(context, bean.imagePath!!, binding.ivImg)
                }
            } catch (e: Exception) {
                onBindViewHolder(holder, position)
            }
        }
    }
}
