package com.ixrivio.base.expand

import android.app.Activity
import android.app.Dialog
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.graphics.drawable.DrawableCompat

import app.util.text.strings.TextUtils2

/**
 * 递归遍历 ViewGroup 层级结构，拼接每一层的描述信息。
 *
 * @param level 当前缩进层级
 * @param logTag 日志标签
 */
fun ViewGroup.dumpViewTree(level: Int, logTag: String) {
    // Four spaces per nesting level, so children of a level-2 container are indented eight spaces.
    val indent = TextUtils2.repeat("    ", level)
    val name = javaClass.simpleName
    val idName = (this as View).getViewIdName()
    val childCount = this.childCount

    // 描述信息只拼接，不输出
    val containerLine = "$indent Container: $name [id: $idName, children: $childCount]"

    // Children are visited in index order and numbered from 1. Each nested ViewGroup recurses one
    // level deeper, so recursion depth equals tree depth.
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        val childLine = "$indent  └─ ${i + 1}. ${child.javaClass.simpleName}" +
            " [id: ${child.getViewIdName()}, width: ${child.width}, height: ${child.height}, visibility: ${child.getVisibilityName()}]"
        if (child is ViewGroup) {
            child.dumpViewTree(level + 1, logTag)
        }
    }
}

/**
 * 获取 View 的资源 id 名称
 *
 * 无 id 时返回 "NO_ID"，资源名查找失败时返回十六进制 id。
 */
fun View.getViewIdName(): String {
    return if (id == View.NO_ID) {
        "NO_ID"
    } else {
        // Ids not defined in resources, such as generated ones, make the lookup throw; those fall
        // back to hex, e.g. 0x7f0a0012.
        try {
            resources.getResourceName(id)
        } catch (e: Exception) {
            "0x${Integer.toHexString(id)}"
        }
    }
}

/**
 * 获取 View 的可见性名称
 *
 * 用于辅助日志中显示布局可见性。
 */
fun View.getVisibilityName(): String =
    when (visibility) {
        View.VISIBLE -> "VISIBLE"
        View.INVISIBLE -> "INVISIBLE"
        View.GONE -> "GONE"
        else -> "UNKNOWN"
    }

/**
 * 判断 ViewGroup 是否包含指定 id 的子控件
 *
 * 可递归检查整个视图树中是否包含目标 View。
 *
 * @param id 目标控件的资源 id
 */
fun View.containId(id: Int): Boolean {
    // Also true when this view itself carries the id, because findViewById matches the receiver
    // before searching children.
    return (findViewById<View?>(id) != null)
}

/**
 * 给 ImageView 设置指定颜色的 Drawable（常用于切换图标颜色等场景）。
 *
 * @param drawable 需要着色的基础 Drawable。
 * @param color 要应用的颜色值。
 */
fun ImageView?.drawableTint(
    drawable: Drawable,
    color: Int,
) {
    this ?: return

    // Wrapping lets setTint work on older API levels.
    val wrapped = DrawableCompat.wrap(drawable)
    DrawableCompat.setTint(
        wrapped,
        color,
    )

    this.setImageDrawable(wrapped)
}

/**
 * 获取当前 View 在窗口中的坐标位置。
 *
 * 该方法会调用系统提供的 [getLocationInWindow]，将结果返回为长度为 2 的数组：
 * - 索引 0：X 坐标（水平方向相对窗口左上角）
 * - 索引 1：Y 坐标（垂直方向相对窗口左上角）
 *
 * 适用于需要获取控件相对于屏幕窗口位置的场景（例如悬浮提示、跟随动画等）。
 *
 * @return 返回一个 IntArray，包含 View 在窗口中的 [x, y] 坐标。
 */
fun View.locationInWindow(): IntArray {
    val location = IntArray(2)
    this.getLocationInWindow(location)
    return location
}

/**
 * 打印View树结构
 * @param logTag 日志标签
 */
fun ViewGroup?.printAllChildren(logTag: String = "fk_ViewHierarchy") {
    this ?: return
    val name = javaClass.simpleName
    val header = "=== View Tree for: $name ==="
    dumpViewTree(0,logTag)
}

/**
 * 将当前 View 的位置与尺寸转换为 RectF 对象。
 *
 * 该方法会基于当前 View 在窗口中的坐标获取 [locationInWindow]，
 * 并结合控件的宽高计算出一个矩形区域，用于碰撞检测、高亮框绘制、引导区域计算等场景。
 *
 * 返回的 RectF 各字段含义如下：
 * - left：控件左边缘的 X 坐标
 * - right：控件右边缘的 X 坐标
 * - top：控件顶部的 Y 坐标
 * - bottom：控件底部的 Y 坐标
 *
 * @return 返回一个 RectF 矩形对象，表示当前 View 的窗口矩形区域。
 */
