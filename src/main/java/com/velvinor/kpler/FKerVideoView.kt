/*
 * Wraps an Android VideoView with a cover image, a loading spinner, a play/pause button, a bottom
 * bar with a seek bar and time labels, and a thin bottom progress bar. start() may route the URL
 * through a caching proxy and then opens it with setVideoPath. The prepared listener keeps the
 * MediaPlayer, applies the volume and starts playback unless the user has paused. The first
 * rendered frame hides the cover and starts posting progressUpdater. The player callbacks, click
 * handling and lifecycle callbacks (active only after attach()) share the flags isPrepared,
 * pausedByActive, savedPosition and soundEnabled.
 */
package com.velvinor.kpler

import video.player.cache.proxy.support.CoverLoadTarget
import video.player.cache.proxy.support.ProgressUpdater
import video.player.cache.proxy.support.ProxyServerFactory
import video.player.cache.proxy.support.SeekBarListener
import video.player.cache.proxy.server.CacheAvailableListener
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import java.io.File
import java.util.Formatter
import java.util.Locale

/**
 * Acts as its own click listener for the container and start button, as a lifecycle observer once
 * attached, and as the proxy's cache listener.
 */
class FKerVideoView : LinearLayout, View.OnClickListener, DefaultLifecycleObserver, CacheAvailableListener {

    // 容器布局
    private val containerLayout: RelativeLayout
    // VideoView 播放器
    var videoView: VideoView
    // 封面图片
    private var coverImage: ImageView
    // 加载中布局图片 加载
    private val loadingProgress: ProgressBar
    // 播放按钮
    private val startButton: ImageView
    // 底部控制栏布局
    private val bottomLayout: LinearLayout
    // 当前播放时间
    private val currentTime: TextView
    // 视频总时间
    private val totalTime: TextView
    // 播放进度条
    private val seekBar: SeekBar
    // 底部细进度条
    private val bottomProgress: ProgressBar

    /**
     * The constructor inflates this same resource directly instead of calling this method.
     */
    fun getLayoutId(): Int = R.layout.fk_video_layout

    /**
     * Set true only in the prepared listener. It gates the lifecycle handlers and decides whether
     * a tap on the start button opens lastUrl or toggles pause and resume.
     */
    private var isPrepared = false
    /**
     * Last nonzero playback position in ms. refreshProgress skips a reading of 0 so a momentary
     * zero does not erase it, complete() and replay() reset it, and the resume paths seek to it.
     */
    private var savedPosition = 0
    // 封面图片url
    private var coverUrl: String? = null
    // 当前视频播放的url
    private var videoUrl: String? = null

    // 暂停状态
    private var pausedByActive = false
    // 视频资源是否本地
    private var localUri = false
    // video 宽
    var videoWidth = 0
    // video 高
    var videoHeight = 0
    //第一帧已经渲染完成
    private var firstFrameRendered = false
    // 当前控制条是否显示 true 显示
    private var controllerShown = false
    // 声音
    private var soundEnabled = true
    // 是否使用缓存
    private var useCache = true
    // 视频是否播放完成
    private var completed = false
    // 最后一次播放的视频url
    private var lastUrl: String = ""
    // 是否启用控制条
    private var controllerEnabled = true

    /**
     * Null until the prepared listener runs. Before that, soundOn/soundOff only record
     * soundEnabled, and applyVolume applies it when playback starts.
     */
    private var mediaPlayer: MediaPlayer? = null

