/*
 * Binds VoiceInfoBean items into a list using one of two item layouts fixed at construction: a
 * compact horizontal tile or a full-width card. Selection and playback are tracked by item id.
 * Their setters look up the matching positions and redraw only those rows. layoutScale resizes the
 * horizontal tiles and redraws every row. Each bind first adjusts layout params only when they
 * differ, then applies the selection and playing visuals, then loads the avatar through a tag
 * check that skips repeated loads.
 */
package com.solroro.kbdheart.ui.voicechanger

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.datasupply.GlobalConfig
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixrivio.base.utils.dp2px
import com.ixrivio.base.utils.glide.GlideUtils
import com.solroro.kbdheart.view.roundedimageview.RoundedImageView
import com.pelviro.kbdheart.R
import kotlin.math.abs

/**
 * horizontalMode chooses both the layout passed to the base class and the bind path taken in
 * convert, so it cannot change after construction.
 */
class VoiceToneAdapter(
    private val horizontalMode: Boolean = false,
    private val useDetailBackground: Boolean = false,
    private val unselectedDetailBackgroundColor: Int? = null
) : BaseQuickAdapter<VoiceInfoBean, BaseViewHolder>(
    if (horizontalMode) R.layout.item_voice_tone_horizontal else R.layout.item_voice_tone
) {

    companion object {
        /**
         * Stored on the avatar view while the placeholder image is shown, so loadAvatar can tell
         * the placeholder apart from a loaded URL and skip setting it again.
         */
        const val DEFAULT_AVATAR_TAG = ""
    }

    /**
     * Holds -1 when nothing is selected. Setting the current value does nothing; otherwise the old
     * and new rows are redrawn, and ids missing from data are skipped. For example, going from 5
     * to -1 refreshes only the row whose id is 5.
     */
    var selectedId = -1
        set(value) {
            if (field == value) return
            val old = field
            field = value
            notifySelectionChanged(old, value)
        }
    /**
     * Follows the same refresh rule as selectedId and drives the swap between the play icon and
     * the audio bars in both bind paths.
     */
    var playingId = -1
        set(value) {
            if (field == value) return
            val old = field
            field = value
            val oldPos = data.indexOfFirst { it.id == old }
            val newPos = data.indexOfFirst { it.id == value }
            if (oldPos >= 0) notifyItemChanged(oldPos)
            if (newPos >= 0 && newPos != oldPos) notifyItemChanged(newPos)
        }
    /**
     * Read only by the default card background; changing it does not refresh any rows by itself.
     */
    var categoryIndex = 0
    /**
     * Clamped into 0.88..1, so 0.5 becomes 0.88. Only horizontal-mode sizes and text depend on it,
     * but every row's size changes with it, so all rows are refreshed.
     */
    var layoutScale = 1f
        set(value) {
            val scale = value.coerceIn(0.88f, 1f)
            // Ignore changes too small to affect the layout
            if (abs(field - scale) < 0.01f) return
            field = scale
            notifyDataSetChanged()
        }

    init {
        addChildClickViewIds(R.id.fl_play, R.id.iv_play, R.id.audio_bars, R.id.view_play_touch)
    }

    override fun convert(holder: BaseViewHolder, item: VoiceInfoBean) {
        if (horizontalMode) {
            bindHorizontalItem(holder, item)
            return
        }

        bindDefaultItem(holder, item)
    }

    /**
     * Positions are looked up by id when the call runs, so the refresh follows the items even if
     * data was reordered. When both ids map to the same row, that row is notified once.
     */
    private fun notifySelectionChanged(oldId: Int, newId: Int) {
        val oldPos = data.indexOfFirst { it.id == oldId }
        val newPos = data.indexOfFirst { it.id == newId }
        if (oldPos >= 0) notifyItemChanged(oldPos)
        if (newPos >= 0 && newPos != oldPos) notifyItemChanged(newPos)
    }

    /**
     * Horizontal mode uses a scaled 84x108 dp tile with a 12 dp end margin. Default mode uses full
     * width, an unscaled 155 dp height and no margin. Comparing first avoids reassigning
     * layoutParams, which would request a new layout on every bind.
     */
    private fun applyRootLayout(root: ConstraintLayout) {
        val width = if (horizontalMode) scaledDp(84) else ViewGroup.LayoutParams.MATCH_PARENT
        val height = if (horizontalMode) scaledDp(108) else 155.dp2px()
        val endMargin = if (horizontalMode) 12.dp2px() else 0
        // Hard cast: if the parent supplies params that are not MarginLayoutParams, this throws.
        val lp = root.layoutParams as ViewGroup.MarginLayoutParams
        if (lp.width == width && lp.height == height && lp.marginEnd == endMargin) return
        lp.width = width
        lp.height = height
        lp.marginEnd = endMargin
        root.layoutParams = lp
    }

    private fun applyAvatarLayout(ivAvatar: ImageView) {
        // Returns without changes if the avatar's params are not ConstraintLayout params.
        val lp = ivAvatar.layoutParams as? ConstraintLayout.LayoutParams ?: return
        val size = scaledDp(72)
        val topMargin = 0
        if (lp.width == size && lp.height == size && lp.topMargin == topMargin) return
        lp.width = size
        lp.height = size
        lp.topMargin = topMargin
        ivAvatar.layoutParams = lp
    }

    private fun applyNameLayout(tvName: TextView) {
        val lp = tvName.layoutParams as? ConstraintLayout.LayoutParams ?: return
        val topMargin = scaledDp(16)
        if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT &&
            lp.topMargin == topMargin &&
            lp.bottomMargin == 0
        ) return
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.topMargin = topMargin
        lp.bottomMargin = 0
        tvName.layoutParams = lp
    }

    /**
     * Converts to px, scales, then truncates. At scale 0.88 and density 3, 72 dp gives 216 px,
     * which becomes 190. The result is kept at least 1 px.
     */
    private fun scaledDp(value: Int): Int = (value.dp2px() * layoutScale).toInt().coerceAtLeast(1)

    private fun bindHorizontalItem(holder: BaseViewHolder, item: VoiceInfoBean) {
        val root = holder.getView<ConstraintLayout>(R.id.cl_root)
        val ivVip = holder.getView<ImageView>(R.id.iv_vip)
        val tvName = holder.getView<TextView>(R.id.tv_name)
        val ivAvatar = holder.getView<ImageView>(R.id.iv_avatar)
        val flPlay = holder.getView<FrameLayout>(R.id.fl_play)
        val ivPlay = holder.getView<ImageView>(R.id.iv_play)
        val audioBars = holder.getView<VoiceAudioBarsView>(R.id.audio_bars)

        applyRootLayout(root)
        applyAvatarLayout(ivAvatar)
        applyNameLayout(tvName)

        // Size is in sp and follows layoutScale: 14 at scale 1, about 12.3 at 0.88.
        tvName.textSize = 14f * layoutScale

        val selected = item.id == selectedId
        val accentColor = Color.parseColor("#FF3AB36E")
        val playing = item.id == playingId

        root.background = null
        tvName.text = item.name.orEmpty()
        tvName.setTextColor(if (selected) accentColor else Color.parseColor("#FF666666"))
        tvName.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        // INVISIBLE rather than GONE keeps the badge's space reserved, so the name does not shift
        // between items.
        ivVip.visibility = if (GlobalConfig.shouldShowVipItemLabel(item.isVip == 0)) View.VISIBLE else View.INVISIBLE
        // Moves the badge to the end of its parent's drawing order so the avatar does not cover
        // it.
        ivVip.bringToFront()

        ivPlay.visibility = if (playing) View.GONE else View.VISIBLE
        audioBars.visibility = if (playing) View.VISIBLE else View.GONE
        // A new oval is built on every bind, using one fill color while playing and another
        // otherwise.
        val playCircle = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(if (playing) 0xFF3AB36E.toInt() else 0xFFE8E8E8.toInt())
        }
        flPlay.background = playCircle
        ivPlay.setColorFilter(0xFF2D9E58.toInt())
        audioBars.setBarColor(0xFF2D9E58.toInt())

        ivAvatar.background = VoiceChangerUi.voiceAvatarSelectionBackground(accentColor, selected)
        // Elevation and translationZ are zeroed on both views so neither casts a shadow.
        ivAvatar.elevation = 0f
        ivAvatar.translationZ = 0f
        flPlay.elevation = 0f
        flPlay.translationZ = 0f

        loadAvatar(ivAvatar, item.avatarUrl)
    }

    private fun bindDefaultItem(holder: BaseViewHolder, item: VoiceInfoBean) {
        val root = holder.getView<ConstraintLayout>(R.id.cl_root)
        val tvVip = holder.getView<TextView>(R.id.tv_vip)
        val tvNew = holder.getView<TextView>(R.id.tv_new)
        val tvName = holder.getView<TextView>(R.id.tv_name)
        val tvDesc = holder.getView<TextView>(R.id.tv_desc)
        val ivAvatar = holder.getView<RoundedImageView>(R.id.iv_avatar)
        val flPlay = holder.getView<FrameLayout>(R.id.fl_play)
        val ivPlay = holder.getView<ImageView>(R.id.iv_play)
        val audioBars = holder.getView<VoiceAudioBarsView>(R.id.audio_bars)

        applyRootLayout(root)

        val selected = item.id == selectedId
        VoiceChangerUi.categoryAccent(categoryIndex)
        // Depends on both the category and the selection, so it is set on every bind to replace
        // whatever a reused row showed before.
        root.background = VoiceChangerUi.categoryCardBackground(categoryIndex, selected)

        tvName.text = item.name.orEmpty()
        tvDesc.text = item.desc.orEmpty()
        // A null or blank description hides the view entirely instead of leaving an empty line.
        tvDesc.visibility = if (item.desc.isNullOrBlank()) View.GONE else View.VISIBLE

        tvVip.visibility = if (GlobalConfig.shouldShowVipItemLabel(item.isVip == 0)) View.VISIBLE else View.INVISIBLE
        // Shown when isNew is 1 or the tag equals "new" in any letter case; a null tag does not
        // match.
        tvNew.visibility = if (item.isNew == 1 || item.tag.equals("new", ignoreCase = true)) View.VISIBLE else View.GONE

        val playing = item.id == playingId
        ivPlay.visibility = if (playing) View.GONE else View.VISIBLE
        audioBars.visibility = if (playing) View.VISIBLE else View.GONE
        val defaultPlayCircle = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(if (playing) 0xFF3AB36E.toInt() else 0xFFE8E8E8.toInt())
        }
        flPlay.background = defaultPlayCircle
        ivPlay.setColorFilter(0xFF2D9E58.toInt())
        audioBars.setBarColor(0xFF2D9E58.toInt())

        loadAvatar(ivAvatar, item.avatarUrl)
    }

    /**
     * The last requested source is kept in a view tag keyed by R.id.iv_avatar, and a rebind that
     * asks for the same URL or the placeholder again returns without reloading. A null or empty
     * URL falls back to the placeholder resource.
     */
    private fun loadAvatar(ivAvatar: ImageView, avatarUrl: String?) {
        val url = avatarUrl.takeIf { !TextUtils.isEmpty(it) }
        val currentTag = ivAvatar.getTag(R.id.iv_avatar) as? String
        if (url != null) {
            if (currentTag == url) return
            ivAvatar.setTag(R.id.iv_avatar, url)
            GlideUtils.loadImageView(context, url, ivAvatar)
        } else {
            if (currentTag == DEFAULT_AVATAR_TAG) return
            ivAvatar.setTag(R.id.iv_avatar, DEFAULT_AVATAR_TAG)
            ivAvatar.setImageResource(R.mipmap.icon_user_default_avatar)
        }
    }
}
