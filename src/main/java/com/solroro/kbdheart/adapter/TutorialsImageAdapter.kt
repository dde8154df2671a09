/*
 * Loads each tutorial image into a row's iv_img; constructed empty, so data is supplied later.
 */
package com.solroro.kbdheart.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrivio.base.utils.glide.GlideUtils
import com.solroro.kbdheart.bean.TutorialsInfoBean.TutorialImageBean
import com.pelviro.kbdheart.R

/**
 * 教程详情页的图片列表；没有原图时显示缩略图
 */
class TutorialsImageAdapter :
    BaseQuickAdapter<TutorialImageBean, BaseViewHolder>(R.layout.item_tutorials_image) {

    override fun convert(holder: BaseViewHolder, item: TutorialImageBean) {
        // A whitespace-only imgUrl counts as missing; if thumbnail is null too, null goes to
        // GlideUtils.
        val url = item.imgUrl?.takeIf { it.isNotBlank() } ?: item.thumbnail
        GlideUtils.loadImageView(context, url, holder.getView(R.id.iv_img))
    }
}
