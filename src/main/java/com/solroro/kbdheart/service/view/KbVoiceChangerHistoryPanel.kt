/*
 * Builds the voice-changer history screen inside a host FrameLayout: a header with a back button,
 * a scrolling column of up to ten record cards or an empty placeholder, and a delete-confirmation
 * overlay. show() stores the host, then builds the page, and registers each card's play-indicator
 * wrapper in indicatorsById. Each wrapper carries its record as a view tag, so
 * refreshPlaybackState() can swap only the icons. Host actions go out through Callbacks. Deleting
 * only calls onDeleteClick and closes the overlay; rebuilding the list is left to the host calling
 * show() again.
 */
package com.solroro.kbdheart.service.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.ixrivio.base.utils.dp2px
import com.ixrivio.base.utils.glide.GlideUtils
import com.solroro.kbdheart.ui.voicechanger.VoiceChangerUi
import com.solroro.kbdheart.ui.voicechanger.VoiceInfoBean
import com.solroro.kbdheart.view.roundedimageview.RoundedImageView
import com.pelviro.kbdheart.R

import voice.view.playback.icon.PlayIconView
import voice.view.playback.icon.SignalArcView
import voice.view.playback.icon.SineBarsView

/**
 * 变声音频历史列表面板。内部组件复用 VoiceChangerUi。
 * 所有宿主操作（播放/发送/删除/返回）经 Callbacks 暴露；面板内部管理播放指示器
 * 与删除确认浮层。
 */