fun View.rectF(): RectF {
    val rectF = RectF()
    val location = this.locationInWindow()
    val x = location[0]
    rectF.apply {
        left = x.toFloat()
        // Example: window position (100, 200) and size 50×30 give left 100, right 150, top 200,
        // bottom 230. Before layout the size is 0, so the rect is empty.
        right = x + this@rectF.width.toFloat()
    }
    val y = location[1]
    rectF.apply {
        top = y.toFloat()
        bottom = y + this@rectF.height.toFloat()
    }
    return rectF
}

/**
 * 获取 Dialog 的根视图（DecorView 的根 ViewGroup）。
 *
 * 当 Dialog 存在有效的 Window 时，通过 [window.decorView] 获取其最上层根布局。
 * 一般情况下返回 FrameLayout 类型的视图层级根容器，用于添加遮罩、引导层等自定义操作。
 *
 * 若 Dialog 尚未显示或窗口不存在，将返回 null。
 *
 * @return 返回 Dialog 的根 ViewGroup，如果不存在则返回 null。
 */
fun Dialog?.rootView(): ViewGroup? {
    this ?: return null
    val root: ViewGroup? = try {
        // A null window makes the non-null cast throw, which is caught and returned as null.
        this.window?.decorView as ViewGroup
    } catch (e: Exception) {
        null
    }
    return root
}

/** 设置view的margin */
fun View.setMargin(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
    val mlp = layoutParams as ViewGroup.MarginLayoutParams
    // A zero argument leaves that margin as it was, so this cannot set a margin to 0. Throws if
    // the layout params are not MarginLayoutParams.
    if (left != 0)
        mlp.leftMargin = left
    if (top != 0)
        mlp.topMargin = top
    if (right != 0)
        mlp.rightMargin = right
    if (bottom != 0)
        mlp.bottomMargin = bottom
    // Reassigning the params requests a new layout so the change takes effect.
    layoutParams = mlp
}

/** 设置view的宽高 */
fun View.setSize(width: Int, height: Int) {
    val lp = layoutParams
    // Throws if the view has no layout params yet, e.g. before it is added to a parent.
    lp.width = width
    lp.height = height
    layoutParams = lp
}

/**
 * 获取当前View未显示到界面上实际高度。
 *
 * 这通常用于View已经被测量但布局参数尚未更新为 `WRAP_CONTENT` 或 `MATCH_PARENT` 时，
 * 获取View在真实内容下的高度，而不是当前设定值。
 *
 * @return View的实际测量高度（像素）。
 */
fun View.unDisplayHeight(): Int {
    // UNSPECIFIED sets no size limit, so the result is the content size. This overwrites the
    // measured size until the next layout pass.
    val specWidth = View.MeasureSpec.makeMeasureSpec(
        0,
        View.MeasureSpec.UNSPECIFIED
    )
    val specHeight = View.MeasureSpec.makeMeasureSpec(
        0,
        View.MeasureSpec.UNSPECIFIED
    )
    this.measure(
        specWidth,
        specHeight
    )
    return this.measuredHeight
}

/**
 * 获取当前View未显示到界面上的实际宽度。
 *
 * 此方法会在未更新布局参数的情况下执行测量，以计算该View真实的宽度。
 *
 * @return View的实际测量宽度（像素）。
 */
fun View.unDisplayWidth(): Int {
    val specWidth = View.MeasureSpec.makeMeasureSpec(
        0,
        View.MeasureSpec.UNSPECIFIED
    )
    val specHeight = View.MeasureSpec.makeMeasureSpec(
        0,
        View.MeasureSpec.UNSPECIFIED
    )
    this.measure(
        specWidth,
        specHeight
    )
    return this.measuredWidth
}

/**
 * 获取 Activity 的根视图（content 容器）。
 *
 * 该方法通过 Activity 的 window.decorView 查找系统内置的 `android.R.id.content`，
 * 即 Activity 的最外层内容容器，通常为 FrameLayout 类型。
 *
 * 可用于快速添加悬浮层、引导层、蒙层等操作，无需重新从 decorView 中查找。
 *
 * @return Activity 的根内容视图（FrameLayout），若 Activity 为空则返回 null。
 */
fun Activity?.rootView(): FrameLayout? {
    this ?: return null
    val window = this.window
    val decor = window.decorView
    return decor.findViewById(android.R.id.content)
}
