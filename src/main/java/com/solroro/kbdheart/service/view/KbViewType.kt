/*
 * Names the keyboard's secondary panels, each constructed with a lowercase string code.
 */
package com.solroro.kbdheart.service.view

enum class KbViewType(code: String) {
    VOICE_CHANGER("voice_changer"),    // 变声器
    HELP_REPLAY("replay"),             // 帮我回复
    HELP_PROLOGUE("prologue"),         // 帮我开场
    SCREEN_SHOT_REPLAY("screen_hot_replay"), // 截屏回复
    INPUTMETHOD("inputmethod")         // 输入法选择
}
