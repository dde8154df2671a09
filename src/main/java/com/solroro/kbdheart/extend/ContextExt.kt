package com.solroro.kbdheart.extend

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ixrivio.base.utils.ToastUtils

/** 复制文字到剪贴板；showToast 为 true 时提示已复制 */
fun Context.copyContentToClipBoard(content: String?, showToast: Boolean = true) {
    val manager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    manager.setPrimaryClip(ClipData.newPlainText("content", content.orEmpty()))
    if (showToast) ToastUtils.showShort("复制成功")
}

/** 剪贴板第一条文字，没有时为空串 */
fun getClipBoardContent(context: Context): String {
    val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = manager.primaryClip ?: return ""
    if (clip.itemCount == 0) return ""
    return clip.getItemAt(0).coerceToText(context)?.toString().orEmpty()
}

fun Context.hideKeyBoard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun checkAppInstalled(context: Context, packageName: String): Boolean {
    return try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

fun Context.openWeChat() {
    val intent = packageManager.getLaunchIntentForPackage("com.tencent.mm")
    if (intent == null) {
        ToastUtils.showShort("未安装微信")
        return
    }
    startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** 页面的内容容器（android.R.id.content） */
fun windowContentView(activity: Activity): FrameLayout = activity.findViewById(android.R.id.content)

/**
 * 加载图片（网络地址或本地路径）为 Drawable；加载失败、地址为空时回调 null
 */
fun urlToDrawable(context: Context?, url: String?, block: (Drawable?) -> Unit) {
    if (context == null || url.isNullOrBlank()) {
        block(null)
        return
    }
    Glide.with(context).load(url).into(object : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) = block(resource)

        override fun onLoadFailed(errorDrawable: Drawable?) = block(null)

        override fun onLoadCleared(placeholder: Drawable?) {}
    })
}
