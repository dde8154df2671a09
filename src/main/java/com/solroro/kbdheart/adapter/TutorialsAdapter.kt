/*
 * Each bind rebuilds the image and video strips from the item, so a recycled holder keeps nothing
 * from its previous item. An image tap passes the whole URL list with the tapped index; a video
 * tap passes only that video's URL.
 */
package com.solroro.kbdheart.adapter

import android.view.LayoutInflater

import androidx.core.view.isVisible

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrivio.base.utils.glide.GlideUtils
import com.solroro.kbdheart.bean.TutorialsInfoBean
import com.solroro.kbdheart.bean.TutorialsInfoBean.TutorialImageBean
import com.solroro.kbdheart.ui.tutorials.TyroTutorialsActivity
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ItemTutorialsBinding
import com.pelviro.kbdheart.databinding.ItemTutorialsImageBinding
import com.pelviro.kbdheart.databinding.ItemTutorialsVideoBinding

/**
 * 教程分类页的条目：序号、标题、说明，以及图片 / 视频缩略图，点开后在 TyroTutorialsActivity 中查看
 */
class TutorialsAdapter(list: MutableList<TutorialsInfoBean>) :
    BaseQuickAdapter<TutorialsInfoBean, BaseViewHolder>(R.layout.item_tutorials, list) {

    override fun convert(holder: BaseViewHolder, item: TutorialsInfoBean) {
        val binding = ItemTutorialsBinding.bind(holder.itemView)
        val inflater = LayoutInflater.from(context)
        // layoutPosition is zero-based, so position 0 shows 1.
        binding.tvNum.text = "${holder.layoutPosition + 1}"
        binding.tvTitle.text = item.title.orEmpty()
        binding.tvHint.text = item.word.orEmpty()
        // Null, empty or whitespace-only text hides the hint view.
        binding.tvHint.isVisible = !item.word.isNullOrBlank()

        // Images with a URL, or the single img when the list has none.
        val images = item.imgList?.filter { !it.imgUrl.isNullOrBlank() }.orEmpty().ifEmpty {
            // A blank img also gives an empty list; the fallback bean sets only imgUrl, so its
            // null thumbnail makes it load the full image.
            listOfNotNull(item.img?.takeIf { it.isNotBlank() }?.let { TutorialImageBean().apply { imgUrl = it } })
        }
        // Every kept image has a non-blank imgUrl, so urls lines up with images and the click
        // index points at the tapped picture.
        val urls = ArrayList(images.mapNotNull { it.imgUrl })
        binding.llImages.removeAllViews()
        images.forEachIndexed { index, image ->
            val imageBinding = ItemTutorialsImageBinding.inflate(inflater, binding.llImages, false)
            GlideUtils.loadImageView(context, image.thumbnail?.takeIf { it.isNotBlank() } ?: image.imgUrl, imageBinding.ivImg)
            imageBinding.root.setOnClickListener { TyroTutorialsActivity.start(context, true, urls, index) }
            binding.llImages.addView(imageBinding.root)
        }
        binding.llImages.isVisible = images.isNotEmpty()

        // A null list or one with only blank URLs hides llVideos.
        val videos = item.video?.filter { !it.videoUrl.isNullOrBlank() }.orEmpty()
        binding.llVideos.removeAllViews()
        videos.forEach { video ->
            val videoBinding = ItemTutorialsVideoBinding.inflate(inflater, binding.llVideos, false)
            // Unlike images, no fallback from thumbnail to the video URL.
            GlideUtils.loadImageView(context, video.thumbnail, videoBinding.ivThumbnail)
            videoBinding.root.setOnClickListener {
                TyroTutorialsActivity.start(context, isImage = false, videoUrl = video.videoUrl)
            }
            binding.llVideos.addView(videoBinding.root)
        }
        binding.llVideos.isVisible = videos.isNotEmpty()
    }
}
