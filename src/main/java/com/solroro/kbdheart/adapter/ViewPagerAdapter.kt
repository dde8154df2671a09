/*
 * One page per URL in a fixed list: instantiateItem inflates a photo frame, loads the URL, adds
 * the frame to the container and returns it as the page key, which isViewFromObject compares and
 * destroyItem removes.
 */
package com.solroro.kbdheart.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.ixrivio.base.utils.glide.GlideUtils
import com.pelviro.kbdheart.databinding.FramePhotoBinding

/**
 * 教程大图浏览：每页一张图片
 */
class ViewPagerAdapter(
    private val images: List<String>,
    private val context: Context
) : PagerAdapter() {

    override fun getCount(): Int = images.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Not attached on inflate because the adapter adds the view itself below.
        val binding = FramePhotoBinding.inflate(LayoutInflater.from(context), container, false)
        GlideUtils.loadImageView(context, images[position], binding.photoView)
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
