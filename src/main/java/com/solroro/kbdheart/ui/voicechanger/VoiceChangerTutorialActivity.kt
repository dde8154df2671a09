/*
 * Shows a tutorial screen whose text steps and video cards are built from the global config, or
 * from built-in steps when the config gives none. In onCreate the launch extra picks which config
 * entry is read, and then parseSteps and parseVideos feed renderSteps and renderVideos. Tapping a
 * card starts a player inside that card's host. The three nullable fields track the single active
 * player, so playVideo, releaseVideo and the lifecycle callbacks all act on the same instance.
 */
package com.solroro.kbdheart.ui.voicechanger

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.datasupply.GlobalConfig
import androidx.fragment.app.FragmentActivity
import com.ixrivio.base.NavigationBarInsets
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.utils.dp2px
import com.ixrivio.base.utils.glide.GlideUtils
import com.velvinor.kpler.FKerVideoProgressListener
import com.velvinor.kpler.FKerVideoView
import com.gyf.immersionbar.ImmersionBar
import com.solroro.kbdheart.bean.GlobalConfigBean
import com.solroro.kbdheart.bean.VoiceChangerTutorialBean
import com.pelviro.kbdheart.R

class VoiceChangerTutorialActivity : FragmentActivity() {

    private lateinit var backButton: ImageView
    private lateinit var textSectionTitle: LinearLayout
    private lateinit var stepsContainer: LinearLayout
    private lateinit var videoSectionTitle: LinearLayout
    private lateinit var videoScroll: HorizontalScrollView
    private lateinit var videoContainer: LinearLayout
    /**
     * Only one player exists at a time; these three fields are set together in playVideo and
     * cleared together in releaseVideo.
     */
    private var videoView: FKerVideoView? = null
    private var videoHost: FrameLayout? = null
    private var playOverlay: View? = null
    /**
     * Must be set before any parse call, because getTutorialBean reads it to choose the config
     * entry.
     */
    private var fromKeyboard = false

    companion object {
        fun start(context: Context?, fromKeyboard: Boolean = false) {
            if (context == null) return
            val intent = Intent(context, VoiceChangerTutorialActivity::class.java)
                .putExtra("extra_from_keyboard", fromKeyboard)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Makes the status bar transparent with dark icons, so the content draws beneath it.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_changer_tutorial)
        NavigationBarInsets.applyToActivityContent(this)
        // Read before renderSteps and renderVideos run below, since both depend on it through
        // getTutorialBean.
        fromKeyboard = intent.getBooleanExtra("extra_from_keyboard", false)

        backButton = findViewById(R.id.iv_back)
        textSectionTitle = findViewById(R.id.ll_text_section_title)
        stepsContainer = findViewById(R.id.ll_steps)
        videoSectionTitle = findViewById(R.id.ll_video_section_title)
        videoScroll = findViewById(R.id.hsv_videos)
        videoContainer = findViewById(R.id.ll_videos)

        val lp = backButton.layoutParams as ConstraintLayout.LayoutParams
        // Because the status bar is transparent, the back button is pushed down by its height plus
        // 4dp so it is not drawn under it.
        lp.topMargin = ImmersionBar.getStatusBarHeight(this) + dp2px(4)
        backButton.setLayoutParams(lp)
        backButton.setOnClickListener { closeActivity(it) }

        renderSteps(parseSteps())
        renderVideos(parseVideos())
    }

    private fun renderSteps(steps: List<TutorialStep>) {
        // Clearing first means calling this again replaces the rows instead of adding to them.
        stepsContainer.removeAllViews()
        // From onCreate the list is never empty, because parseSteps falls back to the four default
        // steps, so the title is shown.
        textSectionTitle.visibility = if (steps.isEmpty()) View.GONE else View.VISIBLE
        steps.forEachIndexed { index, step ->
            val view = LayoutInflater.from(this)
                .inflate(R.layout.item_voice_changer_tutorial_step, stepsContainer, false)
            view.findViewById<TextView>(R.id.tv_step_num).text = (index + 1).toString()
            view.findViewById<TextView>(R.id.tv_step_title).text = step.title
            view.findViewById<TextView>(R.id.tv_step_desc).text = step.description
            // The connector line is hidden on the last row; with 4 steps only indices 0 to 2 show
            // it and get the 20dp bottom margin.
            view.findViewById<View>(R.id.view_step_line).visibility =
                if (index == steps.lastIndex) View.GONE else View.VISIBLE
            val lp = view.layoutParams as LinearLayout.LayoutParams
            lp.bottomMargin = if (index == steps.lastIndex) 0 else dp2px(20)
            stepsContainer.addView(view, lp)
        }
    }

