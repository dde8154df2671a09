/*
 * Shows text cut to a set number of lines, ending in an ellipsis and a clickable expand label, and
 * after a click shows the full text with a fold label. setText records the caller's text in
 * originalText and clears drawn. The next onDraw then calls refreshText, which builds a spannable
 * for the current state and feeds it back through setUpdateText. The updatingText flag tells the
 * overridden setText that this call is internal, so originalText is kept; onDraw clears both flags
 * after drawing. The click span toggles expanded, clears drawn and invalidates, so the text is
 * rebuilt on the next draw.
 */
package com.solroro.kbdheart.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelviro.kbdheart.R

@SuppressLint("AppCompatCustomView")
class ExpandTextView : TextView {
    /**
     * Full text as last set from outside; every rebuild starts from it.
     */
    private var originalText: String? = null
    private var ellipsizeText: String = "..." // 折叠省略号显示
    private var foldText: String = "收缩" // 展开后显示的文本
    private var expandText: String = "展开 " // 折叠后显示的文本
    private var lineSpacingMultiplier = 1.0f
    private var lineSpacingExtra = 0.0f
    /**
     * When true, refreshText shows originalText unchanged, with no labels or spans.
     */
    private var forbidFold = false // 是否禁止折叠
    /**
     * Line budget for the folded state, read from exp_fold_line; text that fits within it gets no
     * label in either state.
     */
    private var foldLine: Int = 0 // 文本折叠时的行数
    private var expanded = false
    /**
     * True only between an internal setText and the end of the next onDraw.
     */
    private var updatingText = false // 当前是否在刷新内容