internal class KbVoiceChangerHistoryPanel(
    private val context: Context,
    private val callbacks: Callbacks,
) {

    /**
     * Besides the click events, the panel queries the host here: findVoiceById once per card while
     * it is built, and isPlaying for every indicator at build time and on each
     * refreshPlaybackState() call.
     */
    interface Callbacks {
        fun onBackClick()
        fun onPlayClick(record: VoiceChangerHistoryRecord)
        fun onSendClick(record: VoiceChangerHistoryRecord)
        fun onDeleteClick(record: VoiceChangerHistoryRecord)
        fun findVoiceById(voiceId: Int): VoiceInfoBean?
        fun isPlaying(record: VoiceChangerHistoryRecord): Boolean
    }

    /**
     * Maps the record key from getRecordKey to that card's indicator wrapper, kept in insertion
     * order so refreshes run in list order. Two records with the same key keep only the later
     * wrapper, so the earlier card's icon is no longer refreshed.
     */
    private val indicatorsById = LinkedHashMap<String, FrameLayout>()

    /**
     * At most one overlay exists at a time; null means none is shown.
     */
    private var deleteConfirmView: FrameLayout? = null
    /**
     * Set by show(); until then showDeleteConfirm does nothing.
     */
    private var parentContainer: FrameLayout? = null

    /** 显示历史列表（最多 10 条）。 */
    fun show(parent: FrameLayout, records: List<VoiceChangerHistoryRecord>) {
        parentContainer = parent
        // Dropping the old overlay and the old wrappers first keeps refreshPlaybackState from
        // touching views of a previous build.
        hideDeleteConfirm()
        indicatorsById.clear()

        val content = FrameLayout(context).apply {
            setBackgroundColor(0xFFEDFEE5.toInt())
        }
        // -1 and -2 in these LayoutParams are MATCH_PARENT and WRAP_CONTENT.
        parent.addView(content, FrameLayout.LayoutParams(-1, -1))
        content.addView(
            createHeaderView(),
            FrameLayout.LayoutParams(-1, dp2px(53)).apply { gravity = Gravity.TOP },
        )

        val scrollView = ScrollView(context).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            // With fillViewport off, a short list keeps its natural height instead of stretching
            // to the scroll area.
            isFillViewport = false
        }
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        scrollView.addView(container, FrameLayout.LayoutParams(-1, -2))
        // The margins keep the list clear of the 53dp header and of the 5dp bottom strip added
        // just below.
        content.addView(
            scrollView,
            FrameLayout.LayoutParams(-1, -1).apply {
                topMargin = dp2px(53)
                bottomMargin = dp2px(5)
            },
        )

        content.addView(
            View(context).apply { setBackgroundColor(0xFFD0D3D9.toInt()) },
            FrameLayout.LayoutParams(-1, dp2px(5)).apply { gravity = Gravity.BOTTOM },
        )

        // An empty list gets only the placeholder and returns before the capacity note is added.
        if (records.isEmpty()) {
            container.addView(createEmptyView(), LinearLayout.LayoutParams(-1, dp2px(176)))
            return
        }

        // Only the first ten records are shown. For example, 12 records give 10 cards, with an 8dp
        // gap above every card except the first.
        records.take(10).forEachIndexed { index, record ->
            container.addView(
                createHistoryItemView(record),
                LinearLayout.LayoutParams(-1, dp2px(100)).apply {
                    marginStart = dp2px(19)
                    marginEnd = dp2px(18)
                    if (index > 0) topMargin = dp2px(8)
                },
            )
        }
        // The capacity note comes after the last card, so it appears only when at least one record
        // exists.
        container.addView(
            TextView(context).apply {
                text = "暂时只支持存放10条"
                gravity = Gravity.CENTER
                textSize = 13f
                setTextColor(0xFF888888.toInt())
                includeFontPadding = false
            },
            LinearLayout.LayoutParams(-1, dp2px(18)).apply { topMargin = dp2px(7) },
        )
    }

    /** 仅刷新播放指示器的播放/静止 icon（不重建整页）。 */
    fun refreshPlaybackState() {
        // Entries whose tag is not a record are skipped. The map itself is not changed here.
        indicatorsById.forEach { (_, indicator) ->
            val record = indicator.tag as? VoiceChangerHistoryRecord ?: return@forEach
            updatePlayIcon(indicator, record)
        }
    }

    // ==================== 视图构建 ====================

    private fun createHeaderView(): FrameLayout {
        return FrameLayout(context).apply {
            addView(
                KbBackButtonView(context).apply {
                    setOnClickListener { callbacks.onBackClick() }
                },
                FrameLayout.LayoutParams(dp2px(24), dp2px(24)).apply {
                    gravity = Gravity.TOP or Gravity.START
                    leftMargin = dp2px(14)
                    topMargin = dp2px(15)
                },
            )
            addView(
                TextView(context).apply {
                    text = "我的变声"
                    gravity = Gravity.CENTER
                    textSize = 14f
                    setTypeface(null, android.graphics.Typeface.BOLD)
                    setTextColor(0xFF333333.toInt())
                    includeFontPadding = false
                },
                FrameLayout.LayoutParams(-2, dp2px(20)).apply {
                    gravity = Gravity.TOP or Gravity.START
                    // The title is placed by a fixed left offset rather than centred across the
                    // header width.
                    leftMargin = dp2px(145)
                    topMargin = dp2px(17)
                },
            )
        }
    }

    private fun createHistoryItemView(record: VoiceChangerHistoryRecord): View {
        val voice = callbacks.findVoiceById(record.voiceId)
        // Falls back in order: the record's name, then the looked-up voice's name, then a fixed
        // label. For example, voiceName "  " with no matching voice gives "变声音频", since ifBlank
        // treats whitespace as blank.
        val title = record.voiceName.ifBlank { voice?.name.orEmpty() }.ifBlank { "变声音频" }
        // A blank record URL defers to the voice's URL. Both can be absent, leaving null.
        val avatarUrl = record.avatarUrl?.takeIf { it.isNotBlank() } ?: voice?.avatarUrl
        return FrameLayout(context).apply {
            background = VoiceChangerUi.roundRect(-1, 16f)
            addView(
                TextView(context).apply {
                    text = title
                    gravity = Gravity.CENTER_VERTICAL
                    textSize = 14f
                    setTypeface(null, android.graphics.Typeface.BOLD)
                    setTextColor(0xFF333333.toInt())
                    includeFontPadding = false
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                },
                FrameLayout.LayoutParams(-1, dp2px(20)).apply {
                    gravity = Gravity.TOP or Gravity.START
                    leftMargin = dp2px(16)
                    rightMargin = dp2px(40)
                    topMargin = dp2px(12)
                },
            )
            addView(
                ImageView(context).apply {
                    setImageResource(R.mipmap.icon_kb_voice_history_delete)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    // The trash icon only opens the confirmation overlay. Deletion happens on
                    // confirm.
                    setOnClickListener { showDeleteConfirm(record) }
                },
                FrameLayout.LayoutParams(dp2px(12), dp2px(14)).apply {
                    gravity = Gravity.TOP or Gravity.START
                    // The item views use fixed dp offsets from the card's left edge, so they line
                    // up only at the card width these offsets assume.
                    leftMargin = dp2px(310)
                    topMargin = dp2px(14)
                },
            )
            addView(
                RoundedImageView(context).apply {
                    isOval = true
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    // The default avatar is set first, so it stays visible when there is no URL
                    // and until Glide delivers the image.
                    setImageResource(R.mipmap.icon_user_default_avatar)
                    if (!avatarUrl.isNullOrBlank()) {
                        GlideUtils.loadImageView(context, avatarUrl, this)
                    }
                },
                FrameLayout.LayoutParams(dp2px(48), dp2px(48)).apply {
                    gravity = Gravity.TOP or Gravity.START
                    leftMargin = dp2px(16)
                    topMargin = dp2px(40)
                },
            )
            addView(
                createDurationView(record),
                FrameLayout.LayoutParams(dp2px(132), dp2px(30)).apply {
                    gravity = Gravity.TOP or Gravity.START
                    leftMargin = dp2px(70)
                    topMargin = dp2px(49)
                },
            )
            addView(
                TextView(context).apply {
                    text = "发送"
                    gravity = Gravity.CENTER
                    textSize = 13f
                    setTextColor(0xFFFFFFFF.toInt())
                    setTypeface(null, android.graphics.Typeface.BOLD)
                    includeFontPadding = false
                    background = createSendButtonBackground(17f)
                    setOnClickListener { callbacks.onSendClick(record) }
                },
                FrameLayout.LayoutParams(dp2px(67), dp2px(30)).apply {
                    gravity = Gravity.TOP or Gravity.START
                    leftMargin = dp2px(257)
                    topMargin = dp2px(49)
                },
            )
        }
    }

    private fun createDurationView(record: VoiceChangerHistoryRecord): View {
        return FrameLayout(context).apply {
            // Any tap inside the duration area, not just on the play icon, requests playback of
            // this record.
            setOnClickListener { callbacks.onPlayClick(record) }
            addView(
                PlayIconView(context),
                FrameLayout.LayoutParams(dp2px(9), dp2px(12), Gravity.TOP or Gravity.START).apply {
                    topMargin = dp2px(9)
                },
            )
            val voiceItem = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(dp2px(8), 0, dp2px(10), 0)
                background = createItemBackground(17f)
            }
            // Storing the record as the tag lets refreshPlaybackState recover it from the view
            // alone.
            val sineWrapper = FrameLayout(context).apply { tag = record }
            indicatorsById[getRecordKey(record)] = sineWrapper
            // Draws the initial icon from the host's isPlaying answer at build time.
            updatePlayIcon(sineWrapper, record)
            voiceItem.addView(
                sineWrapper,
                LinearLayout.LayoutParams(dp2px(7), dp2px(10)).apply {
                    marginEnd = dp2px(5)
                },
            )
            voiceItem.addView(
                TextView(context).apply {
                    // Durations below one second are shown as 1. For example, 0 or -3 gives "1''".
                    text = "${record.durationSeconds.coerceAtLeast(1)}''"
                    gravity = Gravity.CENTER
                    textSize = 13f
                    setTextColor(0xFFFFFFFF.toInt())
                    setTypeface(null, android.graphics.Typeface.BOLD)
                    includeFontPadding = false
                },
                LinearLayout.LayoutParams(dp2px(36), -1),
            )
            addView(
                voiceItem,
                FrameLayout.LayoutParams(dp2px(129), dp2px(26)).apply {
                    gravity = Gravity.TOP or Gravity.START
                    leftMargin = dp2px(3)
                    topMargin = dp2px(2)
                },
            )
        }
    }

    private fun updatePlayIcon(container: FrameLayout, record: VoiceChangerHistoryRecord) {
        // Clearing first keeps exactly one icon in the wrapper, however often it is refreshed.
        container.removeAllViews()
        // SineBarsView marks the record the host reports as playing. All others show
        // SignalArcView.
        val icon = if (callbacks.isPlaying(record)) SineBarsView(context) else SignalArcView(context)
        container.addView(icon, FrameLayout.LayoutParams(dp2px(7), dp2px(10), Gravity.CENTER))
    }

    private fun createEmptyView(): LinearLayout {
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(
                ImageView(context).apply {
                    setImageResource(R.mipmap.icon_empty_no_data)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                },
                LinearLayout.LayoutParams(dp2px(88), dp2px(88)),
            )
            addView(
                TextView(context).apply {
                    text = "这里现在是空空如也"
                    gravity = Gravity.CENTER
                    textSize = 14f
                    setTextColor(0xFF999999.toInt())
                    includeFontPadding = false
                },
                LinearLayout.LayoutParams(-1, dp2px(24)).apply { topMargin = dp2px(6) },
            )
        }
    }

    // ==================== 删除确认浮层 ====================

    private fun showDeleteConfirm(record: VoiceChangerHistoryRecord) {
        // Without a host from show() there is nowhere to attach the overlay.
        val root = parentContainer ?: return
        // Any overlay already open is removed, so repeated taps never stack dialogs.
        hideDeleteConfirm()
        val overlay = FrameLayout(context).apply {
            setBackgroundColor(0x99000000.toInt())
            // A clickable full-size overlay consumes touches, so cards underneath cannot be tapped
            // while the dialog is up.
            isClickable = true
        }
        deleteConfirmView = overlay
        // Attached to the host rather than the content layer, so it covers the whole host area.
        root.addView(overlay, FrameLayout.LayoutParams(-1, -1))

        val dialog = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(dp2px(15), dp2px(33), dp2px(15), dp2px(34))
            background = createGradientBackground(intArrayOf(0xFFEEECFF.toInt(), 0xFFFFFFFF.toInt()), 24f)
        }
        overlay.addView(dialog, FrameLayout.LayoutParams(dp2px(292), -2, Gravity.CENTER))

        dialog.addView(
            TextView(context).apply {
                text = "确定删除这条录音吗？"
                gravity = Gravity.CENTER
                textSize = 20f
                setTypeface(null, android.graphics.Typeface.BOLD)
                setTextColor(0xFF333333.toInt())
                includeFontPadding = false
            },
            LinearLayout.LayoutParams(-1, dp2px(30)),
        )

        dialog.addView(
            LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER
                addView(
                    TextView(context).apply {
                        text = "取消"
                        gravity = Gravity.CENTER
                        textSize = 18f
                        setTextColor(0xFF555555.toInt())
                        includeFontPadding = false
                        background = VoiceChangerUi.roundRect(0xFFF5F5F5.toInt(), 17f)
                        // Cancel only closes the overlay and leaves the record untouched.
                        setOnClickListener { hideDeleteConfirm() }
                    },
                    LinearLayout.LayoutParams(0, dp2px(44), 1f).apply {
                        marginEnd = dp2px(10)
                    },
                )
                addView(
                    TextView(context).apply {
                        text = "同意"
                        gravity = Gravity.CENTER
                        textSize = 18f
                        setTextColor(0xFFFFFFFF.toInt())
                        includeFontPadding = false
                        background = createGradientBackground(
                            intArrayOf(0xFF7C62FA.toInt(), 0xFFE35DFD.toInt()),
                            17f,
                        )
                        // The host is told first and the overlay closed afterwards. The cards stay
                        // on screen until the host rebuilds the list with show().
                        setOnClickListener {
                            callbacks.onDeleteClick(record)
                            hideDeleteConfirm()
                        }
                    },
                    LinearLayout.LayoutParams(0, dp2px(44), 1f),
                )
            },
            LinearLayout.LayoutParams(-1, dp2px(44)).apply { topMargin = dp2px(28) },
        )
    }

    /**
     * Public so the host can close the overlay itself. With no overlay it only resets the field.
     * Removal goes through the overlay's current parent, so it does not depend on parentContainer.
     */
    fun hideDeleteConfirm() {
        deleteConfirmView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        deleteConfirmView = null
    }

    // ==================== Helpers ====================

    private fun getRecordKey(record: VoiceChangerHistoryRecord): String {
        // Falls back to speechUrl when historyId is blank. Records with blank ids and the same URL
        // therefore share one key.
        return record.historyId.ifBlank { record.speechUrl }
    }

    private fun createGradientBackground(colors: IntArray, radiusDp: Float): GradientDrawable {
        return GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors).apply {
            // The radius is given in dp and converted to pixels for the drawable.
            cornerRadius = dp2px(radiusDp).toFloat()
        }
    }

    private fun createSendButtonBackground(radiusDp: Float): GradientDrawable {
        // TL_BR runs the two-colour gradient diagonally from the top-left to the bottom-right
        // corner.
        return GradientDrawable(
            GradientDrawable.Orientation.TL_BR,
            intArrayOf(0xFF3BEA64.toInt(), 0xFF3CC8C6.toInt()),
        ).apply { cornerRadius = dp2px(radiusDp).toFloat() }
    }

    private fun createItemBackground(radiusDp: Float): GradientDrawable {
        return GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(0xFF626262.toInt(), 0xFF333333.toInt()),
        ).apply { cornerRadius = dp2px(radiusDp).toFloat() }
    }
}
