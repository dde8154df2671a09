/*
 * A RelativeLayout that sweeps a light image across itself after drawing its children, clipped to
 * a rounded rectangle. The light bitmap is decoded at construction, and the rounded mask is
 * rebuilt on each size change. A repeating ValueAnimator moves lightOffset from the image's
 * negative width to the view width and invalidates on every frame. dispatchDraw composites the
 * light at lightOffset into an offscreen layer and keeps only the part inside the mask. start
 * posts the animator start, and stop or detaching cancels it.
 */
package com.solroro.kbdheart.view

import android.animation.Keyframe
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes

import com.pelviro.kbdheart.R

class ScanningRelativeLayout:RelativeLayout {
    /**
     * Corner radius of the mask in pixels; 0 gives square corners.
     */
    var cornerRadius: Int = 0

    @DrawableRes
    var lightImageRes: Int = 0
    var lightBitmap: Bitmap? = null
    private var layerPaint: Paint? = null
    var maskPaint: Paint? = null
    var xfermode: PorterDuffXfermode? = null
    var maskBitmap: Bitmap? = null
    var animator:ValueAnimator? = null
    /**
     * Current left edge of the light image in pixels, written by the animator and read in
     * dispatchDraw.
     */
    var lightOffset = 0F
    var startX  = 0F
    var viewWidth = 0F
    var isRunning = false

    /**
     * This constructor reads no attributes, so it uses the default light image and a zero radius.
     */
    constructor(context: Context?) : super(context){
        lightImageRes = R.drawable.layount_light
        initPaints()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScanningRelativeLayout)
        lightImageRes =
            typedArray.getResourceId(
                R.styleable.ScanningRelativeLayout_layoutLightImage,
                R.drawable.layount_light
            )
        cornerRadius = typedArray.getDimensionPixelOffset(R.styleable.ScanningRelativeLayout_layoutRadius, 0)
        typedArray.recycle()
        initPaints()
    }

    private fun initPaints() {
        lightBitmap = BitmapFactory.decodeResource(this.resources, lightImageRes)
        // Starting at minus the image width puts the light just off the left edge: a 100 px image
        // starts at -100.
        startX =  -lightBitmap!!.getWidth().toFloat()
        lightOffset = startX
        layerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        layerPaint!!.setDither(true)
        layerPaint!!.isFilterBitmap = true

        maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        maskPaint!!.setDither(true)
        maskPaint!!.style = Paint.Style.FILL
        // -0x1 is opaque white; for DST_IN only the mask's alpha matters.
        maskPaint!!.color = -0x1
        maskPaint!!.isFilterBitmap = true
        // DST_IN keeps the light already drawn in the layer only where the mask is opaque.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    /**
     * Bitmap.createBitmap needs a width and height above zero, and this is called from
     * onSizeChanged, once the size is known.
     */
    private fun buildMask() {
        maskBitmap =
            Bitmap.createBitmap(
                width,
                height, Bitmap.Config.ARGB_8888
            )
        val mCanvas = Canvas(maskBitmap!!)
        val rectF = RectF(
            0f,
            0f,
            width.toFloat(),
            height.toFloat()
        )
        mCanvas.drawRoundRect(
            rectF,
            cornerRadius.toFloat(),
            cornerRadius.toFloat(),
            maskPaint!!
        )
    }

    private fun createAnimator(){
        // The light is held at startX for the first 83% of each 2400 ms cycle, about 1992 ms, then
        // sweeps to viewWidth in the last ~408 ms, which gives a pause between passes. viewWidth
        // is read only here, so the end of the sweep is fixed when the animator is built.
        val light_start = Keyframe.ofFloat(0f, startX)
        val light_keep = Keyframe.ofFloat(0.83f, startX)
        val light_end = Keyframe.ofFloat(1f, viewWidth)
        // A ValueAnimator sets no property on a target, so the value reaches the drawing only
        // through the update listener.
        animator = ValueAnimator.ofPropertyValuesHolder(
            PropertyValuesHolder.ofKeyframe(RelativeLayout.TRANSLATION_X, light_start, light_keep, light_end),
        )
        animator?.let {
            it.interpolator = AccelerateDecelerateInterpolator()
            it.duration = 2400
            it.repeatCount = ValueAnimator.INFINITE
            it.repeatMode = ValueAnimator.RESTART
            it.addUpdateListener {
                updateLightOffset(it)
            }
        }
    }

    private fun updateLightOffset(animation: ValueAnimator) {
        lightOffset = animation.animatedValue as Float
        postInvalidate()
    }
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Each frame, the light is stretched to the layout's height and keeps its own width.
        val lightScaleBitmap = Bitmap.createScaledBitmap(lightBitmap!!, lightBitmap!!.width, measuredHeight, true)
        // The offscreen layer confines the DST_IN step to the light, so the children drawn before
        // are untouched.
        val save = canvas.saveLayer(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(), layerPaint, Canvas.ALL_SAVE_FLAG)
        canvas.drawBitmap(lightScaleBitmap, lightOffset.toFloat(), 0F, layerPaint)
        // The xfermode is set only for the mask draw and then cleared, because the same paint
        // draws the light.
        layerPaint!!.xfermode = xfermode
        canvas.drawBitmap(maskBitmap!!, 0f, 0f, layerPaint)
        layerPaint!!.xfermode = null
        canvas.restoreToCount(save)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        buildMask()
        viewWidth = w.toFloat()
    }

    fun start() {
        // The start runs from the view's message queue, after work already queued there.
        post {
            restartAnimator(this)
        }
    }

    fun stop() {
        animator?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }
        // Moving the light back to startX hides it off the left edge again.
        lightOffset = startX
        postInvalidate()
        isRunning = false
    }

    private fun restartAnimator(view: ScanningRelativeLayout) {
        // The animator is built on the first start and reused after that; a running one is
        // cancelled, so every start begins at the first keyframe.
        if (view.animator == null) view.createAnimator()
        else if (view.animator!!.isRunning) view.animator!!.cancel()
        view.animator!!.start()
        view.isRunning = true
    }

    /**
     * Detaching only cancels the animator; isRunning and lightOffset keep their values.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }

    }

    companion object
}
