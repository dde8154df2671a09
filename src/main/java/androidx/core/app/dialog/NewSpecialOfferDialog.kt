/*
 * Shows a special-offer dialog whose offer data comes from GlobalConfig.homeBean, chosen by
 * dialogEnum, plays a chained opening animation and then runs a purchase through the injected
 * PaymentManager. The companion show() builds the instance, hands it the listeners and adds it to
 * the activity's FragmentManager. The companion flag specialOfferDialogShowing makes show() refuse
 * a second dialog until the flag is cleared again. initView fills the prices, permission rows and
 * agreement text, then starts the animation chain: scale-in, lid lift, flying price frame, ticking
 * price, and finally the content card sliding up. The buy button goes through callPay, whose
 * result closes the dialog on success, offers a retry dialog for code 9001, or reports the
 * failure; a retry dialog that cannot be shown yet waits in pendingRetryPayment until onResume.
 */
package androidx.core.app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import java.util.Locale

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.PaymentManager
import androidx.core.app.datasupply.trace.TraceManager
import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.ScreenUtils
import com.ixrivio.base.dialog.AbstractFragmentDialog
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.dp2px
import com.ixrivio.base.utils.floatDecimalTwo
import com.ixrivio.base.utils.logD
import com.solroro.kbdheart.bean.NewSpecialOfferBean
import com.solroro.kbdheart.extend.goOnLineService
import com.ixrivio.base.expand.unDisplayHeight
import com.ixrivio.base.expand.unDisplayWidth
import com.solroro.kbdheart.ui.WebViewActivity
import com.solroro.kbdheart.ui.subscribe.PayMode
import com.solroro.kbdheart.ui.subscribe.PendingPayment
import com.solroro.kbdheart.utils.CustomToast
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.DialogNewSpecialOfferBinding
import com.pelviro.kbdheart.databinding.ItemNewSpecialOfferPermissionBinding

class NewSpecialOfferDialog : AbstractFragmentDialog<DialogNewSpecialOfferBinding>(false, false) {

    override var dimAmount = 0.7f
    override var isBackgroundDim = true

    /**
     * Receives true when the user closes the dialog with the close icon, and false when it closes
     * after a successful payment or after the retry dialog was dismissed.
     */
    private var dismissListener: ((Boolean) -> Unit)? = null
    private var paySuccessListener: (() -> Unit)? = null
    /**
     * Called with code 9001 and the unfinished payment when the user closes the retry dialog
     * without paying again.
     */
    private var payErrorListener: ((Int, PendingPayment) -> Unit)? = null
    private var paymentManager: PaymentManager? = null
    private var subscribeRetryDialog: SubscribeRetryDialog? = null
    /**
     * Holds a payment whose retry dialog could not be shown yet. It is cleared once the dialog
     * appears, when a new payment starts, on success and in onDestroyView.
     */
    private var pendingRetryPayment: PendingPayment? = null

    /**
     * Selects both the offer bean read in initView and the trace label, so it must be set before
     * the view is created; the companion show() does this.
     */
    var dialogEnum: NewSpecialOfferDialogEnum = NewSpecialOfferDialogEnum.DETAINMENT

    /**
     * Defaults to WECHAT and is switched to ALIPAY in initView when the offer's isAliPayRenew flag
     * is set.
     */
    private var mPayMode: PayMode = PayMode.WECHAT

    /**
     * Passed to paymentManager.initTrace before each order, so payments are tagged with the entry
     * point that opened this dialog.
     */
    private var mTraceType: String = "冷启动首页特价弹窗"

    override val layoutId: Int = R.layout.dialog_new_special_offer

