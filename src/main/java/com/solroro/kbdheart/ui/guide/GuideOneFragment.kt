/*
 * Shows the first onboarding step from remote configuration. bindGuideStep copies
 * GlobalConfig.configBean's guideStep into the bound views. It passes the descriptive texts
 * through buildHighlightedText so brace-marked parts are recoloured, and hands the comments to a
 * horizontal list adapter. The RecyclerView is set up once, on first visibility, and binding runs
 * again on every resume.
 */
package com.solroro.kbdheart.ui.guide

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.trace.TraceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixrivio.base.BaseLazyFragment
import com.ixrivio.base.utils.getAppName
import com.ixrivio.base.utils.glide.GlideUtils
import com.solroro.kbdheart.adapter.GuideStepCommentAdapter
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.FragmentGuideOneBinding

class GuideOneFragment : BaseLazyFragment<FragmentGuideOneBinding, GuideViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_guide_one

    /**
     * Created on first access; every bindGuideStep call reuses this one adapter and only replaces
     * its data.
     */
    val commentAdapter by lazy { createCommentAdapter() }

    fun createCommentAdapter(): GuideStepCommentAdapter = GuideStepCommentAdapter()

    // Text inside {braces} is highlighted; the braces themselves are dropped
    fun buildHighlightedText(source: String, normalColor: Int, highlightBold: Boolean): SpannableString {
        val builder = StringBuilder()
        val highlightRanges = mutableListOf<IntRange>()
        var cursor = 0

        while (cursor < source.length) {
            val start = source.indexOf('{', cursor)
            if (start == -1) {
                builder.append(source.substring(cursor))
                break
            }
            builder.append(source.substring(cursor, start))
            val end = source.indexOf('}', start + 1)
            if (end == -1) {
                builder.append(source.substring(start))
                break
            }
            val plainText = source.substring(start + 1, end)
            val highlightStart = builder.length
            builder.append(plainText)
            // Empty brace pairs are skipped, so no zero-length span is set.
            if (builder.length > highlightStart) {
                highlightRanges.add(highlightStart until builder.length)
            }
            cursor = end + 1
        }

        val spannableString = SpannableString(builder)
        // The base colour and normal style cover the whole text first, and the highlight spans are
        // then layered over their own ranges.
        spannableString.setSpan(ForegroundColorSpan(normalColor), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(StyleSpan(Typeface.NORMAL), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        highlightRanges.forEach { range ->
            spannableString.setSpan(ForegroundColorSpan(0xFFFF5226.toInt()), range.first, range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (highlightBold) {
                spannableString.setSpan(StyleSpan(Typeface.BOLD), range.first, range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannableString
    }

    fun bindGuideStep() {
        // With no guideStep in the config, the method returns before touching any view and leaves
        // the current content.
        val step = GlobalConfig.configBean?.guideStep ?: return
        mDataBinding.tvWelcomeTitle.text = "嗨！欢迎来到${getAppName()}"
        mDataBinding.tvRightRankName.text = step.step1RightName ?: ""
        mDataBinding.tvMidTitle.text = step.step1MidTitle ?: ""
        mDataBinding.tvMidDesc.text = buildHighlightedText(step.step1MidDesc ?: "", 0xFF909090.toInt(), false)
        val midImgUrl = step.step1MidImgUrl
        // The bundled image is used when the step is marked universal or has no URL. Otherwise
        // Glide loads the URL, with the same bundled image as its error fallback.
        if (step.isUniversal || midImgUrl.isNullOrBlank()) {
            mDataBinding.ivMidImage.setImageResource(R.mipmap.icon_guide_one_mid_img)
        } else {
            GlideUtils.loadImageViewError(
                    context,
                    step.step1MidImgUrl,
                    mDataBinding.ivMidImage,
                    R.mipmap.icon_guide_one_mid_img
            )
        }
        mDataBinding.tvVipUseCount.text = buildHighlightedText(step.step1CommentTitle ?: "", 0xFF909090.toInt(), true)
        // A null comment list empties the adapter instead of keeping the old items.
        commentAdapter.setNewInstance(step.step1Comments ?: mutableListOf())
    }

    @SuppressLint("SetTextI18n")
    override fun onFragmentFirstVisible() {
        TraceManager.trace("新人流程第一步欢迎页_分素材")
        // The layout manager and adapter are attached before the first bindGuideStep, so the
        // comment data has a list to appear in.
        mDataBinding.recyclerViewComment.layoutManager = LinearLayoutManager(mDataBinding.recyclerViewComment.context, LinearLayoutManager.HORIZONTAL, false)
        mDataBinding.recyclerViewComment.adapter = commentAdapter
        bindGuideStep()
    }

    override fun onResume() {
        super.onResume()
        // Rebinding on each resume shows any guideStep values that changed while the fragment was
        // not visible.
        bindGuideStep()
    }
}
