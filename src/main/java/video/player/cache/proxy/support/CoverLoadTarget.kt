package video.player.cache.proxy.support

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.velvinor.kpler.FKerVideoView
import com.velvinor.kpler.R

/** Shows a loaded cover in the player's cover image, then reports the cover's width. */
class CoverLoadTarget(
    private val callback: ((width: Int) -> Unit)?,
    private val view: FKerVideoView,
) : CustomTarget<Drawable>() {
    private val cover: ImageView get() = view.findViewById(R.id.iv_fk_cover)

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        cover.setImageDrawable(resource)
        callback?.invoke(resource.intrinsicWidth)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        cover.setImageDrawable(placeholder)
    }
}
