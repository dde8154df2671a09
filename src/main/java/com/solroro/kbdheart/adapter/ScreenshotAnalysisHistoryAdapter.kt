/*
 * Shows past screenshot analyses as image cards, preferring a local file over the remote URL. The
 * image is loaded with Glide, and the view is then resized through ImageContainerHelper once the
 * drawable arrives.
 */
package com.solroro.kbdheart.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrivio.base.utils.dp2px
import com.ixrivio.base.utils.glide.GlideUtils
import com.ixrivio.base.utils.isNullOrEmpty
import com.ixrivio.base.view.rounded.RoundedRelativeLayout
import com.solroro.kbdheart.bean.ScreenShotAnalysisResultBean
import com.solroro.kbdheart.extend.urlToDrawable
import com.solroro.kbdheart.ui.screenshot.mode.ImageContainerHelper
import com.pelviro.kbdheart.R
import java.io.File

class ScreenshotAnalysisHistoryAdapter :
    BaseQuickAdapter<ScreenShotAnalysisResultBean, BaseViewHolder>(R.layout.item_screenshot_history, null) {

    private val imageHelper = ImageContainerHelper()
    private var imageWidth = 0
    private var imageHeight = 0

    init {
        addChildClickViewIds(R.id.iv_preview)

        // Width is half of what remains after two 12dp margins and a 13dp gap; for example, a
        // screen 1080px wide at 3x density gives (1080 - 72 - 39) / 2 = 484 by integer division.
        imageWidth = (ScreenUtils.getScreenWidth() - dp2px(12) * 2 - dp2px(13)) / 2
        imageHeight = dp2px( 146)
    }

    override fun convert(holder: BaseViewHolder, item: ScreenShotAnalysisResultBean) {
        val rlContainer = holder.getView<RoundedRelativeLayout>(R.id.rl_container)
        val imgPreview = holder.getView<AppCompatImageView>(R.id.iv_img)

        val imgUrl = item.imgUrl
        // A null or blank imgPath falls back to imgUrl, but a non-blank path whose file is missing
        // gives an empty string, so no image is loaded.
        val path = item.imgPath?.takeIf { it.isNotBlank() }?.let {
            if (File(it).exists()) {
                it
            } else {
                ""
            }
        } ?: imgUrl
        
        // The tag records which path this view last asked for; the async callback checks it so a
        // recycled view does not get another item's image.
        imgPreview.setTag(R.id.iv_img, path)
        if (!isNullOrEmpty(path)) {
            GlideUtils.loadImageView(context, path, imgPreview)

            urlToDrawable(context, path) {
                if (it == null || imgPreview.getTag(R.id.iv_img) != path) {
                    return@urlToDrawable
                }
                imageHelper.caclulate(imageWidth, imageHeight, it, imgPreview)
                imgPreview.setImageDrawable(it)
            }
        }
    }
}
