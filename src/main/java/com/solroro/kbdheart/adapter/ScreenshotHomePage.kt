/*
 * Holds one home pager page: a title, a subtitle and two drawable resource IDs.
 */
package com.solroro.kbdheart.adapter

import androidx.annotation.DrawableRes

data class ScreenshotHomePage(
    val title: String,
    val subtitle: String,
    @DrawableRes val leftImageRes: Int,
    @DrawableRes val rightImageRes: Int,
)
