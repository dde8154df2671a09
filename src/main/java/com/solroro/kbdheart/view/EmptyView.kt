/*
 * Layers an empty-state panel and a loading panel inside one RelativeLayout and switches between
 * them. Construction inflates both layouts and starts in the loading state. updateHintText then
 * picks the no-data or the no-network hint and icon, and when offline it shows the empty panel at
 * once. Callers use dismissLoading once the data turns out to be empty. A click on the empty panel
 * goes through onEmptyClick, which runs the registered refresh callback and returns to loading.
 * Every hint choice depends on what isNetworkAvailable() reports at the moment updateHintText
 * runs.
 */
package com.solroro.kbdheart.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import com.ixrivio.base.utils.dp2px
import com.ixrivio.base.utils.isNetworkAvailable
import com.ixrivio.base.view.rounded.RoundedLinearLayout
import com.pelviro.kbdheart.R

class EmptyView : RelativeLayout {
    /**
     * Defaults to a no-op, so clicks still switch back to loading before any callback is
     * registered; if it is set to null, a click does nothing at all.
     */
    private var clickRefreshCallback: (() -> Unit)? =
        { noOpRefresh() } // Callback that will be called when users click empty view
    private lateinit var emptyLayout: RelativeLayout
    /**
     * Checked first in onEmptyClick; when false, clicks on the empty panel are ignored.
     */
    private var clickEnabled = true
    private lateinit var emptyIcon: ImageView
    private lateinit var hintText: TextView
    /**
     * Hint shown when the network is available; setNoDataHint replaces it.
     */
    private var noDataHint = "暂无数据"
    private lateinit var loadingView: CommonLoadingView
    private lateinit var loadingDescription: TextView
    private lateinit var loadingLayout: FrameLayout
    private lateinit var loadingContainer: RoundedLinearLayout
    private lateinit var loadingProgress: ProgressBar

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        // Both layouts must be inflated before the findViewById calls below, which look up views
        // from either one.
        inflate(context, R.layout.common_empty_layout, this)
        inflate(context, R.layout.common_loading_layout, this)

        emptyLayout = findViewById(R.id.rl_empty)
        emptyIcon = findViewById(R.id.iv_empty)
        hintText = findViewById(R.id.tv_hint)

        loadingDescription = findViewById(R.id.tv_loading_description)
        loadingLayout = findViewById(R.id.fl_loading)
        loadingContainer = findViewById(R.id.ll_loading)
        loadingProgress = findViewById(R.id.loading_image)

        loadingLayout.visibility = View.GONE

        loadingView = CommonLoadingView()

        // Overrides the GONE set above, so a new view starts with the loading panel visible and
        // the empty panel invisible but still laid out.
        showLoading()

        // Clicking the empty view triggers a refresh
        emptyLayout.setOnClickListener { onEmptyClick(this, it) }
        // Runs last so that, when offline, dismissLoading replaces the loading state with the
        // network hint right away.
        updateHintText()
    }

    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attr,
        defStyleAttr
    ) {
        // Same setup as the two-argument constructor, in the same order.
        inflate(context, R.layout.common_empty_layout, this)
        inflate(context, R.layout.common_loading_layout, this)

        emptyLayout = findViewById(R.id.rl_empty)
        emptyIcon = findViewById(R.id.iv_empty)
        hintText = findViewById(R.id.tv_hint)

        loadingDescription = findViewById(R.id.tv_loading_description)
        loadingLayout = findViewById(R.id.fl_loading)
        loadingContainer = findViewById(R.id.ll_loading)
        loadingProgress = findViewById(R.id.loading_image)

        loadingLayout.visibility = View.GONE

        loadingView = CommonLoadingView()

        showLoading()

        // Clicking the empty view triggers a refresh
        emptyLayout.setOnClickListener { onEmptyClick(this, it) }
        updateHintText()
    }

    /**
     * Only the offline branch changes panel visibility; the online branch refreshes the hint text
     * and icon and leaves whichever panel is showing.
     */
    private fun updateHintText() {
        if (isNetworkAvailable()) {
            hintText.text = noDataHint
            emptyIcon.setImageResource(R.mipmap.icon_empty_no_data)
        } else { // Network unavailable
            dismissLoading()
            hintText.text = "请检查网络连接,点击重试"
            emptyIcon.setImageResource(R.mipmap.icon_empty_no_network)
        }
    }

    /**
     * Panel switch for when loading ends; the empty panel becomes VISIBLE so it can receive
     * clicks.
     */
    fun dismissLoading() {
        loadingView.cancel()
        loadingLayout.visibility = View.GONE
        emptyLayout.visibility = View.VISIBLE
    }

    fun showLoading() {
        loadingLayout.visibility = View.VISIBLE
        emptyLayout.visibility = View.INVISIBLE
    }

    fun registerOnClickListener(clickRefresh: (() -> Unit)?) {
        clickRefreshCallback = clickRefresh
    }

    fun setClickEnable(enable: Boolean) {
        clickEnabled = enable
    }

    /**
     * Sizes are raw pixels, unlike setPagSize; the cast assumes the icon sits directly inside a
     * RelativeLayout.
     */
    fun setEmptyIconSize(width: Int, height: Int) {
        val rlp = emptyIcon.layoutParams as RelativeLayout.LayoutParams
        rlp.width = width
        rlp.height = height
        emptyIcon.layoutParams = rlp
    }

    fun setLoadingBackgroundColor(@ColorRes resColorId: Int) {
        loadingContainer.setBackgroundResource(resColorId)
    }

    fun setLoadingDescription(loadingDesc: String) {
        loadingDescription.text = loadingDesc
    }

    /**
     * The radius is given in dp and converted with dp2px before it reaches the rounded container.
     */
    fun setLoadingRadius(radiusDp: Int) {
        loadingContainer.setRoundedRadius(radiusDp.dp2px())
    }

    /**
     * Writes the same label as setLoadingDescription, then re-evaluates the hint, which also
     * dismisses loading when offline.
     */
    fun setLoadingText(description: String) {
        this.loadingDescription.text = description
        updateHintText()
    }

    fun setNoDataHint(hint: String) {
        noDataHint = hint
        updateHintText()
    }

    /**
     * Width and height are in dp; the cast requires the progress bar's parent to be a
     * LinearLayout.
     */
    fun setPagSize(widthDp: Int, heightDp: Int) {
        val llp = loadingProgress.layoutParams as LinearLayout.LayoutParams
        llp.width = widthDp.dp2px()
        llp.height = heightDp.dp2px()
        loadingProgress.layoutParams = llp
    }

    companion object {
        /**
         * Order matters: the callback runs first, then loading is shown, then updateHintText may
         * switch straight back to the network hint if offline.
         */
        fun onEmptyClick(view: EmptyView, clickedView: View) {
            if (!view.clickEnabled) {
                return
            }
            // A null callback skips all three steps, so the panels stay as they are.
            view.clickRefreshCallback?.let {
                view.clickRefreshCallback?.let { it() }
                view.showLoading()
                view.updateHintText()
            }
        }

        fun noOpRefresh(): Unit = Unit
    }
}
