/*
 * Feeds a RecyclerView pager looping screenshot pages and reports each bound page's image height
 * to a callback; with two or more pages, positions wrap by modulo, so start at initialPosition.
 */
package com.solroro.kbdheart.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelviro.kbdheart.databinding.ItemScreenshotHomePageBinding

class ScreenshotHomePagerAdapter(
    private val pages: List<ScreenshotHomePage>,
    private val onPageContentHeight: (Int) -> Unit = {},
) : RecyclerView.Adapter<ScreenshotHomePagerAdapter.PageViewHolder>() {

    override fun getItemCount(): Int {
        // An empty list yields no items, so onBindViewHolder's modulo never runs with a zero
        // divisor.
        return when (pages.size) {
            0 -> 0
            1 -> 1
            else -> Int.MAX_VALUE
        }
    }

    val initialPosition: Int
        get() = if (pages.size <= 1) {
            0
        } else {
            val middle = Int.MAX_VALUE / 2
            // Rounds the midpoint down to a multiple of the page count so the start shows the
            // first page; with 4 pages, 1073741823 becomes 1073741820, which maps to page 0.
            middle - middle % pages.size
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val binding = ItemScreenshotHomePageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return PageViewHolder(binding, onPageContentHeight)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        holder.bind(pages[position % pages.size])
    }

    class PageViewHolder(
        private val binding: ItemScreenshotHomePageBinding,
        private val onPageContentHeight: (Int) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(page: ScreenshotHomePage) {
            binding.tvPageTitle.text = page.title
            binding.tvPageSubtitle.text = page.subtitle
            binding.ivLeft.setImageResource(page.leftImageRes)
            binding.ivRight.setImageResource(page.rightImageRes)

            // Waits for the left image to be laid out, then reports whichever image's bottom edge
            // is lower, in its parent's coordinates.
            binding.ivLeft.doOnLayout {
                onPageContentHeight(maxOf(binding.ivLeft.bottom, binding.ivRight.bottom))
            }
        }
    }
}
