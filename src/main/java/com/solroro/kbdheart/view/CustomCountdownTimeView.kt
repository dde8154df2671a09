/*
 * Draws a time string as three rounded blocks, with the separators centred in the gaps between
 * them. setText splits the text on colons into alternating value and separator entries in
 * timeParts. onDraw reads the values at even indexes and the separators at odd ones. Sizes,
 * colours and radius come from styled attributes read once in the constructor.
 */
package com.solroro.kbdheart.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.pelviro.kbdheart.R

class CustomCountdownTimeView : View {

    private var timeText= "00:00:00"
    private val timeParts = ArrayList<String>()


    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var timeFontColor: Int = Color.WHITE
    private var intervalColor: Int = -0xcc6c7
    private var blockColor: Int = 0


     // 字号（px）
    private var timeFontSize: Float = 0f
    // 是否粗体
    private var timeFontBold = false
    // 方块大小
    private var blockWidth: Float = 0f
    private var blockHeight: Float = 0f

    /** 间隔宽度 */
    private var blockInterval: Float = 0f

    /** 圆角半径 */
    private var blockRadius: Float = 0f

    /**
     * Delegates to the attribute constructor, so the default block and font sizes apply.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The attribute defaults replace the field initializers: colours fall back to black, and sizes
     * fall back to dp values converted to pixels, so 20dp blocks become 60px on a 3x display.
     */
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int) : super(context, attrs, 0) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CustomCountdownTimeView)

        blockColor = ta.getColor(R.styleable.CustomCountdownTimeView_timeBlockColor, Color.BLACK)
        timeFontColor = ta.getColor(R.styleable.CustomCountdownTimeView_timeFontColor, Color.BLACK)
        intervalColor = ta.getColor(R.styleable.CustomCountdownTimeView_timeFontIntervalColor, Color.BLACK)

        timeFontSize = ta.getDimension(R.styleable.CustomCountdownTimeView_timeFontSize, dpToPx(12f))
        timeFontBold = ta.getBoolean(R.styleable.CustomCountdownTimeView_timeFontBold, false)

        blockWidth   = ta.getDimension(R.styleable.CustomCountdownTimeView_timeBlockWidth, dpToPx(20f))
        blockHeight  = ta.getDimension(R.styleable.CustomCountdownTimeView_timeBlockHeight, dpToPx(20f))
        blockInterval= ta.getDimension(R.styleable.CustomCountdownTimeView_timeBlockInterval, dpToPx(7f))
        blockRadius = ta.getDimension(R.styleable.CustomCountdownTimeView_timeBlockRadius, dpToPx(4f))

        ta.recycle()
    }


    private fun dpToPx(dpVal: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context.resources.displayMetrics)


    /**
     * 把字符串分割： xx : xx : xx => [xx,:,xx,:,xx]的格式
     */
    private fun splitTimeText() {
        // 分割字符串，丢掉末尾的空字符串
        val parts = timeText.split(":").let { originalParts ->
            // 查找最后一个不为空的元素的索引
            val lastNonEmptyIndex = originalParts.indexOfLast { it.isNotEmpty() }
            // Trailing empty pieces are dropped: "12:34:" splits into 12, 34 and an empty string
            // and keeps 12 and 34, while ":" leaves nothing, so onDraw draws nothing.
            if (lastNonEmptyIndex == -1) {
                emptyList() // 所有元素都为空时返回空列表
            } else {
                // 截取到最后一个不为空的元素为止
                originalParts.subList(0, lastNonEmptyIndex + 1)
            }
        }

        // Appends to timeParts without clearing it, so callers must clear it first, as setText
        // does; "12:34:56" becomes 12, :, 34, :, 56.
        for (i in parts.indices) {
            timeParts.add(parts[i])
            if (i != parts.size - 1) timeParts.add(":")
        }
    }

    /**
     * Always draws three blocks from timeParts[0], [2] and [4]. For "12:34", the missing separator
     * after 34 is skipped by the inner catch. The third block is then drawn empty before its
     * out-of-range read hits the outer catch.
     */
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (timeParts.isEmpty()) {
            return
        }
        try {
            // 字体样式
            if (timeFontBold) {
                textPaint.typeface = Typeface.DEFAULT_BOLD
            }
            textPaint.textSize = timeFontSize

            var blockX = paddingLeft.toFloat()
            var blockY = paddingTop.toFloat()

            // 限制圆角大小必须小于等于宽或高的一半
            var radius = blockRadius.coerceAtMost(minOf(blockWidth, blockHeight) / 2f)


            // 描画xx:xx:xx，每次描画xx的方块
            for (i in 0 until 3) {
                // 绘制方块
                textPaint.color = blockColor
                val rectF = RectF(blockX,blockY,  blockX + blockWidth,  blockY + blockHeight)
                // The radius was limited to half the shorter side, so with 20px by 20px blocks a
                // 15px radius becomes 10px.
                canvas.drawRoundRect(rectF, radius, radius, textPaint) // 直接使用px单位的圆角

                // 绘制内容
                val fullText = timeParts[i*2]
                var text = fullText
                // Only the last two characters are shown, so "123" is displayed as 23.
                if (text.length > 2) {
                    text = text.substring(text.length - 2 , text.length)
                }
                // 获取文字的宽度和高度
                val textBounds = Rect()
                textPaint.getTextBounds(text, 0, text.length, textBounds)
                val textFMetrics = textPaint.fontMetrics
                // Subtracting half of ascent plus descent centres the glyphs vertically, and
                // subtracting bounds.left below offsets the glyph's left bearing for horizontal
                // centring.
                val baseline = rectF.centerY() - (textFMetrics.ascent + textFMetrics.descent) / 2
                textPaint.color = timeFontColor
                canvas.drawText(text, blockX + (rectF.width()/2f) - (textBounds.width() / 2f) - textBounds.left, baseline, textPaint)

                // 绘制间隔符号 : 或 -，如果没有就不绘制
                try {
                    // The separator after the third value would sit at index 5, which a five-entry
                    // list lacks; the empty catch lets that case pass with nothing drawn.
                    val intervalText = timeParts[i*2 + 1]
                    val intervalTextBounds = Rect()
                    textPaint.getTextBounds(intervalText, 0, intervalText.length, intervalTextBounds)
                    textPaint.color = intervalColor
                    canvas.drawText(intervalText, blockX + (rectF.width()) + (blockInterval -  intervalTextBounds.width()) / 2f - intervalTextBounds.left, baseline, textPaint)
                } catch (e: Exception) {
                }

                blockX += rectF.width() + blockInterval
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With the default 20dp blocks and 7dp gaps, the desired width is 3×20 + 2×7 = 74dp plus
        // horizontal padding; resolveSize then applies the parent's exact or at-most limit.
        val desiredW = (paddingLeft + blockWidth*3 + blockInterval *2 + paddingRight).toInt()
        val desiredH = (paddingTop + blockHeight + paddingBottom).toInt()
        val width  = resolveSize(desiredW, widthMeasureSpec)
        val height = resolveSize(desiredH, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    /** 修改背景颜色 */
    fun setBlockColor(blockColor: Int) {
        this.blockColor = blockColor
        invalidate()
    }

    /** 修改间隔符号颜色 */
    fun setIntervalDotColor(dotColor: Int) {
        this.intervalColor = dotColor
        invalidate()
    }

    /**
     * 更新时间
     * 格式：hh:<interval>mm:<interval>sss
     * 不要加入：<interval>等字符
     */
    fun setText(timeText: String?) {
        // Null or blank input is ignored, so the previous time stays on screen.
        if (timeText.isNullOrBlank()) return
        this.timeText = timeText
        timeParts.clear()
        splitTimeText()
        invalidate()
    }

}
