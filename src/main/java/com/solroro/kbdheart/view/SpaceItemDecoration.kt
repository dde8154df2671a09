/*
 * Sets the spacing between RecyclerView grid items. For staggered grids, columnSpace is split by
 * span index. Other layouts use the position minus headNum header items and skip the headers.
 * Their columns share columnSpace between left and right, rows after the first get rowSpace above
 * them, and the first and last columns get globalMargin on their outer side.
 */
package com.solroro.kbdheart.view

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class SpaceItemDecoration(
    private val columnSpace: Int,
    private val spanCount: Int,
    private val rowSpace: Int
) : RecyclerView.ItemDecoration() {
    /**
     * Count of leading header items; the primary constructor leaves it at 0.
     */
    private var headNum = 0
    private var globalMargin = 0
    constructor(
        headNum: Int,
        columnSpace: Int,
        spanCount: Int,
        rowSpace: Int,
        globalMargin: Int = 0
    ) : this(columnSpace, spanCount, rowSpace) {
        this.headNum = headNum
        this.globalMargin = globalMargin
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager is StaggeredGridLayoutManager) {
            val p = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams
            val position = p?.spanIndex ?: 0
            // Span 0 gets columnSpace on the left and columnSpace/spanCount on the right; with
            // space 30 and 3 spans, span 1 gets 20 on the left and 20 on the right.
            if (position % spanCount == 0) {
                outRect.left = columnSpace
                outRect.right = columnSpace / spanCount
            } else {
                outRect.left = columnSpace - position * columnSpace / spanCount
                outRect.right = (position + 1) * columnSpace / spanCount
            }
            return
        }
        val position = parent.getChildLayoutPosition(view) - headNum
        if (position < 0) return
        // 1. 计算当前 Item 在第几列 (从 0 开始)
        val column = position % spanCount

        // 2. 计算左右边距 (核心公式)
        // 第一个 Item 左 padding 为 0，最后一个 Item 右 padding 为 0
        // 均分公式：每列的 padding 包含了左间距和右间距的一部分，保证总宽度不溢出
        outRect.left = column * columnSpace / spanCount
        outRect.right = columnSpace - (column + 1) * columnSpace / spanCount

        // 3. 设置垂直方向的边距 (行距)
        // 第一行不需要 top padding，非第一行加上间距
        if (position >= spanCount) {
            outRect.top = rowSpace
        }
        // With one column, position % 1 is always 0, so only the left margin is added.
        if (position % spanCount == 0) {
            outRect.left += globalMargin
        } else if (position % spanCount == spanCount - 1) {
            outRect.right += globalMargin
        }
    }
}
