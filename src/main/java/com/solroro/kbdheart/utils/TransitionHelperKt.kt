/*
 * Starts an intent from the activity with a scene transition animation. Its shared elements come
 * from TransitionHelper, so the status and navigation bar backgrounds take part alongside the
 * caller's non-null pairs.
 */
@file:JvmName("TransitionHelperKt")

package com.solroro.kbdheart.utils

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair

// Activity扩展函数
fun Activity.transitionAnim(
    intent: Intent,
    includeStatusBar: Boolean,
    vararg otherParticipants: Pair<View, String>?
) {
    // 使用工具类处理参与方创建
    val participants = TransitionHelper.createSafeTransitionParticipants(
        activity = this,
        includeStatusBar = includeStatusBar,
        otherParticipants = *otherParticipants
    )

    // 执行动画转换
    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, *participants)
    startActivity(intent, options.toBundle())
}
