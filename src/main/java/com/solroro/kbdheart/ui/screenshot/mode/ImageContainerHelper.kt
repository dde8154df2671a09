/*
 * Sizes an ImageView so an image keeps its aspect ratio inside a box. caclulate fills the given
 * container along one side and writes the result into the view's layout params.
 * calculateContainerSize fits inside maximum bounds without enlarging the image, and
 * setupContainerSize applies that fit with a 300 by 300 pixel limit.
 */
package com.solroro.kbdheart.ui.screenshot.mode

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView

class ImageContainerHelper {

    fun caclulate(heightPx: Int, widthPx: Int, drawable: Drawable, view: ImageView): Pair<Int, Int> {
        val dWidth: Int = drawable.intrinsicWidth
        val dHeight: Int = drawable.intrinsicHeight
        // Drawables without an intrinsic size report zero or less; then 0 to 0 is returned and the
        // layout params are left untouched.
        return if (dWidth <= 0 || dHeight <= 0) {
            0 to 0
        } else {
            // 根据容器的宽高和图片的宽高计算缩放，保证图片的原图比例不变
            val scale: Float = dWidth * 1F / dHeight
            val layoutParams: ViewGroup.LayoutParams = view.layoutParams
            val containerWidth = widthPx.toFloat()
            val containerHeight = heightPx.toFloat()
            // Example: a 1000x500 container has ratio 2, so a 400x100 drawable (ratio 4) becomes
            // 1000x250 and a 100x200 one (ratio 0.5) becomes 250x500.
            if (scale > containerWidth / containerHeight) {
                layoutParams.width = widthPx
                layoutParams.height = (containerWidth / scale).toInt()
            } else {
                layoutParams.height = heightPx
                layoutParams.width = (containerHeight * scale).toInt()
            }
            //设置图片的宽高
            view.layoutParams = layoutParams
            layoutParams.width to layoutParams.height
        }
    }

    /** 按图片宽高比计算容器尺寸 */
    fun calculateContainerSize(
        maxWidthPx: Int,
        maxHeightPx: Int,
        imageWidth: Int,
        imageHeight: Int,
    ): Pair<Int, Int> {
        // 图片有效性验证
        if (imageWidth <= 0 || imageHeight <= 0) {
            // Invalid image sizes fall back to the full maximum box.
            return maxWidthPx to maxHeightPx
        }

        // 计算图片宽高比
        val aspectRatio: Float = imageWidth * 1F / imageHeight

        // 目标比例（容器宽高比）
        val targetAspectRatio = maxWidthPx * 1F / maxHeightPx

        var resultWidth = maxWidthPx
        var resultHeight = maxHeightPx

        // minOf keeps small images from being enlarged: in a 300x300 box, 600x200 gives 300x100,
        // while 100x50 stays 100x50.
        if (aspectRatio > targetAspectRatio) {
            // 图片更宽，以宽度为准
            resultWidth = minOf(imageWidth, maxWidthPx)
            resultHeight = (resultWidth.toFloat() / aspectRatio).toInt()

            // 如果高度超出最大限制，则以高度为准重新计算宽度
            if (resultHeight > maxHeightPx) {
                resultHeight = maxHeightPx
                resultWidth = (resultHeight * aspectRatio).toInt()
            }
        } else {
            // 图片更高，以高度为准
            resultHeight = minOf(imageHeight, maxHeightPx)
            resultWidth = (resultHeight * aspectRatio).toInt()

            // 如果宽度超出最大限制，则以宽度为准重新计算高度
            if (resultWidth > maxWidthPx) {
                resultWidth = maxWidthPx
                resultHeight = (resultWidth.toFloat() / aspectRatio).toInt()
            }
        }

        return resultWidth to resultHeight
    }

    /** 按图片尺寸设置容器的宽高 */
    fun setupContainerSize(
        container: ImageView,
        imageWidth: Int,
        imageHeight: Int
    ) {
        val maxWidthPx = 300
        val maxHeightPx = 300
        val (containerWidth, containerHeight) =
            calculateContainerSize(maxWidthPx, maxHeightPx, imageWidth, imageHeight)

        // 获取容器的当前布局参数
        val layoutParams = container.layoutParams
        // Nothing is applied when the view has no layout params yet; reassigning them makes the
        // view lay out again.
        layoutParams?.apply {
            width = containerWidth
            height = containerHeight
            container.layoutParams = this
        }
    }
}
