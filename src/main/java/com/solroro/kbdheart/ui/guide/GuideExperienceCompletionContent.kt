package com.solroro.kbdheart.ui.guide

/**
 * Text of the guide's completion dialog. titleRanges mark the parts of title that were braced in
 * the configured text.
 */
data class GuideExperienceCompletionContent(
    val title: String,
    val titleRanges: List<IntRange>,
    val description: String
)
