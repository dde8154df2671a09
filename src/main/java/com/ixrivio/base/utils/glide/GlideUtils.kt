package com.ixrivio.base.utils.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.annotation.DrawableRes

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ixrivio.base.utils.ContextHolder

/**
 * Image loading. A null context falls back to the view's (or the application's) context.
 */
object GlideUtils {

    fun loadImageView(context: Context?, url: String?, imageView: ImageView) {
        Glide.with(context ?: imageView.context).load(url).into(imageView)
    }

    fun loadImageViewError(context: Context?, url: String?, imageView: ImageView, @DrawableRes error: Int) {
        Glide.with(context ?: imageView.context).load(url).error(error).into(imageView)
    }

    /** Loads url as a Bitmap and hands it to onBitmap on the main thread. */
    fun loadUrl(context: Context?, url: String, onBitmap: (Bitmap) -> Unit) {
        Glide.with(context ?: ContextHolder.application ?: return).asBitmap().load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = onBitmap(resource)

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /** Fetches url into Glide's cache so a later load shows at once. */
    fun downLoadUrl(url: String?) {
        if (url.isNullOrBlank()) return
        Glide.with(ContextHolder.application ?: return).load(url).preload()
    }
}
