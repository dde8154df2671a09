/*
 * Shows a three-column photo grid inside the keyboard. Up to three remote example images from the
 * global config come first, followed by local media loaded page by page on one background thread.
 * A page is requested when the user scrolls near the end, or when a page arrives and the list
 * still cannot scroll. Results are posted back to the main thread and dropped if the view was
 * released or a newer restart bumped requestId. Tapping a thumbnail only records it; the analyze
 * button hands it to the caller, either as a URL or as a path to a cache copy.
 */
package com.solroro.kbdheart.service.view

import android.content.Context
import android.net.Uri
import android.os.CancellationSignal
import android.os.OperationCanceledException
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.trace.TraceManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solroro.kbdheart.adapter.KbScreenshotPhoto
import com.solroro.kbdheart.adapter.KbScreenshotPickerAdapter
import com.solroro.kbdheart.service.model.KbScreenshotMediaLoader
import com.pelviro.kbdheart.R
import com.valmetia.imemodule.singleton.EnvironmentSingleton

import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 截图选择 + 操作栏合并视图。
 *
 * 内部显示相册缩略图。
 */
class KbScreenshotPickerView(
    context: Context,
    showAddMore: Boolean,
    onClose: () -> Unit,
    onAddMore: () -> Unit,
    onImageSelected: (SelectedImage) -> Unit,
) : FrameLayout(context) {

    /**
     * 已选中的图片来源。
     * 远程 URL（example）直接传字符串；本地文件拷贝到 cache 后返回路径。
     */
    sealed interface SelectedImage {
        /**
         * Example photos are passed through as their source string without any download.
         */
        data class Remote(val url: String) : SelectedImage
        data class Local(val path: String) : SelectedImage
    }

    /**
     * These are nullable so release can drop the caller's lambdas; after that, the close, add-more
     * and selection paths invoke nothing.
     */
    private var onCloseCallback: (() -> Unit)? = onClose
    private var onAddMoreCallback: (() -> Unit)? = onAddMore
    private var onImageSelectedCallback: ((SelectedImage) -> Unit)? = onImageSelected

    /**
     * The footer retry goes through loadNextPage, so it is still blocked after release, while a
     * page is loading, or after the last page.
     */
    private val photoAdapter = KbScreenshotPickerAdapter(
        onSelected = { photo -> selectedPhoto = photo },
        onLoadRetry = ::loadNextPage
    )
    private val mediaLoader = KbScreenshotMediaLoader(context)
    /**
     * Holds the sources appended since the last restart and filters out repeats across pages;
     * example URLs are never added here.
     */
    private val seenSources = HashSet<String>()
    /**
     * A single thread runs page loads and cache copies one at a time, in the order they were
     * submitted.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val released = AtomicBoolean(false)
    private val photoList: RecyclerView
    private val actionBar: View

    private var selectedPhoto: KbScreenshotPhoto? = null

    /**
     * Generation counter bumped by restart and release; a posted load result whose captured id
     * differs is ignored.
     */
    private var requestId = 0L
    private var nextToken: KbScreenshotMediaLoader.PageToken? = null
    private var loadingPage = false
    private var hasMorePages = true
    private var loadSignal: CancellationSignal? = null
    private var bottomInset = 0
    private var pageTraced = false

    private val paginationScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Only downward scrolls can trigger a load, and never while one is running or after
            // the end was reached.
            if (dy <= 0 || loadingPage || !hasMorePages) return
            val layoutManager = recyclerView.layoutManager as? GridLayoutManager ?: return
            // With 30 photos and a threshold of 6, loading starts once the last visible position
            // reaches 24.
            if (layoutManager.findLastVisibleItemPosition() >= photoAdapter.photoCount - LOAD_MORE_THRESHOLD) {
                loadNextPage()
            }
        }
    }

    init {
        inflate(context, R.layout.kb_layout_screenshot_picker, this)
        actionBar = findViewById(R.id.picker_action_bar)
        setupInsetsListener()

        photoList = findViewById<RecyclerView>(R.id.rv_picker_photos).apply {
            val gridLayoutManager = GridLayoutManager(context, GRID_SPAN_COUNT).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // The footer position spans all three columns; every photo takes one cell.
                    override fun getSpanSize(position: Int): Int =
                        if (photoAdapter.isFooterPosition(position)) GRID_SPAN_COUNT else 1
                }
            }
            layoutManager = gridLayoutManager
            adapter = photoAdapter
            addOnScrollListener(paginationScrollListener)
        }

        findViewById<View>(R.id.iv_picker_close).setOnClickListener {
            onCloseCallback?.invoke()
        }

        findViewById<View>(R.id.tv_picker_add_more).apply {
            visibility = if (showAddMore) VISIBLE else GONE
            setOnClickListener { onAddMoreCallback?.invoke() }
        }

        findViewById<View>(R.id.tv_picker_analyze).setOnClickListener {
            // Does nothing until a thumbnail has been tapped.
            selectedPhoto?.let { photo ->
                TraceManager.trace(TRACE_PAGE_KEYBOARD, TRACE_PICKER_ANALYZE, true)
                selectPhoto(photo)
            }
        }

        restart()
    }

    private fun selectPhoto(photo: KbScreenshotPhoto) {
        if (photo.isExample) {
            // 远程示例图直接返回 URL，无需下载到本地
            onImageSelectedCallback?.invoke(SelectedImage.Remote(photo.source))
        } else {
            // Falls back to parsing the source string when the photo has no content URI.
            val uri = photo.contentUri ?: Uri.parse(photo.source)
            executor.execute {
                val localFile = copyUriToCache(uri)
                post {
                    // Skips the result if the view was released meanwhile; a failed copy gives no
                    // callback or feedback.
                    if (released.get() || localFile == null) return@post
                    onImageSelectedCallback?.invoke(SelectedImage.Local(localFile.absolutePath))
                }
            }
        }
    }

    /** 将 URI 指向的内容复制到 app cache 目录引用文件 */
    private fun copyUriToCache(uri: Uri): File? {
        return try {
            val dir = File(context.cacheDir, "keyboard_screenshots")
            dir.mkdirs()
            // Names come from the millisecond clock, so each copy gets a new file unless two
            // copies happen in the same millisecond.
            val cacheFile = File(dir, "screenshot_${System.currentTimeMillis()}.jpg")
            // A null stream from the resolver returns null without creating the file.
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use {
                cacheFile.outputStream().use { output -> input.copyTo(output) }
            }
            cacheFile
        } catch (_: Throwable) {
            null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Applies the cached nav-bar height at once; the posted inset request then lets the
        // listener refine it.
        setBottomInset(EnvironmentSingleton.instance.systemNavbarWindowsBottom)
        post { ViewCompat.requestApplyInsets(this) }
        // Traces the page view once per instance, even if the view is attached again.
        if (!pageTraced) {
            pageTraced = true
            TraceManager.trace(TRACE_PAGE_KEYBOARD, TRACE_PICKER_PAGE)
        }
    }

    override fun onDetachedFromWindow() {
        release()
        super.onDetachedFromWindow()
    }

    fun release() {
        // compareAndSet makes release run at most once; later calls return immediately.
        if (!released.compareAndSet(false, true)) return
        // Bumping the id makes any result already posted by the executor stale.
        requestId++
        loadSignal?.cancel()
        loadSignal = null
        photoList.removeOnScrollListener(paginationScrollListener)
        selectedPhoto = null
        onCloseCallback = null
        onAddMoreCallback = null
        onImageSelectedCallback = null
        photoAdapter.clear()
        // Interrupts a running task and discards queued ones.
        executor.shutdownNow()
    }

    private fun restart() {
        // Invalidates in-flight results and resets paging before the examples are shown again.
        requestId++
        loadSignal?.cancel()
        loadSignal = null
        selectedPhoto = null
        nextToken = null
        loadingPage = false
        hasMorePages = true
        seenSources.clear()
        photoAdapter.replacePhotos(
            GlobalConfig.configBean?.screenshotExamples.orEmpty()
                .take(3)
                .mapNotNull { it.url?.takeIf(String::isNotBlank) }
                .map { url -> KbScreenshotPhoto(source = url, isExample = true) }
        )
        loadNextPage()
    }

    private fun loadNextPage() {
        if (released.get() || loadingPage || !hasMorePages) return
        loadingPage = true
        photoAdapter.setLoadState(KbScreenshotPickerAdapter.LoadState.LOADING)
        // Captures the id, token and signal so the background task and its posted check use this
        // request's values.
        val requestId = this.requestId
        val token = nextToken
        val signal = CancellationSignal().also { loadSignal = it }

        executor.execute {
            val result = runCatching {
                mediaLoader.loadPage(
                    token,
                    PAGE_SIZE,
                    signal,
                )
            }
            post {
                // A stale result leaves loadSignal and loadingPage alone, because they belong to
                // the newer request.
                if (released.get() || requestId != this.requestId) return@post
                loadSignal = null
                loadingPage = false
                result.fold(
                    onSuccess = ::appendPage,
                    onFailure = { throwable ->
                        if (throwable !is OperationCanceledException) {
                            photoAdapter.setLoadState(KbScreenshotPickerAdapter.LoadState.ERROR)
                        }
                    },
                )
            }
        }
    }

    private fun appendPage(page: KbScreenshotMediaLoader.Page) {
        nextToken = page.nextToken
        photoAdapter.appendPhotos(
            page.photos
                .filter { photo -> seenSources.add(photo.source) }
        )

        // Uses the raw page size, before filtering out duplicates. Example: 15 photos plus a token
        // means more pages; 12 photos or a null token means END.
        val hasNextPage = page.photos.size == PAGE_SIZE && page.nextToken != null
        hasMorePages = hasNextPage
        photoAdapter.setLoadState(
            if (hasNextPage) KbScreenshotPickerAdapter.LoadState.HIDDEN
            else KbScreenshotPickerAdapter.LoadState.END
        )

        if (hasNextPage) {
            // Posted so it runs after the grid lays out the new items; if they do not fill the
            // screen, the next page is fetched without waiting for a scroll.
            photoList.post { maybeLoadNextPage() }
        }
    }

    fun reloadPhotos() {
        if (released.get()) return
        // Also clears the selection and reloads the examples from the current config.
        restart()
    }

    /** 根据部分相册权限状态，控制"添加更多图片"按钮的显示 */
    fun updatePartialPermission(isPartialPermission: Boolean) {
        // Overrides the showAddMore value set at construction.
        findViewById<View>(R.id.tv_picker_add_more).visibility =
            if (isPartialPermission) View.VISIBLE else View.GONE
    }

    private fun maybeLoadNextPage() {
        // canScrollVertically(1) is false when the list is at its bottom or shorter than the view.
        if (released.get() || photoList.canScrollVertically(1)) return
        loadNextPage()
    }

    private fun setupInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            val navBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // A zero inset is applied only while the stored inset is already zero, so a height set
            // earlier is not wiped by a later zero report.
            if (navBottom > 0 || bottomInset == 0) setBottomInset(navBottom)
            // The insets are returned unconsumed.
            insets
        }
    }

    private fun setBottomInset(value: Int) {
        // The comparison runs before coercion, so a negative value passes it and is stored as 0.
        if (value == bottomInset) return
        bottomInset = value.coerceAtLeast(0)
        actionBar.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = bottomInset }
    }

    companion object {
        private const val PAGE_SIZE = 15
        private const val GRID_SPAN_COUNT = 3
        /**
         * Two full rows, i.e. 6 items.
         */
        private const val LOAD_MORE_THRESHOLD = GRID_SPAN_COUNT * 2
        private const val TRACE_PAGE_KEYBOARD = "键盘"
        private const val TRACE_PICKER_PAGE = "上传截图页"
        private const val TRACE_PICKER_ANALYZE = "上传截图页_开始分析按钮"
    }
}
