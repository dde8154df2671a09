/*
 * Shows screenshot photos in a RecyclerView, with at most one selected photo and an optional
 * footer row after the last photo that reports paging state. Callers fill the list with
 * replacePhotos or appendPhotos, empty it with clear, and drive the footer with setLoadState. The
 * footer row exists only when loadState is not HIDDEN, and isFooterPosition maps the position just
 * after the photos to it. Tapping a photo moves the selection and reports the photo through
 * onSelected. Tapping the footer in ERROR calls onLoadRetry. Glide loads each image, and the
 * request is cleared whenever a photo view is rebound or recycled.
 */
package com.solroro.kbdheart.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pelviro.kbdheart.R

class KbScreenshotPickerAdapter(
    private val onSelected: (KbScreenshotPhoto) -> Unit,
    private val onLoadRetry: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Photo indices equal adapter positions, because the footer can only come after them.
     */
    private val photos = ArrayList<KbScreenshotPhoto>()
    /**
     * -1 means nothing is selected. It equals RecyclerView.NO_POSITION, which the click handler
     * compares against.
     */
    private var selectedPosition = -1
    /**
     * HIDDEN means no footer row at all.
     */
    private var loadState = LoadState.HIDDEN
    /**
     * Counts photos only and never the footer.
     */
    val photoCount: Int
        get() = photos.size

    class PhotoHolder(view: View) : RecyclerView.ViewHolder(view) {
        val photo: ImageView = view.findViewById(R.id.iv_photo)
        val example: TextView = view.findViewById(R.id.tv_example)
        val selected: ImageView = view.findViewById(R.id.iv_selected)
    }

    class LoadStateHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val progressBar: ProgressBar = view.findViewById(R.id.progress_picker_load_more)
        private val stateText: TextView = view.findViewById(R.id.tv_picker_load_state)

        /**
         * The spinner shows only while loading. The listener is set only in ERROR and is otherwise
         * set to null, so a reused footer view does not keep a stale retry action.
         */
        fun bind(state: LoadState, onRetry: () -> Unit) {
            progressBar.isVisible = state == LoadState.LOADING
            stateText.text = when (state) {
                LoadState.LOADING -> "加载中"
                LoadState.ERROR -> "加载失败，点击重试"
                LoadState.END -> "没有更多数据"
                LoadState.HIDDEN -> ""
            }
            itemView.isClickable = state == LoadState.ERROR
            itemView.setOnClickListener(if (state == LoadState.ERROR) View.OnClickListener { onRetry() } else null)
        }
    }

    enum class LoadState {
        HIDDEN,
        LOADING,
        END,
        ERROR
    }

    /**
     * Old positions mean nothing for new data, so the selection and the footer are reset along
     * with the list.
     */
    fun replacePhotos(data: List<KbScreenshotPhoto>) {
        photos.clear()
        photos += data
        selectedPosition = -1
        loadState = LoadState.HIDDEN
        notifyDataSetChanged()
    }

    /**
     * Keeps the current selection and footer state, so the caller must update loadState
     * separately. An empty list returns early and skips a full refresh.
     */
    fun appendPhotos(data: List<KbScreenshotPhoto>) {
        if (data.isEmpty()) return
        photos += data
        notifyDataSetChanged()
    }

    fun clear() {
        photos.clear()
        selectedPosition = -1
        loadState = LoadState.HIDDEN
        notifyDataSetChanged()
    }

    /**
     * Returns early when the state is unchanged, which avoids rebinding every row.
     */
    fun setLoadState(state: LoadState) {
        if (loadState == state) return
        loadState = state
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int =
        if (isFooterPosition(position)) VIEW_TYPE_FOOTER else VIEW_TYPE_PHOTO

    /**
     * For example, 20 photos in LOADING give 21 items, and position 20 is the footer.
     */
    override fun getItemCount(): Int = photoCount + if (loadState == LoadState.HIDDEN) 0 else 1

    fun isFooterPosition(position: Int): Boolean =
        loadState != LoadState.HIDDEN && position == photoCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == VIEW_TYPE_FOOTER) {
            return LoadStateHolder(inflater.inflate(R.layout.item_kb_screenshot_picker_load_state, parent, false))
        }
        return PhotoHolder(inflater.inflate(R.layout.item_kb_screenshot_picker, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PhotoHolder -> bindPhoto(holder, position)
            is LoadStateHolder -> holder.bind(loadState, onLoadRetry)
        }
    }

    /**
     * Clears the image so a pending Glide load cannot land in a view that is being reused.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is PhotoHolder) {
            holder.photo.clearPhoto()
        }
        super.onViewRecycled(holder)
    }

    /**
     * The check icon goes only on the row whose position equals selectedPosition. Every other row
     * gets the normal icon.
     */
    private fun bindPhoto(holder: PhotoHolder, position: Int) {
        val photo = photos[position]
        holder.example.isVisible = photo.isExample
        holder.selected.setImageResource(
            if (position == selectedPosition) R.mipmap.ic_kb_screenshot_check
            else R.mipmap.ic_kb_screenshot_normal
        )
        // Clears first so the previous photo does not show in this view while the new one loads.
        holder.photo.clearPhoto()
        Glide.with(holder.photo)
            .load(photo.contentUri ?: photo.source)
            .centerCrop()
            .dontAnimate()
            .into(holder.photo)

        // Reads bindingAdapterPosition at click time rather than the bound position, because rows
        // may have shifted since binding. The indices check rejects NO_POSITION and the footer.
        holder.itemView.setOnClickListener {
            val previousPosition = selectedPosition
            val currentPosition = holder.bindingAdapterPosition
            if (currentPosition in photos.indices) {
                selectedPosition = currentPosition
                // Both the old row and the new row are rebound. For example, with photo 3
                // selected, tapping photo 7 redraws 3 with the normal icon and 7 with the check
                // icon.
                if (previousPosition != RecyclerView.NO_POSITION) {
                    notifyItemChanged(previousPosition)
                }
                if (selectedPosition != RecyclerView.NO_POSITION) {
                    notifyItemChanged(selectedPosition)
                    onSelected(photos[selectedPosition])
                }
            }
        }
    }

    /**
     * Cancels any Glide request tied to this view and drops its drawable.
     */
    private fun ImageView.clearPhoto() {
        Glide.with(context.applicationContext).clear(this)
        setImageDrawable(null)
    }

    private companion object {
        private const val VIEW_TYPE_PHOTO = 0
        private const val VIEW_TYPE_FOOTER = 1
    }
}
