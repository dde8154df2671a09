/*
 * Opens the online service page in the in-app web view, and overlays a permission banner on an
 * activity's content frame, returning the banner for later removal.
 */
package com.solroro.kbdheart.extend

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.app.datasupply.GlobalConfig
import com.ixrivio.base.utils.dp2px
import com.pelviro.kbdheart.R
import com.solroro.kbdheart.ui.WebViewActivity

/** 打开在线客服页面（配置的 qa_url） */
fun goOnLineService(context: Context?) {
    WebViewActivity.start(context, "在线客服", GlobalConfig.serviceUrl())
}

/**
 * 在页面顶部加上权限用途说明，返回该 View，用 windowContentView(activity).removeView 移除
 */
fun addPermissionExplain(activity: Activity, title: String, description: String): View {
    val view = activity.layoutInflater.inflate(R.layout.include_permission_explain, null)
    view.findViewById<TextView>(R.id.tv_title).text = title
    view.findViewById<TextView>(R.id.tv_description).text = description
    // The view is inflated with a null root, so addView gives it default FrameLayout params; this
    // makes the cast below valid for setting its 40dp top margin.
    windowContentView(activity).addView(view)
    (view.layoutParams as FrameLayout.LayoutParams).topMargin = 40.dp2px()
    view.requestLayout()
    return view
}
