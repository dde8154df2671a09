/*
 * Passes the navigation bar's bottom inset to a callback each time insets are applied; nothing is
 * registered for the virtual keyboard.
 */
package com.solroro.kbdheart.service.view

import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * 监听系统导航条底部高度并回调；虚拟键盘不留导航条空间，不监听
 */
internal fun View.observeKeyboardVipNavigationInsets(isVirtualKb: Boolean, onInset: (Int) -> Unit) {
    if (isVirtualKb) return
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
        onInset(insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
        // The insets are returned unchanged, so they are not consumed.
        insets
    }
}
