package com.ixrivio.base.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide

object CommonBindingAdapters {
    /** Loads url cropped to a circle. */
    fun loadCircleImage(view: ImageView, url: String?) {
        Glide.with(view).load(url).circleCrop().into(view)
    }
}
