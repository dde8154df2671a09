package com.solroro.kbdheart.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.pelviro.kbdheart.R

/**
 * GradientTextView draws its text with a linear gradient shader. It uses a start color and an end color,
 * plus an optional center color. The gradient runs either vertically or horizontally, depending on the
 * orientation property.
 *
 * Properties:
 *
 * startColor: The start color of the gradient.
 * centerColor: The center color of the gradient; used only when it is not 0.
 * endColor: The end color of the gradient.
 * orientation: The orientation of the gradient. Can be set to either VERTICAL or HORIZONTAL.
 * boldText: A flag that indicates whether to apply a fake bold effect to the text.
 *
 * When the layout changes, onLayout creates a LinearGradient based on the orientation property and sets it
 * as the shader of the text paint.
 */
class GradientTextView : AppCompatTextView {
    /**
     * Changes made after layout take effect only at the next layout where the bounds change.
     */
    var startColor: Int = 0
    var centerColor: Int = 0
    var endColor: Int = 0
    var orientation: OrientationType
    var boldText: Boolean
    /**
     * This is set only from XML. Setting centerColor in code does not turn on the three-color
     * gradient.
     */
    private var useCenterColor = false
    enum class OrientationType {
        HORIZONTAL,
        VERTICAL
    }

    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The shader is rebuilt only when the bounds change. The gradient spans the whole view,
        // not just the text.
        if (changed) {
            if (useCenterColor) {
                val colors = intArrayOf(startColor, centerColor, endColor)
                // The center color sits at 30% of the length. For example, with a height of 100 px
                // it sits at 30 px.
                val positions = floatArrayOf(0f, 0.3f, 1f)
                val linearGradient = when (orientation) {
                    OrientationType.VERTICAL -> LinearGradient(
                        0f,
                        0f,
                        0f,
                        height.toFloat(),
                        colors,
                        positions,
                        Shader.TileMode.CLAMP
                    )
                    OrientationType.HORIZONTAL -> LinearGradient(
                        0f,
                        0f,
                        width.toFloat(),
                        0f,
                        colors,
                        positions,
                        Shader.TileMode.CLAMP
                    )
                }
                // The shader replaces the text color for all drawn text.
                paint.shader = linearGradient
            } else {
                val linearGradient = when (orientation) {
                    OrientationType.VERTICAL ->
                        LinearGradient(0f, 0f, 0f, height.toFloat(), startColor, endColor, Shader.TileMode.CLAMP)
                    OrientationType.HORIZONTAL ->
                        LinearGradient(0f, 0f, width.toFloat(), 0f, startColor, endColor, Shader.TileMode.CLAMP)
                }
                paint.shader = linearGradient
            }
        }
    }

    @JvmOverloads
    constructor(context: Context, attr: AttributeSet? = null) : this(context,attr,android.R.attr.textViewStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Without XML attributes, all colors stay 0 (fully transparent), so the text is drawn
        // invisible.
        orientation = OrientationType.VERTICAL
        boldText = false

        // TypedArray can be commonly used for parsing and obtaining custom properties.
        if (attrs != null) {
            val ta: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.GradientTextView,0,0)
            startColor = ta.getColor(R.styleable.GradientTextView_gradient_start_color,Color.BLACK)
            // A value of 0 means no center color, so fully transparent black cannot be used as a
            // center color.
            centerColor = ta.getColor(R.styleable.GradientTextView_gradient_center_color,0)
            endColor = ta.getColor(R.styleable.GradientTextView_gradient_end_color,Color.WHITE)
            boldText = ta.getBoolean(R.styleable.GradientTextView_gradient_bold, false)
            if (ta.getBoolean(R.styleable.GradientTextView_gradient_custom_font,false)) {
                // createFromAsset throws if this asset is missing.
                typeface = Typeface.createFromAsset(context.assets, "CustomTTFVF.ttf")
            }
            // A value of 0 or any unknown value gives VERTICAL, and 1 gives HORIZONTAL.
            val ordinal = ta.getInt(R.styleable.GradientTextView_gradient_orientation,0)
            orientation =  when (ordinal) {
                0 ->  OrientationType.VERTICAL
                1 ->  OrientationType.HORIZONTAL
                else ->  OrientationType.VERTICAL

            }
            ta.recycle()
            useCenterColor = centerColor != 0
            if (boldText) {
                // Fake bold is applied only here. Setting boldText later does not change the
                // paint.
                this.paint.isFakeBoldText = true
            }
        }

    }

}