    override fun initView() {
        // Set before any early return so that show() rejects another dialog while this one is
        // being set up.
        specialOfferDialogShowing = true
        if (activity == null) {
            disMissDialog()
            return
        }
        // ACTIVITIES_CLOSE falls into the else branch below and keeps this default bean.
        var data = GlobalConfig.homeBean?.specialOfferActivitiesClose
        when (dialogEnum) {
            NewSpecialOfferDialogEnum.DETAINMENT -> {
                data = GlobalConfig.homeBean?.newSpecialOfferDetainment
            }

            NewSpecialOfferDialogEnum.FLOW -> {
                data = GlobalConfig.homeBean?.newSpecialOfferFlow
            }

            else -> {}
        }
        val item = data
        // With no offer data for the chosen mode the dialog closes at once and releases the flag,
        // so a later show() can succeed.
        if (item == null) {
            disMissDialog()
            specialOfferDialogShowing = false
            return
        }
        if (item.isAliPayRenew) mPayMode = PayMode.ALIPAY
        when (dialogEnum) {
            NewSpecialOfferDialogEnum.DETAINMENT -> {
                // Only the DETAINMENT mode records its showing through
                // GlobalConfig.saveEventSingleTimes, and only once offer data is known to exist.
                GlobalConfig.saveEventSingleTimes("key_mm_special_offer_detainment_times")
                mTraceType = "挽留弹窗关闭后特价弹窗"
                TraceManager.trace(mTraceType)
            }

            NewSpecialOfferDialogEnum.FLOW -> {
                TraceManager.trace("冷启动首页特价弹窗")
                mTraceType = "冷启动首页特价弹窗"
            }

            NewSpecialOfferDialogEnum.ACTIVITIES_CLOSE -> {
                TraceManager.trace("会员活动页退出特价弹窗")
                mTraceType = "会员活动页退出特价弹窗"
            }
        }
        // Closing by the icon is the only path that reports true to dismissListener.
        mDataBinding?.ivClose?.setOnClickListener {
            dismissListener?.invoke(true)
            disMissDialog()
        }

        mDataBinding?.apply {
            showSpecialOfferAnim(this, item)
            permissionFillData(this, item)
            deal(this, item)
            // checkAntiShake drops repeated taps on the same view id, so one burst of taps starts
            // at most one order.
            tvBtn.setOnClickListener { view ->
                if (checkAntiShake(view.id)) return@setOnClickListener
                onSubscribeOrder(item)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The retry dialog and the parked payment are dropped with the view so that neither outlives
     * it. The flag is cleared last, after which show() may open a new dialog.
     */
    override fun onDestroyView() {
        subscribeRetryDialog?.disMissDialog()
        subscribeRetryDialog = null
        pendingRetryPayment = null
        super.onDestroyView()
        specialOfferDialogShowing = false
    }

    override fun onResume() {
        super.onResume()
        // Posted to the root view so it runs after the resume has settled and the fragment state
        // is no longer saved. A retry that was blocked earlier is shown then.
        mDataBinding?.root?.post {
            val payment = pendingRetryPayment ?: return@post
            showSubscribeRetryDialog(payment)
        }
    }

    /**
     * 支付未完成时弹出重试框；无法弹出时先暂存，待 onResume 后再弹。
     */
    private fun showSubscribeRetryDialog(payment: PendingPayment) {
        // Stored first so every early return below leaves it waiting for onResume. It is cleared
        // only when SubscribeRetryDialog.show actually returned a dialog.
        pendingRetryPayment = payment
        val activity = activity as? FragmentActivity ?: return
        // While the activity is finishing, destroyed or has saved its state, no dialog is shown
        // here and the payment stays parked.
        if (activity.isFinishing || activity.isDestroyed || activity.supportFragmentManager.isStateSaved) return
        // The close action turns the unfinished payment into showPayDetainment, the cancel action
        // opens the online service, and the confirm action re-runs callPay with the stored values
        // under its own trace label.
        val dialog = SubscribeRetryDialog.show(
            activity = activity,
            closeListener = {
                subscribeRetryDialog = null
                showPayDetainment(payment)
            },
            cancelListener = {
                goOnLineService(activity)
            },
            btnSureListener = {
                subscribeRetryDialog = null
                paymentManager?.initTrace("未完成购买弹窗")
                callPay(payment.payMode, payment.productId, payment.price, payment.signType, vipType = payment.vipType)
            },
        )
        if (dialog != null) {
            subscribeRetryDialog = dialog
            pendingRetryPayment = null
        }
    }

    private fun showSpecialOfferAnim(mDataBinding: DialogNewSpecialOfferBinding, bean: NewSpecialOfferBean) {
        mDataBinding.tvHint.text = bean.activitiesDirection
        // The large price is the original price, price plus couponValue, while tvContentPrice
        // below shows the discounted price alone.
        mDataBinding.tvPrice.text = (bean.price + bean.couponValue).floatDecimalTwo()
        mDataBinding.tvContentTitle.text = bean.title
        mDataBinding.tvContentPrice.text = bean.price.floatDecimalTwo()
        val content = "${bean.residue}个"
        val total = "仅剩 $content 名额"
        val spannableString = SpannableString(total)
        // The prefix ahead of content is three characters long, so the spans cover exactly the
        // count and its unit. For residue 5, content is "5个" (length 2) and the span runs from 3
        // to 5, enlarged to 18dp and tinted orange-red.
        val startIndex = 3
        spannableString.setSpan(
            AbsoluteSizeSpan(18.dp2px()),
            startIndex, startIndex + content.length, // 距离开头3个字符
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(0xFFFF4800.toInt()), // 橙红色
            startIndex, startIndex + content.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mDataBinding.tvContentResidueCount.text = spannableString
        val vipDescription = bean.discountDescription ?: ""
        val vipDescriptionLp = mDataBinding.tvVipDescription.layoutParams as ConstraintLayout.LayoutParams
        val tvBtnLp = mDataBinding.tvBtn.layoutParams as ConstraintLayout.LayoutParams
        // vipDescription is never null after the elvis above, so this tests only for blank text. A
        // hidden description gets a zero top margin, and the button keeps 30dp in both branches.
        if (vipDescription.isNullOrBlank()) {
            mDataBinding.tvVipDescription.visibility = View.GONE
            vipDescriptionLp.topMargin = 0
            tvBtnLp.topMargin = 30.dp2px()
        } else {
            mDataBinding.tvVipDescription.visibility = View.VISIBLE
            mDataBinding.tvVipDescription.text = vipDescription
            vipDescriptionLp.topMargin = 13.dp2px()
            tvBtnLp.topMargin = 30.dp2px()
        }
        // The changed params are assigned back so each view takes up the new margins.
        mDataBinding.tvVipDescription.layoutParams = vipDescriptionLp
        mDataBinding.tvBtn.layoutParams = tvBtnLp
        //光动画
        lightRotationAnim(mDataBinding.ivLight)
        // After the container has scaled in, the lid lifts, and 700 ms later the price frame
        // starts. That step runs inside try, so an exception there only prints a stack trace.
        scaleAnim(mDataBinding.clSpecialOfferAnimContainer) {
            startMoveAndRotateAnimation2(mDataBinding.ivBoxLid)
            mDataBinding.ivBoxLid.postDelayed({
                try {
                    priceAnim(mDataBinding, bean)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, 700)

        }

    }

    /**
     * The pivot at the bottom-right corner makes the lid hinge on that corner while it rises 70
     * raw pixels and tilts 20 degrees, both over 1000 ms.
     */
    private fun startMoveAndRotateAnimation2(view: View) {
        // 设置旋转中心点为视图的右下角
        view.pivotX = view.width.toFloat()
        view.pivotY = view.height.toFloat()

        // 位移动画：向上移动
        val moveUp = ObjectAnimator.ofFloat(view, "translationY", 0f, -70f)

        // 旋转动画：从0度到20度（顺时针旋转20度）
        val rotate = ObjectAnimator.ofFloat(view, "rotation", 0f, 20f)

        // 组合两个动画同时播放
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(moveUp, rotate)
        animatorSet.duration = 1000 // 动画持续时间
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.start()
    }

    /**
     * 播放移动和缩放动画
     * @param view 需要应用动画的视图
     * @param startX 起始X坐标
     * @param startY 起始Y坐标
     * @param endX 结束X坐标
     * @param endY 结束Y坐标
     */
    private fun startScaleMoveAnimation(
        view: View,
        startX: Float,
        startY: Float,
        endX: Float,
        endY: Float,
        moveOnEndListener: () -> Unit
    ) {
        // The view is moved to the start point, made transparent and shrunk to 0.08 before the
        // animation starts, so it never flashes at its old position or size.
        view.alpha = 0f

        view.scaleX = 0.08f
        view.scaleY = 0.08f
        view.x = startX
        view.y = startY
        val duration = 850L

        // 缩放动画
        val scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 0.08f, 1.08f, 1f)
        // The scale runs 0.08 to 1.08 and back to 1, a small overshoot at the end of the flight.
        val scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 0.08f, 1.08f, 1f)
        //透明度
        val alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        // X轴移动动画
        val moveX = ObjectAnimator.ofFloat(view, "x", startX, endX).apply {
            interpolator = AccelerateInterpolator()
        }

        // Y轴移动动画
        val moveY = ObjectAnimator.ofFloat(view, "y", startY, endY).apply {
            interpolator = AccelerateInterpolator()
            // The end callback sits on moveY only. AnimatorSet.setDuration gives all five
            // animators the same 850 ms, so it fires when the whole flight ends.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    moveOnEndListener.invoke()
                }
            })
        }
        // 组合所有动画
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleXAnim, scaleYAnim, alpha, moveX, moveY)
        animatorSet.duration = duration

        animatorSet.start()
    }