    // 播放进度监听
    var listenerListener: FKerVideoProgressListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Every view is looked up before updatePlayIcon and the listeners run, because those read
     * videoView and startButton.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.fk_video_layout, this)
        //绑定控件
        containerLayout = findViewById(R.id.rl_fk_container)
        videoView = findViewById(R.id.fk_player_video_view)
        coverImage = findViewById(R.id.iv_fk_cover)
        loadingProgress = findViewById(R.id.pb_fk_loading)
        startButton = findViewById(R.id.iv_fk_start)
        bottomLayout = findViewById(R.id.ll_fk_layout_bottom)
        currentTime = findViewById(R.id.tv_fk_current)
        totalTime = findViewById(R.id.tv_fk_total)
        seekBar = findViewById(R.id.sb_fk_seek_bar)
        bottomProgress = findViewById(R.id.pb_fk_bottom_progressbar)

        //初始化状态
        updatePlayIcon()

        //各种监听
        bindListeners()
        bindPlayerListeners()
    }

    private fun bindListeners() {
        containerLayout.setOnClickListener(this)
        startButton.setOnClickListener(this)
        seekBar.setOnSeekBarChangeListener(SeekBarListener(this))
    }

    /**
     * Player callbacks: prepare starts playback, info events switch the spinner and cover,
     * completion rewinds, and an error brings the controls back.
     */
    private fun bindPlayerListeners() {
        //mediaPlayer prepared
        videoView.setOnPreparedListener { mediaPlayer ->
            FKerVideoCacheUtils.clearVideoView(videoUrl)
            this.mediaPlayer = mediaPlayer
            isPrepared = true
            videoWidth = mediaPlayer.videoWidth
            videoHeight = mediaPlayer.videoHeight
            FKLogUtils.d("setOnPreparedListener videoWidth: ${mediaPlayer.videoWidth}  height: ${mediaPlayer.videoHeight}" +
                    "  isPause: $pausedByActive")
            // If the user paused before preparation finished, the player stays prepared but idle.
            // onResume will not start it either, so only activeResume does.
            if (pausedByActive) return@setOnPreparedListener
            listenerListener?.start()
            hideLoading()
            applyVolume()
            // Volume is set before start() so a muted view never plays even a moment of sound.
            mediaPlayer.start()
        }
        // mediaPlayer info
        videoView.setOnInfoListener { _, what, extra ->
            when (what) { // 状态
                // showLoading also hides the controls while buffering.
                MediaPlayer.MEDIA_INFO_BUFFERING_START -> showLoading()
                MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> { // 第一帧画面渲染完成 结束显示 封面图片
                    firstFrameRendered = true
                    hideView(coverImage)
                    hideLoading()
                    updatePlayIcon()
                    // Progress updates begin only once a frame is actually on screen.
                    startProgressUpdates()
                }
                MediaPlayer.MEDIA_INFO_BUFFERING_END -> { // 重新开始
                    hideLoading()
                    updatePlayIcon()
                }
            }
            // Returning false reports the info event as not handled.
            false
        }
        // mediaPlayer complete
        videoView.setOnCompletionListener { mediaPlayer ->
            completed = false
            // complete() rewinds to 0, shows the play icon and notifies the progress listener.
            complete()
        }
        // mediaPlayer error
        videoView.setOnErrorListener { _, what, extra ->
            hideLoading()
            showControls()
            // Returning false lets VideoView go on with its own default error handling.
            return@setOnErrorListener false
        }
    }

    private fun hideView(view: View) {
        view.visibility = View.GONE
    }

    private fun showView(view: View) {
        view.visibility = View.VISIBLE
    }

    /**
     * 是否显示播放控制器
     * @param visible  true 显示 false 不显示
     */
    fun setControllerVisible(visible: Boolean) {
        // Does nothing while controllers are disabled. Showing swaps the thin bar for the full
        // controls and schedules hideControllerTask after 3000 ms.
        if (!controllerEnabled) return
        if (visible) {
            showControls()
            bottomProgress.visibility = View.GONE
            // 3 秒后自动隐藏底部控制器
            postDelayed(hideControllerTask, 3000)
        } else {
            hideControls()
            bottomProgress.visibility = View.VISIBLE
        }
    }
    // 显示播放控制UI
    private fun showControls() {
        if (!controllerEnabled) return
        showView(startButton)
        showView(bottomLayout)
    }
    // 隐藏播放控制UI
    private fun hideControls() {
        try {
            // Cancels any pending auto-hide so it cannot fire after an explicit hide.
            removeCallbacks(hideControllerTask)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        hideView(startButton)
        hideView(bottomLayout)
    }

    /**
     * Skips hiding while the video is not playing, so a paused video keeps its play button
     * reachable.
     */
    private val hideControllerTask = Runnable {
        if (!videoView.isPlaying) return@Runnable
        hideControls()
    }

    /**
     * 根据毫秒数转换为时间
     * @param milliseconds 毫秒数
     */
    private fun formatTime(milliseconds: Int): String {
        // Example: 3725000 ms gives seconds 3725, so h=1, m=2, s=5 and the result is "1:02:05".
        // 65000 ms gives "01:05". Negative input such as -1 divides to 0 seconds and gives
        // "00:00".
        val seconds = milliseconds / 1000
        val s = seconds % 60
        val m = seconds / 60 % 60
        val h = seconds / 3600
        val builder = StringBuilder()
        val formatter = Formatter(builder, Locale.getDefault())
        return if (h > 0)
            formatter.format("%d:%02d:%02d", h, m, s).toString()
        else
            formatter.format("%02d:%02d", m, s).toString()
    }

    /**
     * 改变 播放/暂停 按钮
     */
    private fun updatePlayIcon() {
        // The icon follows the player's real state, not any flag in this view.
        if (videoView.isPlaying) {
            startButton.setImageResource(R.drawable.fk_video_pause_normal)
        } else {
            startButton.setImageResource(R.drawable.fk_video_play_normal)
        }
    }

    /**
     * 显示加载中
     * 如果是本地资源不显示进度
     */
    private fun showLoadingIfRemote() {
        // Local sources skip the spinner.
        if (!localUri)
            showLoading()
    }

    /**
     *
     * 显示加载中
     */
    private fun showLoading() {
        // Controls are hidden so the play button does not sit over the spinner.
        hideControls()
        loadingProgress.visibility = View.VISIBLE
    }

    /**
     * 隐藏 加载中
     */
    private fun hideLoading() {
        loadingProgress.visibility = View.GONE
    }

    /**
     * 开始 进度更新
     */
    private fun startProgressUpdates() {
        try {
            // Removing before posting keeps repeated calls from queuing several updater runs at
            // once.
            removeCallbacks(progressUpdater)
            post(progressUpdater)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 进度更新
     */
    private val progressUpdater: Runnable = ProgressUpdater(this)

    /**
     * 更新进度
     * @return 当前播放位置
     */
    fun refreshProgress(): Int {
        // Example: savedPosition 30000 and duration 120000 give pos 25, so the seek bar shows 25
        // and the label reads "00:30".
        val position = videoView.currentPosition // 当前视频播放位置
        if (position != 0) this.savedPosition = position
        if (videoView.isPlaying) {
            hideLoading()
        }

        updatePlayIcon()

        val duration = videoView.duration // 视频总时长
        // 拖动条
        if (duration > 0) {
            // The 100L factor keeps the product in Long so long videos cannot overflow Int. When
            // duration is 0 or negative (unknown), the seek bar is left untouched.
            var pos = 100L * savedPosition / duration
            seekBar.progress = pos.toInt()
            // 视频播放结束时 将进度更改为 100
            if (pos >= 100 || completed) {
                pos = 100L
                seekBar.progress = pos.toInt()
                complete()
            }
        }
        // 缓冲进度
        val bufferPercentage = videoView.bufferPercentage
        // Buffer percentage is shown directly as secondary progress.
        seekBar.secondaryProgress = bufferPercentage
        // 显示 视频播放时间
        currentTime.text = formatTime(this.savedPosition)
        // 显示 视频总时时长
        totalTime.text = formatTime(duration)
        // Returns the last nonzero position, not necessarily the position just read.
        return savedPosition
    }

    /**
     * 应用音量
     */
    private fun applyVolume() {
        // Reapplies soundEnabled to the current MediaPlayer. It is called at every start path
        // because volume set before preparation had no player to act on.
        try {
            if (soundEnabled) {
                mediaPlayer?.let {
                    it.setVolume(1f, 1f) // 正常模式
                }
            } else {
                mediaPlayer?.let {
                    it.setVolume(0f, 0f) // 在静音模式下减小音量
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 重新开始
     */
    fun replay() {
        // Clears completion and rewinds before start() so playback begins at 0.
        completed = false
        savedPosition = 0
        videoView.seekTo(0)
        videoView.start()
        applyVolume()
        updatePlayIcon()
        startProgressUpdates()
        // 3秒后自动隐藏控制条
        try {
            removeCallbacks(hideControllerTask)
            // Rescheduling after removal restarts the 3000 ms countdown from now.
            postDelayed(hideControllerTask, 3000)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Stops progress posting, rewinds the player and the UI to 0, shows the controls with the play
     * icon, and then tells the listener.
     */
    fun complete() {
        removeCallbacks(progressUpdater)
        savedPosition = 0
        seekBar.progress = 0
        videoView.seekTo(0)
        currentTime.text = formatTime(0)
        showControls()
        startButton.setImageResource(R.drawable.fk_video_play_normal)
        //播放结束
        listenerListener?.complete()
    }

    /**
     * video 暂停
     */
    fun activePause() {
        FKLogUtils.d("activePause: isPlaying ${videoView.isPlaying}")
        if (!videoView.isPlaying) return
        removeCallbacks(progressUpdater)
        // Setting this flag keeps onResume and the prepared listener from restarting playback on
        // their own.
        pausedByActive = true
        videoView.pause()
        hideLoading()
        updatePlayIcon()
        showControls()
    }

    /**
     * video 重新开始
     */
    fun activeResume() {
        FKLogUtils.d("activeResume: isPlaying ${videoView.isPlaying}")
        if (videoView.isPlaying) return
        // Seeks to savedPosition before starting. The spinner shown here is hidden later by
        // refreshProgress or a rendering or buffering-end event.
        startProgressUpdates()
        showLoading()
        pausedByActive = false
        videoView.seekTo(savedPosition)
        videoView.start()
        updatePlayIcon()
        applyVolume()
    }

    /**
     * 生命周期
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        FKLogUtils.d("onResume: $isPrepared  idActivePause $pausedByActive  isPlaying ${videoView.isPlaying}")
        // Lifecycle resume restarts playback only if it is prepared, not paused by the user, and
        // not already playing.
        if (!isPrepared) return
        if (!pausedByActive && !videoView.isPlaying) {
            videoView.seekTo(savedPosition)
            videoView.start()
            startProgressUpdates()
            updatePlayIcon()
            applyVolume()
        }
    }

    /**
     * Cache progress is ignored. Registration exists only so onDestroy can unregister.
     */
    override fun onCacheAvailable(cacheFile: File?, url: String?, percentsAvailable: Int) {
    }
    override fun onPause(owner: LifecycleOwner) {
        FKLogUtils.d("onPause: $isPrepared  idActivePause $pausedByActive  isPlaying ${videoView.isPlaying}")
        super.onPause(owner)
        // Does not set pausedByActive, so the next onResume restarts playback from savedPosition.
        if (!isPrepared) return
        if (videoView.isPlaying) {
            videoView.pause()
            removeCallbacks(progressUpdater)
            updatePlayIcon()
        }
    }
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Unregisters the cache listener registered in start(). VideoView.suspend releases the
        // underlying player.
        ProxyServerFactory.getProxyServer()?.unregisterCacheListener(this)
        videoView.suspend()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rl_fk_container -> {
                if (controllerEnabled) {
                    // Each tap flips controllerShown and passes it to setControllerVisible.
                    controllerShown = !controllerShown
                    setControllerVisible(controllerShown)
                }
            }
            R.id.iv_fk_start -> {
                if (!isPrepared) {
                    // Before preparation the button opens lastUrl. The initial empty value is
                    // blank, so start() only shows the toast.
                    start(lastUrl)
                } else {
                    if (videoView.isPlaying) {
                        activePause()
                    } else {
                        activeResume()
                    }
                }
            }
        }
    }

    /**
     * 绑定生命周期组件
     */
    fun attach(activity: FragmentActivity?) {
        // Needed for onResume, onPause and onDestroy to run at all. A null owner is ignored.
        activity?.lifecycle?.addObserver(this)
    }

    fun attach(fragment: Fragment?) {
        fragment?.lifecycle?.addObserver(this)
    }

    /**
     * 播放视频
     * @param url 播放url
     */
    fun start(url: String) {
        // A blank URL shows a toast and leaves all state unchanged.
        if (url.isBlank()) {
            Toast.makeText(context, "视频地址无效", Toast.LENGTH_SHORT).show()
            return
        }
        videoUrl = url
        var usingUrl = url
        if (useCache) {
            //缓存 视频
            var cacheUrl = FKerVideoCacheUtils.getCacheVideoProxyUrl(url)
            if (cacheUrl == null) {
                ProxyServerFactory.getProxyServer()?.let {
                    it.registerCacheListener(this, url)
                    usingUrl = it.getProxyUrl(url)
                }
            } else {
                usingUrl = cacheUrl
            }
        }
        FKLogUtils.d("start proxyUrl: $usingUrl")
        // A new source is opened for a different URL; a call with the same URL restarts the
        // current video from 0.
        if (usingUrl != lastUrl) {
            //保存 url
            lastUrl = usingUrl
            //填充数据并打开，内部会异步读取 proxyURL
            videoView.setVideoPath(usingUrl)
            //网络加载中
            showLoadingIfRemote()
        } else {
            replay()
        }
    }

    /**
     * 播放本地资源
     */
    fun startLocalUri(uri: Uri) {
        //本地资源
        localUri = true
        // localUri is set just above and nothing shown resets it, so showLoadingIfRemote does
        // nothing here and later start() calls also skip the spinner. lastUrl is not updated.
        videoView.setVideoURI(uri)
        showLoadingIfRemote()
        FKLogUtils.d("startUri")
    }

    /**
     * 跳转到指定位置
     */
    fun seekTo(msec: Int) {
        // savedPosition is not updated until the next refreshProgress reading.
        videoView.seekTo(msec)
    }

    /**
     * 设置封面
     */
    fun setCoverUrl(url: String?, coverWidth: Int = 0, coverHeight: Int = 0, coverLoadCallback: ((width: Int) -> Unit)? = null) {
        // Once the first frame is on screen the cover stays hidden, and any cached drawable for
        // this URL is discarded.
        if (firstFrameRendered) {
            hideView(coverImage)
            FKerVideoCacheUtils.clearCoverDrawable(url)
            return
        }
        this.coverUrl = url
        FKLogUtils.d(" coverUrl: $url  width: $coverWidth height: $coverHeight")
        // A null URL is recorded and nothing more is done.
        if (this.coverUrl == null) return
        showView(coverImage)
        // The cover is resized only when both dimensions are positive.
        if (coverHeight > 0 && coverWidth > 0) {
            val layoutParams = coverImage.layoutParams as RelativeLayout.LayoutParams
            layoutParams.width = coverWidth
            layoutParams.height = coverHeight
            coverImage.layoutParams = layoutParams
        }
        // A cached drawable is used once and then cleared. Without one, Glide loads the URL into a
        // CoverLoadTarget that carries the callback.
        val drawable = FKerVideoCacheUtils.coverDrawable(url)
        if (drawable == null) {
            // 从网络上获取
            Glide.with(context).asDrawable().load(url).into(CoverLoadTarget(coverLoadCallback, this))
            return
        }
        // 从 缓存中取封面资源
        coverLoadCallback?.invoke(0)
        FKLogUtils.d(" 封面图加载完成 从缓存读取 callBack: $coverLoadCallback")
        showView(coverImage)
        coverImage.setImageDrawable(drawable)
        FKerVideoCacheUtils.clearCoverDrawable(url)
    }

    /**
     * 是否显示播放控制器
     */
    fun showController(showController: Boolean) {
        // While disabled, setControllerVisible and showControls do nothing. Disabling also hides
        // the thin bottom bar.
        controllerEnabled = showController
        if (showController) {
            bottomProgress.visibility = View.VISIBLE
            showControls()
        } else {
            bottomProgress.visibility = View.GONE
            hideControls()
        }
    }

    /**
     * 是否使用缓存
     */
    fun setUseCache(useCache: Boolean) {
        // Read only in start(), so a change affects the next start() call.
        this.useCache = useCache
    }

    /**
     * 静音
     */
    fun soundOff() {
        try {
            // The flag is set before touching the player, so it holds even when mediaPlayer is
            // still null.
            soundEnabled = false
            mediaPlayer?.let {
                it.setVolume(0f, 0f) // 在静音模式下减小音量
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 关闭静音
     */
    fun soundOn() {
        try {
            // The flag is set first so applyVolume keeps sound on after the next preparation.
            soundEnabled = true
            mediaPlayer?.let {
                it.setVolume(1f, 1f) // 正常模式
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 注册播放进度监听
     * @param listenerListener 进度监听
     */
    fun registerProgressListener(listenerListener: FKerVideoProgressListener) {
        // Same effect as assigning listenerListener directly. It replaces any earlier listener.
        this.listenerListener = listenerListener
    }

    companion object
}