    private fun renderVideos(videos: List<TutorialVideo>) {
        videoContainer.removeAllViews()
        videoSectionTitle.visibility = if (videos.isEmpty()) View.GONE else View.VISIBLE
        // The title and the scroller hide together, so an empty video list leaves no blank strip.
        videoScroll.visibility = if (videos.isEmpty()) View.GONE else View.VISIBLE
        videos.forEachIndexed { index, video ->
            val view = LayoutInflater.from(this)
                .inflate(R.layout.item_voice_changer_tutorial_video, videoContainer, false)
            val host = view.findViewById<FrameLayout>(R.id.fl_video_host)
            val overlay = view.findViewById<View>(R.id.fl_video_overlay)
            val cover = view.findViewById<ImageView>(R.id.iv_video_cover)
            view.findViewById<TextView>(R.id.tv_video_title).text = video.title
            // The card gradient cycles through three color pairs by index.
            host.background = createCardBackground(index)

            val coverUrl = video.coverUrl
            // With a blank or null cover, the image is hidden so only the gradient and title show.
            if (!coverUrl.isNullOrBlank()) {
                cover.visibility = View.VISIBLE
                GlideUtils.loadImageView(this, coverUrl, cover)
            } else {
                cover.visibility = View.GONE
            }

            // The click captures this card's own host and overlay, so the player is placed inside
            // the tapped card.
            view.setOnClickListener {
                onVideoClicked(video, host, overlay)
            }
            val lp = view.layoutParams as LinearLayout.LayoutParams
            lp.marginEnd = if (index == videos.lastIndex) 0 else dp2px(12)
            videoContainer.addView(view, lp)
        }
    }

    private fun onVideoClicked(video: TutorialVideo, host: FrameLayout, overlay: View) {
        val url = video.videoUrl
        // parseVideos already drops blank URLs, so the toast is reached only if a blank URL gets
        // here another way.
        if (url.isNotBlank()) {
            playVideo(host, overlay, url)
            return
        }
        ToastUtils.showShort("视频地址为空")
    }

    private fun createCardBackground(index: Int): GradientDrawable {
        // For example, index 4 gives 4 % 3 = 1 and takes the second pair, while indices 0, 3 and 6
        // use the else pair.
        val colors = when (index % 3) {
            1 -> intArrayOf(0xFF1E1A2E.toInt(), 0xFF4A2070.toInt())
            2 -> intArrayOf(0xFF1A2A1E.toInt(), 0xFF2D6A4F.toInt())
            else -> intArrayOf(0xFF1A1A2E.toInt(), 0xFF0F3460.toInt())
        }
        return GradientDrawable(GradientDrawable.Orientation.TL_BR, colors).apply {
            cornerRadius = dp2px(16).toFloat()
        }
    }

