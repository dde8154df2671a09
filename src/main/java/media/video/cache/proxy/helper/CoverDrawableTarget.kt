package media.video.cache.proxy.helper

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.velvinor.kpler.FKerVideoCacheUtils

/** Keeps a preloaded cover for FKerVideoView.setCoverUrl. */
class CoverDrawableTarget(private val url: String) : CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        FKerVideoCacheUtils.coverDrawables[url] = resource
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        FKerVideoCacheUtils.coverDrawables.remove(url)
    }
}
