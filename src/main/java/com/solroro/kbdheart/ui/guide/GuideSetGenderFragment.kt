package com.solroro.kbdheart.ui.guide

import android.view.View
import android.view.ViewTreeObserver
import androidx.core.app.datasupply.trace.TraceManager
import androidx.fragment.app.Fragment
import com.ixrivio.base.BaseLazyFragment
import com.solroro.kbdheart.utils.AnimUtil
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.FragmentGuideSetGenderBinding
import kotlin.math.min
import kotlin.math.roundToInt

class GuideSetGenderFragment : BaseLazyFragment<FragmentGuideSetGenderBinding, GuideViewModel>() {

    /**
     * Must stay in step with selectGender: refreshGenderUi picks the card highlight from this flag
     * but the preview session from selectGender.
     */
    private var isMaleSelected: Boolean = false
    // "\u5973" is female, "\u7537" is male
    var selectGender: String = "\u5973"
    private var isNewbieGuide: Boolean = false

    override fun getLayoutId() = R.layout.fragment_guide_set_gender

    companion object {
        fun getInstance(): Fragment = GuideSetGenderFragment()
    }

    // Shrinks the content so it fits the root height, keeping it anchored at the top
    fun scaleGuideContent(){
        // Before measurement both heights read 0, so the listener keeps waiting until a layout
        // pass gives usable sizes; this also keeps the ratio from dividing by zero.
        mDataBinding.root.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                val containerHeight = mDataBinding.root.height
                val contentHeight = mDataBinding.guideContent.height
                if (containerHeight == 0 || contentHeight == 0) return

                // Removed only after a usable measurement, so the scale is applied once and later
                // layout changes are not handled again.
                mDataBinding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Example: root 600px and content 800px give 0.75; content shorter than the root
                // gives a ratio above 1, which is clamped to 1 so the content never grows.
                val scale = min(1f, containerHeight.toFloat() / contentHeight.toFloat())
                mDataBinding.guideContent.apply {
                    pivotX = width / 2f
                    // A pivot at the top centre keeps the top edge fixed and shrinks the content
                    // evenly from both sides.
                    pivotY = 0f
                    scaleX = scale
                    scaleY = scale
                }
                mDataBinding.guideContentContainer.apply {
                    val layoutParams = mDataBinding.guideContentContainer.layoutParams
                    // Scaling does not change the laid-out size, so the container is set to the
                    // visible height, for example 800 * 0.75 = 600, which removes the blank band
                    // below the scaled content.
                    layoutParams.height = (contentHeight * scale).roundToInt()
                    setLayoutParams(layoutParams)
                }
            }

        })
    }

    override fun onFragmentFirstVisible() {
        // True only when the "newbieGuide" argument is 1; missing arguments or a missing key read
        // as 0.
        isNewbieGuide = (arguments?.getInt("newbieGuide") ?: 0) == 1
        TraceManager.trace("\u65b0\u4eba\u6d41\u7a0b\u7b2c\u4e09\u6b65\u6027\u522b_\u5206\u7d20\u6750")
        // Resetting here makes the fragment state, the preview and the activity's selectGender
        // agree on the default each time the page first becomes visible.
        selectGender = "\u5973"
        isMaleSelected = false
        // Listeners are bound first, then refreshGenderUi paints the default and writes it to the
        // activity, then the fit-to-height listener is registered.
        bindClickListeners()
        refreshGenderUi()
        scaleGuideContent()
        AnimUtil.breathAnim(mDataBinding.ivStartFinger, scaleX = 0.8f, scaleY = 0.8f)
    }

    private fun bindClickListeners() {
        mDataBinding.clGenderMale.setOnClickListener { onMaleClick() }
        mDataBinding.clGenderFemale.setOnClickListener { onFemaleClick() }
        mDataBinding.tvStartExperience.setOnClickListener { onStartExperienceClick() }
    }

    private fun onMaleClick() {
        // Tapping the card that is already selected returns early, so nothing is redrawn or
        // rewritten.
        if (selectGender == "\u7537") {
            return
        }
        selectGender = "\u7537"
        isMaleSelected = true
        refreshGenderUi()
        (activity as? GuideSetInfoActivity)?.selectGender = "\u7537"
    }

    private fun onFemaleClick() {
        if (selectGender == "\u5973") {
            return
        }
        selectGender = "\u5973"
        isMaleSelected = false
        refreshGenderUi()
        (activity as? GuideSetInfoActivity)?.selectGender = "\u5973"
    }

    /**
     * The as? cast makes the write do nothing when the host is not a GuideSetInfoActivity or the
     * activity is null.
     */
    private fun refreshGenderUi() {
        (activity as? GuideSetInfoActivity)?.selectGender = selectGender
        if (isMaleSelected) {
            mDataBinding.clGenderMale.setBackgroundResource(R.drawable.bg_guide_step_three_gender_selected)
            mDataBinding.clGenderFemale.setBackgroundResource(R.drawable.bg_guide_step_three_gender_normal)
            mDataBinding.ivGenderMaleChecked.visibility = View.VISIBLE
            mDataBinding.ivGenderFemaleChecked.visibility = View.INVISIBLE
        } else {
            mDataBinding.clGenderFemale.setBackgroundResource(R.drawable.bg_guide_step_three_gender_selected)
            mDataBinding.clGenderMale.setBackgroundResource(R.drawable.bg_guide_step_three_gender_normal)
            mDataBinding.ivGenderFemaleChecked.visibility = View.VISIBLE
            mDataBinding.ivGenderMaleChecked.visibility = View.INVISIBLE
        }

        // The preview's name, message, judgment text and avatar all come from the session chosen
        // by the current gender string.
        val session = GuideExperienceContent.sessionFor(selectGender)
        mDataBinding.tvChatName.text = session.chatName
        mDataBinding.tvPreviewMessage.text = session.previewMessage
        mDataBinding.tvAiJudgment.text = session.aiJudgment
        mDataBinding.ivPreviewAvatar.setImageResource(session.previewAvatarRes)
    }

    /**
     * Logs the tap together with the chosen gender, then asks the activity to jump to the last
     * page; the activity ignores this unless its current page is 2.
     */
    private fun onStartExperienceClick() {
        TraceManager.trace("\u65b0\u4eba\u6d41\u7a0b\u7b2c\u4e09\u6b65\u6027\u522b_\u5206\u7d20\u6750", "\u9875\u9762\u6309\u94ae", true, selectGender)
        (activity as? GuideSetInfoActivity)?.startExperienceFromGender()
    }
}