    /**
     * Scale and alpha are zeroed first so the view stays hidden until the animation starts, then
     * it grows from 0.5 to 1.3 and settles at 1 over 1000 ms.
     */
    private fun hintScaleAnim(view: View, animEndCallBack: (() -> Unit)? = null) {
        view.alpha = 0f
        view.scaleX = 0f
        view.scaleY = 0f
        // 缩放动画
        val scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1.3f, 1f)
        val scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1.3f, 1f)
        //透明度
        val alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleXAnim, scaleYAnim, alpha)
        animatorSet.duration = 1000
        animEndCallBack?.let {
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    it.invoke()
                }
            })
        }
        animatorSet.start()
    }

    /**
     * Shrinks and fades the view to zero without changing its visibility, so it stays in the
     * layout at zero scale. The callback runs after durationTime.
     */
    private fun viewScaleDismiss(
        view: View,
        durationTime: Long = 1000,
        animEndCallBack: (() -> Unit)? = null
    ) {
        view.alpha = 1f
        view.scaleX = 1f
        view.scaleY = 1f
        // 缩放动画
        val scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f)
        val scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f)
        //透明度
        val alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleXAnim, scaleYAnim, alpha)
        animatorSet.duration = durationTime
        animEndCallBack?.let {
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    it.invoke()
                }
            })
        }
        animatorSet.start()
    }

    /**
     * Starts two independent animations. The rotation lasts 5000 ms with repeatCount 1, so it
     * plays twice, 720 degrees in 10 s. Meanwhile scale and alpha grow from 0.3 to 1 in 1500 ms.
     * priceAnim later shrinks this view away with viewScaleDismiss.
     */
    private fun lightRotationAnim(view: View) {
        view.alpha = 0.3f
        view.scaleX = 0.3f
        view.scaleY = 0.3f

        // 缩放动画
        val scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 0.3f, 1f)
        val scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 0.3f, 1f)
        //透明度
        val alpha = ObjectAnimator.ofFloat(view, "alpha", 0.3f, 1f)

        // 创建动画集合并同时播放
        val animatorSet = AnimatorSet().apply {
            playTogether(scaleXAnim, scaleYAnim, alpha)
            duration = 1500
        }

        // 创建旋转动画
        val rotateAnim = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).apply {
            duration = 5000 // 更慢的旋转时间
            interpolator = LinearInterpolator() // 匀速旋转
            repeatCount = 1 // 重复一次
        }

        rotateAnim.start()


        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
            }
        })
        animatorSet.start()
    }

    private fun scaleAnim(view: View, animEndCallBack: (() -> Unit)? = null) {
        // Visibility is set first so the scale-in also works for a view that started hidden.
        view.visibility = View.VISIBLE
        view.alpha = 0f
        view.scaleX = 0f
        view.scaleY = 0f
        // 缩放动画
        val scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f)
        val scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f)
        //透明度
        val alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)

        // 创建动画集合
        val animatorSet = AnimatorSet().apply {
            playTogether(scaleXAnim, scaleYAnim, alpha)
            duration = 1000
        }
        animEndCallBack?.let {
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    it.invoke()
                }
            })
        }
        animatorSet.start()
    }

    private fun priceAnim(
        mDataBinding: DialogNewSpecialOfferBinding,
        bean: NewSpecialOfferBean
    ) {
        mDataBinding.flPrice.visibility = View.VISIBLE
        val view = mDataBinding.flPrice
        // The frame's own size is needed so that its centre, not its top-left corner, can be
        // placed on the start point.
        val flWidth = view.unDisplayWidth()
        val flHeight = view.unDisplayHeight()
        // The start centre is the horizontal middle of ivBox, 55dp below its top; half the frame's
        // width and height are subtracted in the call below.
        val startX = mDataBinding.ivBox.left + mDataBinding.ivBox.measuredWidth / 2f
        val startY = mDataBinding.ivBox.top + 55f.dp2px().toFloat()
        // The end x centres the frame on the screen; for a 1080 px screen and a 400 px frame it is
        // 540 - 200 = 340. The end y puts the frame's top 41dp above ivBox's bottom.
        val endX = ScreenUtils.getScreenWidth() / 2 - flWidth / 2f
        val endY = mDataBinding.ivBox.bottom - 41f.dp2px().toFloat()

        startScaleMoveAnimation(
            view, startX - flWidth / 2f, startY - flHeight / 2f, endX, endY
        ) {
            // When the flight ends, the hint pops in, the light shrinks away, both stars scale in
            // and the price starts ticking.
            mDataBinding.tvHint.visibility = View.VISIBLE
            hintScaleAnim(mDataBinding.tvHint)
            viewScaleDismiss(mDataBinding.ivLight)
            scaleAnim(mDataBinding.ivStar1)
            scaleAnim(mDataBinding.ivStar2)
            priceScrollChangeAnim(mDataBinding, bean)
        }
    }

    /**
     * This main-thread handler drives the price ticks in priceScrollChangeAnim.
     */
    private var mHandle = Handler(Looper.getMainLooper())
    /**
     * Runs 1000 ms after the last price tick. It shrinks the animation container in 500 ms and
     * only then slides the content card up.
     */
    private fun animShowContent(mDataBinding: DialogNewSpecialOfferBinding) {
        mDataBinding.tvHint.postDelayed({
            try {
                viewScaleDismiss(mDataBinding.clSpecialOfferAnimContainer, 500) {
                    slideUpContent(mDataBinding.clSpecialOfferContentContainer)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 1000)
    }

    private fun slideUpContent(view: View) {
        view.visibility = View.VISIBLE
        view.alpha = 0f
        // Posted because the height is only known after the view has turned VISIBLE and been laid
        // out. The card then moves from one full height below its place up to it while fading in
        // over 400 ms.
        view.post {
            // 设置初始位置（向下偏移view的高度）
            view.translationY = view.height.toFloat()

            // 创建平移动画（从下往上）
            val slideUp = ObjectAnimator.ofFloat(view, "translationY", view.height.toFloat(), 0f)

            // 创建透明度动画
            val fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)

            // 组合动画
            AnimatorSet().apply {
                playTogether(slideUp, fadeIn)
                duration = 400
                interpolator = DecelerateInterpolator()
                start()
            }
        }
    }

    @SuppressLint("Recycle")
    private fun priceScrollChangeAnim(
        mDataBinding: DialogNewSpecialOfferBinding,
        bean: NewSpecialOfferBean
    ) {
        try {
            val startNumber = "%.2f".format(Locale.US, bean.price + bean.couponValue).toDouble()
            val endNumber = "%.2f".format(Locale.US, bean.price).toDouble()
            val numbers = gradualChange(startNumber, endNumber)
            mDataBinding.tvPrice.text = numbers.first()
            // Samples eight evenly spaced steps from the full sequence. From 29.9 to 19.9,
            // gradualChange yields 11 entries, so interval = 11 / 8 = 1 and the list holds
            // numbers[1] to numbers[8] (28.9 to 21.9).
            val sum = 8
            val interval = numbers.size / sum
            val list = mutableListOf<String>()
            var i = interval
            for (index in 0..<sum) {
                if (i < numbers.size - 1) {
                    list.add(numbers[i])
                    i += interval
                }
            }
            // The last value is always appended, so the ticking ends on the real price.
            list.add(numbers.last())

            mDataBinding.tvPrice.animationDuration = 100L
            // pos starts at 1, so list[0] is skipped; the value shown first is numbers.first(),
            // set above. After 400 ms a new value appears every 120 ms, and once pos passes the
            // end, the ticks stop and animShowContent runs.
            var pos = 1
            mHandle.postDelayed(object : Runnable {
                override fun run() {
                    try {
                        if (pos > list.size - 1) {
                            mHandle.removeCallbacks(this)
                            animShowContent(mDataBinding)
                            return
                        }
                        mDataBinding.tvPrice.text = list[pos]
                        mHandle.postDelayed(this, 120L)
                        pos++
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }, 400L)
        } catch (e: Exception) {
            e.printStackTrace()
            // If any step fails, the final price is shown directly and no tick sequence is run.
            mDataBinding.tvPrice.text = bean.price.floatDecimalTwo()
        }
    }

    private fun permissionFillData(mDataBinding: DialogNewSpecialOfferBinding, bean: NewSpecialOfferBean) {
        // Existing rows are removed first, so calling this again does not duplicate them.
        mDataBinding.llContentCard.removeAllViews()
        val list = bean.permissions

        if (list.isNullOrEmpty()) return
        val count = list.size
        val margin = 23.dp2px()

        list.forEachIndexed { index, permissionsBean ->
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_new_special_offer_permission, null)
            // The row is inflated without a parent, so addView gives it LinearLayout's default
            // params, which makes the cast below valid.
            mDataBinding.llContentCard.addView(view)
            val lp = view.layoutParams as LinearLayout.LayoutParams
            // Every row except the last gets a 23dp bottom gap.
            if (index < count - 1) {
                lp.bottomMargin = margin
            }
            view.layoutParams = lp
            val itemBinding = ItemNewSpecialOfferPermissionBinding.bind(view)
            itemBinding?.apply {
                tvPerTitle.text = permissionsBean.title
                ivVipUser.setImageResource(
                    if (permissionsBean.vipUserPer) R.mipmap.icon_new_special_offer_content_right
                    else R.mipmap.icon_new_special_offer_content_error
                )
                ivFreeUser.setImageResource(
                    if (permissionsBean.freeUserPer) R.mipmap.icon_new_special_offer_content_right
                    else R.mipmap.icon_new_special_offer_content_error
                )
            }
        }
    }

    private fun deal(
        mDataBinding: DialogNewSpecialOfferBinding,
        bean: NewSpecialOfferBean
    ) {
        // The checkbox starts from the stored agreement state in
        // GlobalConfig.checkAgreementSubscribe.
        mDataBinding.cbAgree.isChecked = GlobalConfig.checkAgreementSubscribe()
        var text = getDealString(bean)
        //设置可以点击的 SpannableString
        mDataBinding.tvVipAgreement.movementMethod = LinkMovementMethod.getInstance()
        val t1 = "《付费会员服务协议》"
        val t2 = "《自动续费服务协议》"
        // indexOf returns -1 when a title is absent from the chosen text, and then that span is
        // skipped. This matters because getDealString returns one of two different texts.
        val s1Pos = text.indexOf(t1)
        val s1E = s1Pos + t1.length
        val s2Pos = text.indexOf(t2)
        val s2E = s2Pos + t2.length
        val ss = SpannableString(text)
        if (s1Pos > -1) {
            ss.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val vipUrl = GlobalConfig.configBean?.vipExplainUrl ?: ""
                    WebViewActivity.start(context, "付费会员服务协议", vipUrl)
                    mDataBinding.tvVipAgreement.highlightColor = Color.TRANSPARENT
                }

                // Keeps the link gray, without bold or underline, so it matches the surrounding
                // text.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = 0xFF9B9B9B.toInt()
                    ds.isFakeBoldText = false
                    ds.isUnderlineText = false
                }
            }, s1Pos, s1E, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) //设置点击后的颜色为透明，否则会一直出现高亮
        }

        if (s2Pos > -1) {
            ss.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val vipUrl = GlobalConfig.configBean?.vipRenewExplainUrl ?: ""
                    WebViewActivity.start(context, "自动续费服务协议", vipUrl)
                    mDataBinding.tvVipAgreement.highlightColor = Color.TRANSPARENT
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = 0xFF9B9B9B.toInt()
                    ds.isFakeBoldText = false
                    ds.isUnderlineText = false
                }
            }, s2Pos, s2E, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) //设置点击后的颜色为透明，否则会一直出现高亮
        }
        mDataBinding.tvVipAgreement.text = ss
    }

    /**
     * Chooses the text by the same isAliPayRenew flag that selects the pay mode, so the agreement
     * text matches the payment that will run.
     */
    private fun getDealString(bean: NewSpecialOfferBean): String {
        return if (bean.isAliPayRenew) {
            getString(R.string.str_subscribe_pay_vip_renew_service)
        } else {
            getString(R.string.str_subscribe_pay_vip_service)
        }
    }

    /**
     * Builds the display steps from start to end. First, the fraction is moved in 0.1 steps toward
     * the target fraction within the same integer. Once the fractions match, the integer part
     * moves by one at a time. The loop appends each value before changing it, and the end value is
     * added after the loop. For example, 20.5 to 19.9 gives 20.5, 20.6, 20.7, 20.8, 20.9, 19.9.
     */
    private fun gradualChange(startNumber: Double, endNumber: Double): List<String> {
        var startNumber = startNumber
        val endNumberString: String = endNumber.toString()


        val numbers: MutableList<String> = ArrayList()
        // The comparison is exact, which is why every step goes through roundToCents, so a step
        // can land on endNumber itself.
        while (startNumber != endNumber) {
            println("start: " + formatNumber(startNumber))
            numbers.add(formatNumber(startNumber))
            // The fraction digits come from Double.toString, so 20.5 gives "5" and 19.95 gives
            // "95"; prefixing "0." turns them back into 0.5 and 0.95.
            val current: String = startNumber.toString().substringAfter('.')
            val end: String = endNumberString.substringAfter('.')
            if (current != end) {
                // The current fraction is at least 0.1 above the target, so it steps down by 0.1
                // and keeps the integer part.
                if ("0.$current".toDouble() - "0.$end".toDouble() >= 0.1) {
                    startNumber =
                        roundToCents(startNumber.toInt().toDouble() + ("0.$current".toDouble() - 0.1))
                    continue
                }
                // The current fraction is at least 0.1 below the target, so it steps up by 0.1.
                if ("0.$end".toDouble() - "0.$current".toDouble() >= 0.1) {
                    startNumber =
                        roundToCents(startNumber.toInt().toDouble() + ("0.$current".toDouble() + 0.1))
                    continue
                }
                // Less than 0.1 apart: jump straight to the target fraction. For 0.9 - 0.8, which
                // in double arithmetic is just under 0.1, this branch gives 20.9.
                startNumber = roundToCents(startNumber.toInt().toDouble() + "0.$end".toDouble())
                continue
            }
            // The fractions match, so the integer part moves one unit toward the target's integer
            // part and keeps the target fraction, e.g. 29.9 becomes 28.9.
            if (startNumber.toInt() > endNumber.toInt()) {
                startNumber =
                    roundToCents((startNumber.toInt() - 1).toDouble() + "0.$end".toDouble())
                continue
            }
            if (startNumber.toInt() < endNumber.toInt()) {
                startNumber =
                    roundToCents((startNumber.toInt() + 1).toDouble() + "0.$end".toDouble())
                continue
            }
            startNumber = endNumber
        }
        numbers.add(formatNumber(startNumber))
        println("end: " + formatNumber(startNumber))
        return numbers
    }

    /**
     * Rounds to two decimals, e.g. 28.900000000000002 times 100 rounds to 2890, which gives 28.9.
     */
    private fun roundToCents(number: Double): Double = Math.round(number * 100) / 100.0

    /**
     * Whole numbers drop the ".0", so 20.0 becomes "20" while 20.5 stays "20.5".
     */
    private fun formatNumber(number: Double): String {
        val intPart = number.toLong()
        return if (number == intPart.toDouble()) {
            intPart.toString()
        } else {
            number.toString()
        }
    }

    private fun onSubscribeOrder(
        bean: NewSpecialOfferBean
    ) {
        paymentManager?.initTrace(mTraceType)
        // A missing productId is sent as an empty string.
        callPay(mPayMode, bean.productId ?: "", bean.price, bean.signType, vipType = bean.vipType)
    }

    private fun callPay(
        payMode: PayMode,
        productId: String,
        payPrice: Float,
        signType: Int = 0,
        vipType: Int = 0
    ) {
        // isPaying blocks a second order while one is running. It is set before the activity check
        // and reset only through payComplete.
        if (isPaying) {
            return
        }
        // A new attempt replaces any parked retry.
        pendingRetryPayment = null
        isPaying = true
        if (activity == null || activity!!.isFinishing) {
            return
        }
        // The login callback shows the loading state, and the pay callback hides it again. Code 0
        // means success, and 9001 leads to the retry dialog; any other code goes to payFailed.
        paymentManager?.pay(
            payMode, productId, payPrice, signType,
            loginCallback = { mDataBinding?.setShowPayLoading(true) },
            payCallback = { code, msg ->
                mDataBinding?.setShowPayLoading(false)
                if (code == 0) {
                    paySuccessStartTopUp()
                } else {
                    payComplete()
                    if (code == 9001) {
                        showSubscribeRetryDialog(
                            PendingPayment(vipType, payMode, productId, payPrice, signType)
                        )
                    } else {
                        payFailed(code, msg)
                    }
                }
            }
        )
    }

    /**
     * Clears the in-progress flag so the next tap can start callPay again, and hides the loading
     * state.
     */
    private fun payComplete() {
        isPaying = false
        mDataBinding?.setShowPayLoading(isPaying)
    }

    private fun payFailed(errorCode: Int, msg: String?) {
        payComplete()
        // Code -100 gets a hint dialog instead of a toast. For other codes a null message falls
        // back to the default toast text.
        if (errorCode == -100) {
            CommonHintDialog.show(
                activity,
                title = "温馨提示",
                description = "支付回调因网络原因可能较慢，稍后请重启app查看支付状态",
                sureBtnText = "我知道了"
            ) {}
            return
        }
        CustomToast.showShort(msg ?: "支付失败，请重试!")
    }


    /**
     * Hands the unfinished payment to the caller under code 9001, reports a non-user close with
     * false, and closes this dialog.
     */
    private fun showPayDetainment(payment: PendingPayment) {
        payErrorListener?.invoke(9001, payment)
        dismissListener?.invoke(false)
        disMissDialog()
    }

    /**
     * Set in callPay and cleared by payComplete. The success path leaves it set, because the
     * dialog closes right away.
     */
    private var isPaying = false


    private fun paySuccessStartTopUp() {
        logD(" _______________ paySuccessStartTopUp ")
        // The parked retry is dropped first, so onResume cannot bring it back after a successful
        // payment.
        pendingRetryPayment = null
        mDataBinding?.apply {
            tvBtn.isEnabled = true
        }
        // The success listener runs before dismissListener(false), and both run before the dialog
        // is dismissed.
        paySuccessListener?.invoke()
        dismissListener?.invoke(false)
        disMissDialog()
    }

    companion object {
        /**
         * One flag for the whole process. It is set in initView and cleared in onDestroyView or
         * when no offer data exists.
         */
        private var specialOfferDialogShowing = false

        fun show(
            activity: FragmentActivity?,
            paymentManager: PaymentManager,
            dialogEnum: NewSpecialOfferDialogEnum,
            paySuccessListener: (() -> Unit)? = null,
            payErrorListener: ((Int, PendingPayment) -> Unit)? = null,
            dismissListener: ((Boolean) -> Unit)? = null
        ): NewSpecialOfferDialog? {
            // Returns null without showing anything when there is no usable activity or another
            // instance holds the flag.
            if (activity == null || activity.isFinishing || specialOfferDialogShowing) {
                return null
            }
            // The listeners and paymentManager are assigned before the fragment is added, so
            // initView and the button handler find them set.
            val dialog = NewSpecialOfferDialog().apply {
                this.dialogEnum = dialogEnum
                this.paySuccessListener = paySuccessListener
                this.dismissListener = dismissListener
                this.paymentManager = paymentManager
                this.payErrorListener = payErrorListener
            }
            // 状态已保存时不再提交
            val transaction = activity.supportFragmentManager
            // When the manager's state is saved, nothing is committed, but the unattached instance
            // is still returned.
            if (!transaction.isStateSaved) {
                transaction.beginTransaction()
                    .add(dialog, "newSpecialOfferDialog")
                    .commitAllowingStateLoss()
            }
            return dialog
        }
    }
}
