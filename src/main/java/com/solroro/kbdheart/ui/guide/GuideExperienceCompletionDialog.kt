package com.solroro.kbdheart.ui.guide

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.ixrivio.base.dialog.AbstractFragmentDialog
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.DialogGuideExperienceCompletionBinding

/**
 * Shown when the scripted chat of the guide ends. The action button, or the countdown running out,
 * reports the result once: false for a tap, true for the automatic jump.
 */
class GuideExperienceCompletionDialog :
    AbstractFragmentDialog<DialogGuideExperienceCompletionBinding>(false, false) {

    override val layoutId: Int = R.layout.dialog_guide_experience_completion

    private var dismissListener: () -> Unit = {}
    private var resultListener: (Boolean) -> Unit = {}
    private var resultSent = false
    private var secondsLeft = AUTO_SECONDS
    private var actionLabel: CharSequence = ""

    private val tick = object : Runnable {
        override fun run() {
            val binding = mDataBinding ?: return
            if (secondsLeft <= 0) {
                sendResult(true)
                return
            }
            binding.tvAction.text = "$actionLabel(${secondsLeft}s)"
            secondsLeft--
            binding.tvAction.postDelayed(this, 1000)
        }
    }

    override fun initView() {
        val content = GuideExperienceContent.completionFor((activity as? GuideSetInfoActivity)?.selectGender)
        mDataBinding?.apply {
            val (title, ranges) = withLineBreaks(content.title, content.titleRanges)
            tvTitle.setTitle(title, ranges)
            tvDescription.text = content.description
            actionLabel = tvAction.text
            tvAction.setOnClickListener { sendResult(false) }
            tick.run()
        }
    }

    private fun sendResult(auto: Boolean) {
        if (resultSent) return
        resultSent = true
        mDataBinding?.tvAction?.removeCallbacks(tick)
        disMissDialog()
        resultListener(auto)
    }

    override fun onDestroyView() {
        mDataBinding?.tvAction?.removeCallbacks(tick)
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener()
    }

    companion object {
        private const val TAG = "GuideExperienceCompletionDialog"
        private const val AUTO_SECONDS = 5

        /**
         * The configured title writes a line break as the two characters "\n"; it becomes one
         * character and the ranges after it move back by one.
         */
        private fun withLineBreaks(title: String, ranges: List<IntRange>): Pair<String, List<IntRange>> {
            var text = title
            var shifted = ranges
            var at = text.indexOf("\\n")
            while (at >= 0) {
                text = text.replaceRange(at, at + 2, "\n")
                shifted = shifted.map { r ->
                    IntRange(if (r.first > at) r.first - 1 else r.first, if (r.last > at) r.last - 1 else r.last)
                }
                at = text.indexOf("\\n", at + 1)
            }
            return text to shifted
        }

        /** Returns whether the dialog was shown; it is not when the activity is gone or one shows already. */
        fun show(activity: FragmentActivity?, onDismiss: () -> Unit, onResult: (Boolean) -> Unit): Boolean {
            if (activity == null || activity.isFinishing || activity.isDestroyed) return false
            val fragmentManager = activity.supportFragmentManager
            if (fragmentManager.isStateSaved || fragmentManager.findFragmentByTag(TAG) != null) return false
            GuideExperienceCompletionDialog().apply {
                dismissListener = onDismiss
                resultListener = onResult
            }.show(fragmentManager, TAG)
            return true
        }
    }
}
