/*
 * Draws a vertical bar after the end of the last text line, acting as a cursor that is steady,
 * faint or blinking. startBlinking requests a layout so onMeasure can widen a wrap_content view,
 * then launches a main-thread coroutine that flips dotVisible and redraws every interval. drawDot
 * paints with alpha 255 in the visible phase and 80 otherwise, so between blinks the bar dims
 * rather than vanishes. showDot, hideDot and detaching all stop the coroutine first.
 */
package com.solroro.kbdheart.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.pelviro.kbdheart.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 字符串末尾自定义视觉游标闪烁的TextView，同时保持光标始终可见
 * 
 * 功能：
 * - 在文字末尾显示竖线（模拟光标）
 * - 支持自定义光标颜色、宽度
 * - 固定红色竖线样式（也可扩展）
 * - 可动态显示/隐藏竖线
 * - 什么都不显示时，竖线不存在、不渲染、不占宽度
 */
class CursorFlickerTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    // 画笔样式
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 竖线参数
    private var dotRadius: Float = 3f        // 竖线宽度（粗细）
    private var dotSpacing: Float = textSize * 0.3f // 与文字间距

    // 状态
    private var blinking = false
    private var dotVisible = false
    private var blinkJob: Job? = null

    init {
        // 默认固定红色竖线，也可以通过attrs覆盖
        dotPaint.color = Color.RED
        dotPaint.style = Paint.Style.FILL
        dotRadius = 3f
        dotSpacing = textSize * 0.3f

        // 读取自定义属性
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.CursorFlickerTextView)
            // When attrs is present but cursorColor is unset, this falls back to the red set
            // above, the same as when the view is built without attrs.
            val customColor = ta.getColor(R.styleable.CursorFlickerTextView_cursorColor, Color.RED)
            // With attrs present, the width default becomes 0.2 of the text size rather than the
            // 3px used without attrs; for 20px text that is 4px.
            dotRadius = ta.getDimension(
                R.styleable.CursorFlickerTextView_cursorWidth,
                textSize * 0.2f
            )

            dotSpacing = ta.getDimension(
                R.styleable.CursorFlickerTextView_cursorSpacing,
                textSize * 0.3f
            )
            ta.recycle()
            dotPaint.color = customColor // 覆盖默认颜色
        }
    }


    /**
     * 计算结尾一段，刚好能放下dot的文本宽度，用于裁剪文本
     */
    private fun measureTailWidth(text: String, availableWidth: Float): Float {
        // Sums character widths and restarts the window at any character that pushes the sum past
        // availableWidth, then measures from the last restart to the end; with five 10px
        // characters and 25px available, restarts fall at indexes 2 and 4, giving 10px.
        var currentWidth = 0f
        var start = 0
        for (i in text.indices) {
            val charWidth = paint.measureText(text[i].toString())
            currentWidth += charWidth
            if (currentWidth > availableWidth) {
                start = i
                currentWidth = charWidth
            }
        }
        return paint.measureText(text.substring(start))
    }

    /**
     * 绘制竖线在最后一行末尾
     */
    private fun drawDot(canvas: Canvas) {
        val textContent = text.toString()
        val fullTextWidth = paint.measureText(textContent)
        val verticalLineWidth = dotRadius *2 + dotSpacing
        val widthLimit = width - paddingLeft - paddingRight - verticalLineWidth

        // 算出需要显示的文本部分
        val displayWidth = if (fullTextWidth > widthLimit) {
            measureTailWidth(textContent, widthLimit)
        } else {
            fullTextWidth
        }

        val startX =  paddingLeft.toFloat()
        val startY = paddingTop.toFloat()
        val textBottom = height - paddingTop -paddingBottom


        // The bar follows the last laid-out line, so for wrapped text it sits after that line's
        // width, measured from the left padding.
        val lastLineWidth = layout.getLineWidth(layout.lineCount - 1)

        val scale = 0.8f

        val lastLineIndexTemp = layout.lineCount - 1
        val lastLineHeightTemp = layout.getLineBottom(lastLineIndexTemp) - layout.getLineTop(lastLineIndexTemp)
        // The bar spans 0.8 of the last line's height and is centred in it: for a 50px line it is
        // 40px long and starts 5px below a top taken as height minus paddingBottom minus 50.
        val startMarginTopTemp = (lastLineHeightTemp -  lastLineHeightTemp * scale ) /2
        val marginBottomTemp = paddingBottom

        val yDes =  height - lastLineHeightTemp.toFloat() - marginBottomTemp  + startMarginTopTemp// 偏移线段出现的位置（上下）
        val x = startX + lastLineWidth + dotSpacing
        val y1 = (yDes)
        val y2 = y1 + lastLineHeightTemp * scale
        dotPaint.alpha = if (dotVisible) 255 else 80
        // dotRadius serves as the stroke width, while the width reserved in onMeasure is twice
        // that plus the spacing.
        dotPaint.strokeWidth = dotRadius
        canvas.drawLine(x, y1, x, y2, dotPaint)
    }

    /** --- 公共API --- */

    fun isBlinking(): Boolean = blinking

    fun setDotColor(color: Int) {
        dotPaint.color = color
        invalidate()
    }

    fun setDotRadius(radius: Float) {
        dotRadius = radius
        // A layout is requested because the extra width added in onMeasure depends on this value.
        requestLayout()
        invalidate()
    }

    fun setDotSpacing(spacing: Float) {
        dotSpacing = spacing
        requestLayout()
        invalidate()
    }

    /** 在文字后插入竖线 */
    fun showDot() {
        // Stopping first keeps the coroutine from overwriting dotVisible, so the bar then stays at
        // full alpha.
        stopBlinking()
        dotVisible = true
        invalidate()
    }

    fun hideDot() {
        stopBlinking()
        dotVisible = false
        invalidate()
    }

    /** 开启闪烁效果 */
    fun startBlinking(interval: Long = 300) {
        // Calls made while already blinking are ignored, so a new interval only takes effect after
        // stopBlinking.
        if (blinking) return
        blinking = true
        requestLayout()
        // The scope is created here and is not tied to the view's lifecycle; only stopBlinking
        // cancels the job.
        blinkJob = CoroutineScope(Dispatchers.Main).launch {
            while (isActive && blinking) {
                dotVisible = true
                invalidate()
                delay(interval)
                dotVisible = false
                invalidate()
                delay(interval)
            }
        }
    }

    /** 停止闪烁 */
    fun stopBlinking() {
        // No layout is requested here, so any width added by onMeasure stays until the next
        // measure pass.
        blinking = false
        blinkJob?.cancel()
        dotVisible = false
        invalidate()
    }

    private fun getDotExtraWidth(): Float {
        return  dotRadius*2 + dotSpacing
    }

    /** 闪烁时，给TextView增加宽度 */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Extra width is added only for wrap_content. It takes effect on the next measure pass,
        // which startBlinking requests.
        if (blinking && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST && text.isNotEmpty()) {
            // 只在自适应宽度下追加平局点空间
            val newWidth = (measuredWidth + getDotExtraWidth()).toInt()
            setMeasuredDimension(newWidth, measuredHeight)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if ((blinking || dotVisible) && text.isNotEmpty()) {
            drawDot(canvas)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the blinking coroutine so that it stops invalidating a view that is no longer
        // attached.
        stopBlinking()
    }
}
