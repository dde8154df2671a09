/*
 * A screenshot entry with a source string, an optional content Uri and an example flag.
 */
package com.solroro.kbdheart.adapter

import android.net.Uri

data class KbScreenshotPhoto(
    val source: String,
    val contentUri: Uri? = null,
    val isExample: Boolean = false,
)
