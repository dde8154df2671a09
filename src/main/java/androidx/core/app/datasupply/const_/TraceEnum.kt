/*
 * Maps each trace kind to the category string held in its mutable ctegory property.
 */
package androidx.core.app.datasupply.const_

enum class TraceEnum(var ctegory:String) {
    FIGURE("digit_human"),
    WORKS_SQUARE("square"),
    AI_VIDEO_SQUARE("video_square");
}