    /**
     * 点击事件
     */
    private val clickSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            // The listener receives expanded as it was before the toggle below, so true means the
            // text is about to fold.
            if (this@ExpandTextView.folderSpanClickListener != null) {
                folderSpanClickListener!!.onClick(this@ExpandTextView.expanded)
            }
            this@ExpandTextView.expanded = !this@ExpandTextView.expanded
            // 刷新文本内容，并清除点击区域的选中状态
            this@ExpandTextView.drawn = false
            (this@ExpandTextView.text as? Spannable)?.also {
                Selection.removeSelection(it)
            }
            // Cleared once more on a later message-loop turn, after the current touch handling has
            // finished.
            widget.post {
                clearSelection(this@ExpandTextView)
            }
            // Because drawn is now false, this redraw makes onDraw rebuild the text for the new
            // state.
            this@ExpandTextView.invalidate()
        }

        private fun clearSelection(view: ExpandTextView) {
            val txt = view.text as? Spannable
            if (txt != null) {
                Selection.removeSelection(txt)
            }
        }

        /**
         * 修改文本点击部分的显示样式，展开和折叠状态用不同的颜色显示
         */
        override fun updateDrawState(ds: TextPaint) {
            // Colors only the label span; when foldTextColor is 0, both states use the paint's
            // link color and expandTextColor goes unused.
            this@ExpandTextView.setHighlightColor(Color.TRANSPARENT)
            ds.bgColor = Color.TRANSPARENT
            ds.isUnderlineText = false
            if (foldTextColor != 0) {
                if (this@ExpandTextView.expanded) {
                    ds.color = foldTextColor
                } else {
                    ds.color = expandTextColor
                }
            } else {
                ds.color = ds.linkColor
            }
        }
    }
    private var foldTextColor: Int = 0
    private var expandTextColor: Int = 0
    private var folderSpanClickListener: IFolderSpanClickListener? = null // 状态改变回调
    /**
     * False means the next onDraw must rebuild the displayed text.
     */
    private var drawn = false

    private var expandIcon: Drawable? = null
    private var expandIconColor = 0
    private var foldIcon: Drawable? = null
    private var foldIconColor = 0
    /**
     * Taken from expandIcon only; buildLayout subtracts it from the width in both the folded and
     * the expanded state.
     */
    private var iconWidth = 0


    constructor(context: Context?) : this(context!!, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context!!, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    ) {
        // Needed for the ClickableSpan labels to receive taps.
        movementMethod = LinkMovementMethod.getInstance()
        // TypedArray可以常用于解析并获取自定义属性
        if (attrs != null) {
            val ta = context!!.obtainStyledAttributes(attrs, R.styleable.ExpandTextView)
            ellipsizeText = ta.getString(R.styleable.ExpandTextView_exp_ellipsize) ?: ellipsizeText
            foldText = ta.getString(R.styleable.ExpandTextView_exp_fold_text) ?: foldText
            expandText = ta.getString(R.styleable.ExpandTextView_exp_expand_text) ?: expandText
            foldTextColor = ta.getColor(R.styleable.ExpandTextView_exp_fold_text_color, foldTextColor)
            // Defaults to black, whereas the fold color defaults to 0, and 0 turns off custom
            // colors in updateDrawState.
            expandTextColor = ta.getColor(R.styleable.ExpandTextView_exp_expand_text_color, Color.BLACK)
            foldLine = ta.getInt(R.styleable.ExpandTextView_exp_fold_line, foldLine)
            expandIcon = ta.getDrawable(R.styleable.ExpandTextView_exp_expand_icon)
            expandIconColor = ta.getColor(R.styleable.ExpandTextView_exp_expand_icon_color,0)
            foldIcon = ta.getDrawable(R.styleable.ExpandTextView_exp_fold_icon)
            foldIconColor = ta.getColor(R.styleable.ExpandTextView_exp_fold_icon_color,0)
            if (expandIcon != null) {
                expandIcon!!.setBounds(0, 0, expandIcon!!.intrinsicWidth, expandIcon!!.intrinsicHeight)
                iconWidth = expandIcon!!.intrinsicWidth
                if (expandIconColor != 0) {
                    expandIcon!!.setTint(expandIconColor)
                }
            }
            if (foldIcon != null) {
                foldIcon!!.setBounds(0, 0, foldIcon!!.intrinsicWidth, foldIcon!!.intrinsicHeight)
                if (foldIconColor != 0) {
                    foldIcon!!.setTint(foldIconColor)
                }
            }
            // 回收
            ta.recycle()
        }
    }

    /**
     * 刷新文本内容，目的是切换折叠或展开
     *
     * @param text
     */
    private fun setUpdateText(text: CharSequence) {
        // Set before setText so that the override keeps originalText instead of treating this as
        // new external text.
        updatingText = true
        setText(text)
    }

    /**
     * 刷新文本显示，用于折叠和展开的文本切换
     */
    private fun refreshText() {
        // 判断原始文本的行数是否小于折叠行数以免出现不必要的处理和展示
        val text: CharSequence = if (forbidFold) {
            SpannableString(originalText)
        } else if (expanded) { // 对已展开的文本进行处理
            buildFoldText(originalText)
        } else { // 对未展开的文本进行处理
            buildEllipsizedText(originalText)
        }
        setUpdateText(text)
    }

    /**
     * 创建文本布局
     */
    private fun buildLayout(text: String): Layout {
        // The cast requires the parent to be a ViewGroup; its measured width is used until this
        // view has a width of its own.
        val parent: ViewGroup = this.parent as ViewGroup
        val parentWidth = parent.measuredWidth
        // Available width, for example: width 1000, padding 24 on each side and a 48 px icon give
        // 1000 - 24 - 24 - 48 = 904 px per line.
        return StaticLayout(
            text,
            this.paint,
            (if (this.width > 0) this.width else parentWidth) - this.paddingLeft - this.paddingRight - iconWidth,
            Layout.Alignment.ALIGN_NORMAL,
            lineSpacingMultiplier,
            lineSpacingExtra,
            false
        )
    }

    /**
     * 原始文本的未折叠处理，以适应折叠展开状态下文本不同的判断布局的行数
     *
     * @param text
     */
    private fun buildEllipsizedText(text: String?): SpannableString {
        // 原始文本行数小于折叠行数
        val layout = buildLayout(text + expandText)
        // Text that fits within foldLine lines even with the expand label appended is shown
        // plainly, with no label.
        if (layout.lineCount <= foldLine) {
            return SpannableString(text)
        }
        // 原始文本行数大于折叠行数，截取原始文本经过可折叠处理
        val newText = measureFoldedText(text.toString())
        // The span covers exactly the trailing expandText, because the result of measureFoldedText
        // always ends with it.
        val start = newText.length - expandText.length
        val end = newText.length
        val spanned = SpannableString(newText)
        spanned.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (expandIcon != null) {
            // The icon span covers the last character, which is the final character of expandText,
            // inside the clickable range.
            spanned.setSpan(CenteredImageSpan(expandIcon!!),newText.length -1 ,newText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
       }
        return spanned
    }

    /**
     * 从后向前递推，找到满足折叠条件的文本内容
     *
     * @param text
     * @return
     */
    private fun measureFoldedText(text: String?): String {
        // Each attempt is measured with the ellipsis and expand label already attached, so the
        // accepted result fits with them included.
        val expandedText = "$text$ellipsizeText$expandText"
        // 原始文本行数依旧大于折叠行数，将原始文本截取到折叠行末尾的前一个字符，继续递归
        val layout = buildLayout(expandedText)
        // Recursion stops when the candidate fits or the text is used up, which leaves just the
        // ellipsis plus the label.
        if (layout.lineCount > foldLine && !text.isNullOrEmpty()) {
            // getLineEnd(foldLine) is the end of the first line past the budget. With foldLine 2
            // and that line ending at offset 60 in a 100-character text, the next try keeps 59
            // characters. Once the offset exceeds the remaining text it is clamped, so each step
            // drops one character.
            var lineEnd = layout.getLineEnd(foldLine)
            if (text!!.length < lineEnd) {
                lineEnd = text.length
            }
            return measureFoldedText(text.substring(0, lineEnd - 1))
        }
        return expandedText
    }

    private fun buildFoldText(text: String?): SpannableString {
        // The expanded state always appends foldText to the full text, with no ellipsis.
        val expandedText = "$text$foldText"
        val layout = buildLayout(expandedText)
        // If the text plus the fold label fits in foldLine lines, no fold label is offered and the
        // text stays plain.
        if (layout.lineCount <= foldLine) {
            return SpannableString(text)
        }
        val start = expandedText.length - foldText.length
        val end = expandedText.length
        val spanned = SpannableString(expandedText)
        spanned.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (foldIcon != null) {
            // As in the folded state, the icon covers the last character of the label.
            spanned.setSpan(CenteredImageSpan(foldIcon!!),expandedText.length -1 ,expandedText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spanned
    }

    public override fun onDraw(canvas: Canvas) {
        // 只有初始状态、外部设置文本或者点击后才会刷新文本，因此这种处理不影响正常的onDraw刷新
        if (!drawn) {
            // Rebuilds only on the first draw, after external text or after a click; other redraws
            // reuse the current spannable.
            refreshText()
        }
        super.onDraw(canvas)
        // 第一次调用完成后，需要更新这两个标志位
        drawn = true
        // Reset after drawing, so any later setText from outside counts as new original text.
        updatingText = false
    }

    /*---------------外部调用方法----------------*/

    /**
     * 设置状态改变回调
     *
     * @param folderSpanClickListener
     */
    fun setFolderSpanClickListener(folderSpanClickListener: IFolderSpanClickListener?) {
        this.folderSpanClickListener = folderSpanClickListener
    }

    //禁止折叠
    fun setForbidFold(forbidFold: Boolean) {
        // Takes effect only on the next rebuild, since this sets neither drawn nor invalidate.
        this.forbidFold = forbidFold
    }

    // 记录行间距参数，用于测量折叠时的文本布局
    override fun setLineSpacing(add: Float, mult: Float) {
        // Stored so the StaticLayout measurements in buildLayout use the same spacing as the view.
        this.lineSpacingExtra = add
        this.lineSpacingMultiplier = mult
        super.setLineSpacing(add, mult)
    }

    /**
     * 外部设置文本的时候，先记录原始文本，一般是从未折叠过的文本，防止函数回调调用死循环
     *
     * @param text
     * @param type
     */
    override fun setText(text: CharSequence, type: BufferType) {
        // Internal rebuilds pass through unchanged; while originalText is still empty, even an
        // internal call is recorded as original text.
        if (!TextUtils.isEmpty(originalText) && updatingText) {
            super.setText(text, type)
        } else { // 说明是由外部调用进来的
            // Forces the next onDraw to compute the fold for this new text.
            drawn = false
            originalText = text.toString()
            super.setText(text, type)
        }
    }
}
