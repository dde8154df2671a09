/*
 * Plays the second onboarding step's video inside a measured container and shows a remaining-time
 * countdown over it. On first visibility a one-shot global-layout listener waits for measurement,
 * then startPlayVideo registers progress callbacks and loadStep2Video picks a bundled, cached or
 * online source. Each callback and posted Runnable rechecks isFragmentActive, which relies on the
 * resumed flag kept by onResume and onPause. When the video completes, the host
 * GuideSetInfoActivity is asked to advance; onDestroyView removes the listener, cancels posted
 * Runnables and suspends the VideoView.
 */
package com.solroro.kbdheart.ui.guide

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.trace.TraceManager
import androidx.lifecycle.Lifecycle
import com.ixrivio.base.BaseLazyFragment
import com.velvinor.kpler.FKLogUtils
import com.velvinor.kpler.FKerVideoProgressListener
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.FragmentGuideTwoBinding
import java.util.Locale

/**
 * 新引导第二步：视频讲解 Fragment
 *
 * 主内容 = 视频播放 + 倒计时，视频缓存使用 GuideVideoCache.videoCacheMap
 */
class GuideTwoFragment : BaseLazyFragment<FragmentGuideTwoBinding, GuideViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_guide_two

    /**
     * Set to true before super.onResume and to false first in onPause and onDestroyView, so
     * isFragmentActive turns false as soon as the page starts leaving.
     */
    private var resumed = false

    /** 视频容器布局监听，用于在 View measure 完成后挂载视频源 */
    private var layoutListener: android.view.ViewTreeObserver.OnGlobalLayoutListener? = null

    // 视频播放回调挂起引用，用于 onDestroyView 中释放，避免 Runnable 持有已销毁 Fragment / binding 的泄漏
    private var scaleRunnable: Runnable? = null
    private var showRunnable: Runnable? = null

    @SuppressLint("SetTextI18n")
    override fun onFragmentFirstVisible() {
        val binding = mDataBinding

        binding.playerView.attach(this)
        // Stays hidden until either the cover finishes loading or the start callback's delayed
        // Runnable reveals it.
        binding.playerView.visibility = View.GONE
        TraceManager.trace("新人流程第二步视频_分素材")

        // 布局完成后开始播放视频
        val layoutListener = object : android.view.ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (binding.rflVideoContainer.viewTreeObserver.isAlive()) {
                    // Removing itself on the first call makes playback setup run only once, even
                    // though layout passes repeat.
                    binding.rflVideoContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
                this@GuideTwoFragment.layoutListener = null

                // Fragment 已销毁或不在前台时跳过启动
                if (!isFragmentActive()) return

                startPlayVideo(binding)
            }
        }

        binding.rflVideoContainer.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        // Kept so onDestroyView can detach it if no layout pass happened before the view was
        // destroyed.
        this.layoutListener = layoutListener
    }

    /**
     * 加载并播放 Step2 视频。
     *
     * 规则：
     *  - 普适用户：useCache=false，直接播放 step2VideoUrl，跳过缓存判断；
     *  - 非普适：useCache=true，GuideVideoCache.videoCacheMap 中有本地文件 => 本地播放；
     *           未命中 => 播放在线 URL。
     */
    private fun loadStep2Video(binding: FragmentGuideTwoBinding) {
        if (!isFragmentActive()) return
        // Without a guideStep config nothing is loaded and playerView stays GONE.
        val guideStep = GlobalConfig.configBean?.guideStep ?: return
        val step2VideoUrl = guideStep.step2VideoUrl ?: ""
        val isUniversal = guideStep.isUniversal

        val localPath: String? = if (isUniversal) {
            null
        } else {
            GuideVideoCache.videoCacheMap[step2VideoUrl]
        }
        val step2CoverUrl = guideStep.step2CoverUrl

        binding.playerView.run {
            // 按视频容器实测宽高加载封面
            val targetWidth = binding.rflVideoContainer.measuredWidth
            val targetHeight = binding.rflVideoContainer.measuredHeight
            // 封面加载完成后再显示 playerView
            setCoverUrl(step2CoverUrl, targetWidth, targetHeight) { showPlayerIfActive(binding) }
            setUseCache(!isUniversal)
            // Checked again because the cover and cache setup above run after the first check.
            if (!isFragmentActive()) return
            when {
                // Universal users play the video bundled with the app (GuideStepLocalData), with no
                // cache lookup.
                isUniversal -> startLocalUri(Uri.parse(step2VideoUrl))
                !localPath.isNullOrBlank() -> startLocalUri(Uri.parse(localPath))
                else -> start(step2VideoUrl)
            }
            showController(false)
        }
    }

    private fun startPlayVideo(binding: FragmentGuideTwoBinding) {
        // Fragment 不在前台时中止流程
        if (!isFragmentActive()) return
        FKLogUtils.openDebug(true)
        binding.playerView.registerProgressListener(object : FKerVideoProgressListener {
            override fun onProgress(currentPosition: Int, duration: Int) {
                // 不在前台时暂停播放
                if (!isFragmentActive()) {
                    binding.playerView.activePause()
                    return
                }
                binding.tvVideoCountdown.text = formatCountdown(currentPosition, duration)
            }

            override fun start() {
                if (!isFragmentActive()) return
                // Clearing earlier Runnables first keeps a repeated start from queuing duplicate
                // scale and show work.
                cancelPendingCallbacks(binding)
                val scale = Runnable { scaleVideoIfActive(binding) }
                // Posting defers scaling to a later main-thread turn, and the reveal comes 200 ms
                // after that; both Runnables are stored so they can be cancelled.
                binding.playerView.post(scale)
                scaleRunnable = scale

                val show = Runnable { showPlayerAndCountdown(binding) }
                binding.playerView.postDelayed(show, 200)
                showRunnable = show
            }

            override fun complete() {
                // The countdown is zeroed even when inactive, but advancing needs an active
                // Fragment and a GuideSetInfoActivity host; any other host is skipped by the as?
                // cast.
                binding.tvVideoCountdown.text = "00:00"
                if (!isFragmentActive()) return
                (activity as? GuideSetInfoActivity)?.advanceFromGuideTwoVideo()
            }
        })
        loadStep2Video(binding)
    }

    /**
     * Remaining time is rounded up to whole seconds: duration 65000 and position 3500 leave 61500
     * ms, (61500 + 999) / 1000 = 62 s, shown as 01:02; a position past the duration clamps to
     * 00:00.
     */
    private fun formatCountdown(currentPosition: Int, duration: Int): String {
        val remainingMillis = (duration - currentPosition).coerceAtLeast(0)
        val totalSeconds = (remainingMillis + 999L) / 1000L
        val minutes = totalSeconds / 60L
        val seconds = totalSeconds % 60L
        return String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }

    /**
     * Fragment 存活判定：`resumed` 标志为 true，且 Fragment 自身与其视图生命周期
     * 均处于 RESUMED 时返回 true，否则返回 false。
     */
    private fun isFragmentActive(): Boolean =
        resumed && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
            viewLifecycleOwnerLiveData.value?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true

    /** 取消所有已投递但尚未执行的视频点位回调，复位入口与销毁入口共用 */
    private fun cancelPendingCallbacks(binding: FragmentGuideTwoBinding) {
        scaleRunnable?.let { binding.playerView.removeCallbacks(it) }
        showRunnable?.let { binding.playerView.removeCallbacks(it) }

        scaleRunnable = null
        showRunnable = null
    }

    /** Fragment 仍存活时，让视频按裁切方式铺满容器 */
    private fun scaleVideoIfActive(binding: FragmentGuideTwoBinding) {
        if (!isFragmentActive()) return
        scaleVideoToFill(binding)
    }

    /** Fragment 仍存活时显示播放器与倒计时 */
    private fun showPlayerAndCountdown(binding: FragmentGuideTwoBinding) {
        if (!isFragmentActive()) return
        binding.playerView.visibility = View.VISIBLE
        binding.tvVideoCountdown.visibility = View.VISIBLE
    }

    /** 封面 drawable 加载完成后的可见性切换，仅在 Fragment 仍存活时执行 */
    private fun showPlayerIfActive(binding: FragmentGuideTwoBinding) {
        if (!isFragmentActive()) return
        binding.playerView.visibility = View.VISIBLE
    }

    private fun scaleVideoToFill(binding: FragmentGuideTwoBinding) {
        val container = binding.rflVideoContainer
        val videoView = binding.playerView.videoView
        val containerW = container.width
        val containerH = container.height
        val videoW = videoView.width
        val videoH = videoView.height
        // Until both views are laid out a size is 0, so scaling is skipped rather than dividing by
        // zero.
        if (containerW == 0 || containerH == 0 || videoW == 0 || videoH == 0) return

        // The larger ratio covers the container and crops the overflow: a 1080x1920 container and
        // a 1080x608 video give max(1.0, 3.16) = 3.16, so the height fills and the sides are cut.
        val s = maxOf(containerW.toFloat() / videoW, containerH.toFloat() / videoH)
        videoView.scaleX = s
        videoView.scaleY = s
    }

    override fun onResume() {
        resumed = true
        super.onResume()
        // The player resumes after super.onResume, while in onPause it is paused before
        // super.onPause.
        mDataBinding.playerView.activeResume()
    }

    override fun onPause() {
        // 离开页面时立即清除 resumed 标志并暂停播放
        resumed = false
        mDataBinding.playerView.activePause()
        super.onPause()
    }

    override fun onDestroyView() {
        resumed = false
        val binding = mDataBinding
        layoutListener?.also {
            if (binding.rflVideoContainer.viewTreeObserver.isAlive()) {
                binding.rflVideoContainer.viewTreeObserver.removeOnGlobalLayoutListener(it)
            }
        }
        layoutListener = null
        // 取消所有挂起的视频点位回调，避免已销毁的 Fragment / binding 继续接收回调
        cancelPendingCallbacks(binding)
        // 清空外部进度监听，后续不再触发点位
        binding.playerView.listenerListener = null
        binding.playerView.activePause()
        // 挂起 VideoView，释放其播放资源
        binding.playerView.videoView.suspend()
        // Teardown runs before super.onDestroyView because each step above still reads
        // mDataBinding.
        super.onDestroyView()
    }
}
