/*
 * An image view driven by two matrices: base fits the drawable to the view, user collects
 * gestures, and apply combines them into the shown image matrix. fit rebuilds base and clears user
 * whenever the size or the drawable changes. onTouchEvent sends every event to the scale and
 * rotate detectors, and sends it to the pan and double-tap detector only while no pinch is in
 * progress.
 */
package com.solroro.kbdheart.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * ImageView for a full-screen photo: the image starts fitted and centred; two fingers zoom
 * (1x to 4x) and rotate it, one finger pans it, a double tap resets it.
 */
class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * The fit-to-view transform; only fit changes it.
     */
    private val base = Matrix()
    /**
     * The gesture transform, applied after base in view coordinates. A double tap or a refit
     * resets it.
     */
    private val user = Matrix()
    private val shown = Matrix()

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val values = FloatArray(9).also { user.getValues(it) }
            // The zoom is read as the length of the matrix's first column, which stays correct
            // after rotation. The factor is clamped so the result stays within 1x to 4x of the
            // fitted size; for example, at 3.5x a pinch of 1.5 gives 4 / 3.5 ≈ 1.14.
            val current = Math.hypot(values[Matrix.MSCALE_X].toDouble(), values[Matrix.MSKEW_Y].toDouble()).toFloat()
            val factor = (current * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE) / current
            user.postScale(factor, factor, detector.focusX, detector.focusY)
            apply()
            return true
        }
    })

    private val rotateDetector = RotateGestureDetector(object : OnRotateListener {
        override fun onRotate(degrees: Float, focusX: Float, focusY: Float) {
            user.postRotate(degrees, focusX, focusY)
            apply()
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // The scroll distances are old position minus new, so negating them moves the image
            // with the finger.
            user.postTranslate(-distanceX, -distanceY)
            apply()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            user.reset()
            apply()
            return true
        }
    })

    private var ready = false

    init {
        scaleType = ScaleType.MATRIX
        ready = true
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val oldWidth = width
        val oldHeight = height
        val changed = super.setFrame(l, t, r, b)
        // Refits only when the size really changes, so a relayout at the same size keeps the
        // user's zoom and pan.
        if (width != oldWidth || height != oldHeight) fit()
        return changed
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // Every new drawable refits and drops the previous gestures.
        fit()
    }

    /** Fits the drawable into the view, centred, and drops the user's zoom, pan and rotation. */
    private fun fit() {
        // setImageDrawable also runs from the ImageView constructor, before the matrices exist.
        if (!ready) return
        val d = drawable
        base.reset()
        user.reset()
        // Without a drawable that has a real size, or before the view has a size, base stays the
        // identity.
        if (d != null && d.intrinsicWidth > 0 && d.intrinsicHeight > 0 && width > 0 && height > 0) {
            base.setRectToRect(
                RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
                RectF(0f, 0f, width.toFloat(), height.toFloat()),
                Matrix.ScaleToFit.CENTER
            )
        }
        apply()
    }

    private fun apply() {
        shown.set(base)
        shown.postConcat(user)
        imageMatrix = shown
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        rotateDetector.onTouchEvent(event)
        // Skipping the pan detector during a pinch stops the moving focus from also panning the
        // image.
        if (!scaleDetector.isInProgress) gestureDetector.onTouchEvent(event)
        // Always returns true so the view keeps receiving the whole gesture.
        return true
    }

    private companion object {
        const val MIN_SCALE = 1f
        const val MAX_SCALE = 4f
    }
}