    private fun playVideo(host: FrameLayout, overlay: View, videoUrl: String) {
        // Releasing first removes any player from a previously tapped card and shows that card's
        // overlay again.
        releaseVideo()
        val player = FKerVideoView(this)
        videoView = player
        videoHost = host
        playOverlay = overlay
        // The overlay of the tapped card is hidden while its video plays; releaseVideo makes it
        // visible again.
        overlay.visibility = View.GONE
        host.addView(player, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
        ))
        player.attach(this)
        player.setUseCache(true)
        player.showController(true)
        // On completion the player replays, so the video loops until it is released.
        player.registerProgressListener(object : FKerVideoProgressListener {
            override fun complete() {
                player.replay()
            }

            override fun start() {
                player.visibility = View.VISIBLE
            }

            override fun onProgress(currentPosition: Int, duration: Int) {}
        })
        val uri = Uri.parse(videoUrl)
        // file and content URIs go to startLocalUri as a Uri; any other scheme, or none, is passed
        // to start as the raw string.
        if (uri.scheme == "file" || uri.scheme == "content") {
            player.startLocalUri(uri)
        } else {
            player.start(videoUrl)
        }
    }

    private fun releaseVideo() {
        // A failed pause or suspend is only printed, so the view is still removed and the fields
        // are still cleared.
        videoView?.let { player ->
            try {
                player.activePause()
                player.videoView?.suspend()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            videoHost?.removeView(player)
        }
        // Runs even when no player exists, and puts back the play overlay of the card that was
        // playing.
        playOverlay?.visibility = View.VISIBLE
        videoView = null
        videoHost = null
        playOverlay = null
    }

    private fun parseSteps(): List<TutorialStep> {
        // An item is dropped only when both its trimmed title and its trimmed description are
        // blank; a title-only or description-only step is kept.
        val configSteps = getTutorialBean()?.text?.mapNotNull { item ->
            val title = item.title?.trim().orEmpty()
            val description = item.description?.trim().orEmpty()
            if (title.isBlank() && description.isBlank()) {
                null
            } else {
                TutorialStep(title, description)
            }
        }
        // A missing config, missing list, or list whose items are all blank falls back to the
        // built-in steps.
        if (configSteps.isNullOrEmpty()) {
            return defaultSteps()
        }
        return configSteps
    }

    private fun parseVideos(): List<TutorialVideo> {
        // Videos have no built-in fallback: a missing config gives an empty list, and an item with
        // a blank URL is skipped even if it has a title.
        return getTutorialBean()?.videos?.mapNotNull { item ->
            val title = item.title?.trim().orEmpty()
            val url = item.videoUrl?.trim().orEmpty()
            if (url.isBlank()) {
                null
            } else {
                // The cover is trimmed but may stay null, which renderVideos treats the same as
                // blank.
                TutorialVideo(title, url, item.coverUrl?.trim())
            }
        }.orEmpty()
    }

    // The keyboard entry point uses its own tutorial config
    private fun getTutorialBean(): VoiceChangerTutorialBean? {
        // configBean may be null, in which case both steps and videos use their empty-config
        // paths.
        val configBean: GlobalConfigBean? = GlobalConfig.configBean
        return if (fromKeyboard) configBean?.voiceChangerTutorialKb else configBean?.voiceChangerTutorial
    }

    private fun defaultSteps(): List<TutorialStep> {
        return listOf(
            TutorialStep("开启键盘权限", "进入手机「设置 → 通用 → 键盘 → 键盘列表」，找到「语音变声键盘」并开启完全访问权限。"),
            TutorialStep("切换到变声键盘", "在任意输入框长按地球图标，选择「语音变声键盘」即可切换，无需反复设置。"),
            TutorialStep("选择喜欢的音色", "点击键盘顶部变声图标，从热门、魅力女声、质感男声等分类中选择音色，实时预览效果。"),
            TutorialStep("发送变声内容", "输入文字后点击「开始变声」，转换完成后可预览试听，满意后一键发送至微信或 QQ。")
        )
    }

    override fun onDestroy() {
        // Releasing before super.onDestroy stops the player and detaches it from its host while
        // the views still exist.
        releaseVideo()
        super.onDestroy()
    }

    override fun onPause() {
        // Pauses the current video when the screen leaves the foreground; onResume resumes the
        // same instance if it still exists.
        videoView?.activePause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        videoView?.activeResume()
    }

    private fun closeActivity(view: View?) {
        finish()
    }

    /**
     * Titles and descriptions are already trimmed here, and the step number shown is its list
     * index plus one.
     */
    private data class TutorialStep(val title: String, val description: String)

    /**
     * videoUrl is never blank once parsed, while title may be empty and coverUrl may be null.
     */
    private data class TutorialVideo(
        val title: String,
        val videoUrl: String,
        val coverUrl: String?,
    )
}
