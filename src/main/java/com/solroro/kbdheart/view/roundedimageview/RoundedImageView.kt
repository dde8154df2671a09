package com.solroro.kbdheart.view.roundedimageview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * ImageView clipped to an oval when [isOval], otherwise to the corner radius of its shape
 * background (android:background a &lt;shape&gt; with &lt;corners&gt;), if any.
 */
class RoundedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var isOval = false
        set(value) {
            field = value
            invalidate()
        }

    private val clip = Path()
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        val radius = (background as? GradientDrawable)?.cornerRadius ?: 0f
        if (!isOval && radius <= 0f) return super.onDraw(canvas)
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        clip.reset()
        if (isOval) clip.addOval(rect, Path.Direction.CW)
        else clip.addRoundRect(rect, radius, radius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restore()
    }
}
