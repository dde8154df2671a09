/*
 * Names the keyboard AI features a cached unlock result can belong to.
 */
package com.solroro.kbdheart.service.model

enum class KeyboardAiFeatureType {
    HELP_REPLY,
    PROLOGUE,
    SCREENSHOT_REPLY,
}
