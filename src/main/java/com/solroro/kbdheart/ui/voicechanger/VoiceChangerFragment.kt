/*
 * Builds the voice list from the view model. Each category with voices gets a bold, coloured title
 * and a two-column grid appended to categoryContainer, and every result clears and rebuilds them.
 * Tapping a card opens the detail page with the full filtered category list, the section index and
 * the voice id, and tapping a child view plays that voice's example. Only one example plays across
 * all grids at once: examplePlayer and playingAdapter are shared, and stopExample releases the
 * player and clears the playing mark on reload, navigation, hide, pause and view destruction.
 */
package com.solroro.kbdheart.ui.voicechanger

import android.graphics.Typeface
import android.media.MediaPlayer
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixrivio.base.BaseFragment
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.dp2px
import com.solroro.kbdheart.view.SpaceItemDecoration
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.FragmentVoiceChangerBinding

/**
 * 变声器音色列表：每个分类一个标题加两列音色卡片。点卡片进入详情页，点播放键试听示例。
 */
class VoiceChangerFragment : BaseFragment<FragmentVoiceChangerBinding, VoiceChangerViewModel>() {

    companion object {
        /** showBack is true when hosted by VoiceChangerActivity; the main tab has no back key. */
        fun newInstance(showBack: Boolean = false): VoiceChangerFragment {
            return VoiceChangerFragment().apply {
                arguments = Bundle().apply { putBoolean("show_back", showBack) }
            }
        }
    }

    /**
     * The filtered list, whose indices match the section indices passed to the detail page.
     */
    private val categories = mutableListOf<VoiceCategoryBean>()
    private var examplePlayer: MediaPlayer? = null
    /**
     * The grid whose playingId marks the playing voice, so stopExample can clear the mark in
     * whichever grid it is in.
     */
    private var playingAdapter: VoiceToneAdapter? = null

    override fun getLayoutId(): Int = R.layout.fragment_voice_changer

    override fun initView() {
        // Missing arguments give false, which hides the back key.
        mDataBinding.ivBack.isVisible = arguments?.getBoolean("show_back") == true
        mDataBinding.ivBack.setOnClickListener { activity?.finish() }
        mDataBinding.tvTutorial.setOnClickListener { VoiceChangerTutorialActivity.start(context) }
        mDataBinding.tvEmpty.setOnClickListener { loadVoices() }
        loadVoices()
    }

    private fun loadVoices() {
        mDataBinding.tvEmpty.isVisible = false
        // Each read of voiceNewList sends a new request and gives a new LiveData.
        mViewModel.voiceNewList.observe(viewLifecycleOwner) { showCategories(it) }
    }

    /** null means the request failed; categories without voices are dropped. */
    private fun showCategories(list: List<VoiceCategoryBean>?) {
        stopExample()
        categories.clear()
        // A null list leaves categories empty.
        list?.filterTo(categories) { !it.info.isNullOrEmpty() }
        mDataBinding.categoryContainer.removeAllViews()
        categories.forEachIndexed { index, category -> addCategorySection(index, category) }
        // The hint tells a failed request apart from an empty result, and it is shown only when no
        // category is left.
        mDataBinding.tvEmpty.text = if (list == null) "加载失败，点击重试" else "暂无音色数据"
        mDataBinding.tvEmpty.isVisible = categories.isEmpty()
    }

    private fun addCategorySection(index: Int, category: VoiceCategoryBean) {
        val context = requireContext()
        mDataBinding.categoryContainer.addView(
            TextView(context).apply {
                text = category.name.orEmpty()
                textSize = 16f
                setTypeface(null, Typeface.BOLD)
                setTextColor(VoiceChangerUi.categoryAccent(index))
            },
            LinearLayout.LayoutParams(-2, -2).apply {
                marginStart = dp2px(16)
                topMargin = dp2px(16)
                bottomMargin = dp2px(10)
            }
        )
        val toneAdapter = VoiceToneAdapter()
        toneAdapter.categoryIndex = index
        toneAdapter.setNewInstance(category.info)
        toneAdapter.setOnItemClickListener { _, view, position ->
            if (checkAntiShake(view.id)) return@setOnItemClickListener
            stopExample()
            // Any playing example stops before the app leaves this page.
            VoiceChangerDetailActivity.start(context, categories, index, toneAdapter.getItem(position).id)
        }
        toneAdapter.setOnItemChildClickListener { _, _, position ->
            playExample(toneAdapter, toneAdapter.getItem(position))
        }
        mDataBinding.categoryContainer.addView(
            RecyclerView(context).apply {
                layoutManager = GridLayoutManager(context, 2)
                isNestedScrollingEnabled = false
                addItemDecoration(SpaceItemDecoration(dp2px(10), 2, dp2px(10)))
                adapter = toneAdapter
            },
            LinearLayout.LayoutParams(-1, -2).apply {
                marginStart = dp2px(16)
                marginEnd = dp2px(16)
            }
        )
    }

    /**
     * A new example is played only after stopping the current one; the shared player and playing
     * mark follow the voice that was tapped.
     */
    private fun playExample(adapter: VoiceToneAdapter, voice: VoiceInfoBean) {
        // A second tap on the voice that is playing stops it.
        if (adapter.playingId == voice.id) return stopExample()
        // Uses the first example URL that is not blank; when there is none, a toast is shown and
        // the method returns.
        val url = voice.examples?.firstNotNullOfOrNull { it.exampleVoice?.takeIf(String::isNotBlank) }
            ?: return ToastUtils.showShort("暂无可播放示例")
        stopExample()
        val player = MediaPlayer()
        examplePlayer = player
        playingAdapter = adapter
        // The mark is set before prepareAsync, so a second tap can stop the voice while it is
        // still preparing.
        adapter.playingId = voice.id
        try {
            player.setDataSource(url)
            player.setOnPreparedListener { it.start() }
            player.setOnCompletionListener { stopExample() }
            // Returning true marks the error as handled, so the completion listener is not called
            // afterwards.
            player.setOnErrorListener { _, _, _ -> stopExample(); true }
            player.prepareAsync()
        } catch (_: Exception) {
            stopExample()
            ToastUtils.showShort("示例音频播放失败")
        }
    }

    private fun stopExample() {
        // release() also drops callbacks still queued for this player.
        examplePlayer?.release()
        examplePlayer = null
        // -1 stands for no voice playing.
        playingAdapter?.playingId = -1
        playingAdapter = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The fragment can be hidden in a tab host without being paused, so playback stops here
        // too.
        if (hidden) stopExample()
    }

    override fun onPause() {
        stopExample()
        super.onPause()
    }

    override fun onDestroyView() {
        stopExample()
        super.onDestroyView()
    }
}
