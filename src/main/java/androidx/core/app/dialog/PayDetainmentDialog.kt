/*
 * Shows a bottom-sliding discount offer for an unpaid promotion and reports the user's choice as
 * an Int (1 for the pay button, 0 otherwise) through two callbacks. The companion show method
 * blocks duplicates with the shared dialogShowing flag, passes the promotion through fragment
 * arguments, and reports 0 straight away whenever the dialog cannot be shown. initView fills in
 * the price, the coupon and a countdown driven by SubscribeDiscountCountdownController. The
 * controller stores its time when the view is destroyed and is torn down in onDestroy. While the
 * dialog is started, the activity's and the dialog's navigation bars are made transparent, and the
 * activity's original values are kept so onDismiss can restore them before passing the last action
 * on.
 */
package androidx.core.app.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Window
import androidx.core.app.datasupply.trace.TraceManager
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import com.ixrivio.base.dialog.AbstractFragmentDialog
import com.ixrivio.base.dialog.FragmentDialogAnimType
import com.ixrivio.base.utils.floatDecimalTwo
import com.ixrivio.base.utils.formatMilliseconds
import com.solroro.kbdheart.bean.HomeBean
import com.solroro.kbdheart.controller.SubscribeDiscountCountdownController
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.DialogPayDetainmentBinding

class PayDetainmentDialog : AbstractFragmentDialog<DialogPayDetainmentBinding>(false, false) {

    override val layoutId: Int = R.layout.dialog_pay_detainment
    private var btnListener: ((Int) -> Unit)? = null
    private var dismissListener: ((Int) -> Unit)? = null
    private var previousActivityNavColor: Int? = null
    private var previousActivityNavContrast: Boolean? = null
    private var previousActivityNavDividerColor: Int? = null
    override var isBackgroundDim: Boolean = true
    override var animType = FragmentDialogAnimType.BOTTOM_IN
    override var dimAmount = 0.7f

    private val countdownController by lazy {
        SubscribeDiscountCountdownController()
    }

    companion object {
        /**
         * Shared by every instance. show sets it before the asynchronous commit, so a second call
         * in that gap returns null; each early exit clears it, and so does onDestroyView.
         */
        @Volatile
        var dialogShowing = false
        private const val ARG_PROMOTION = "arg_promotion"

        fun show(
            activity: FragmentActivity?,
            promotion: HomeBean.Promotion,
            onDismissListener: ((Int) -> Unit)? = null,
            btnListener: ((Int) -> Unit)? = null
        ): PayDetainmentDialog? {
            if (activity == null || activity.isFinishing) {
                return null
            }
            if (dialogShowing) {
                return null
            }
            dialogShowing = true
            // A blank productId means there is nothing to offer, so the button listener gets 0 as
            // if closed, and no dialog is built.
            if (promotion.productId.isNullOrBlank()) {
                btnListener?.invoke(0)
                dialogShowing = false
                return null
            }
            val dialog = PayDetainmentDialog()
            dialog.btnListener = btnListener
            dialog.dismissListener = onDismissListener
            val bundle = Bundle()
            bundle.putSerializable(ARG_PROMOTION, promotion)
            dialog.arguments = bundle
            val fragmentManager = activity.supportFragmentManager
            // Committing after state is saved would throw, so this path reports 0 and clears the
            // flag; the instance that was never added is still returned.
            if (!fragmentManager.isStateSaved) {
                fragmentManager.beginTransaction().add(dialog, "pay_detainmentDialog")
                    .commit()
            } else {
                dialogShowing = false
                btnListener?.invoke(0)
            }
            return dialog
        }
    }

    /**
     * Holds the last button result and is handed to dismissListener in onDismiss; it stays 0
     * unless the pay button was pressed.
     */
    private var action: Int = 0

    @SuppressLint("InflateParams", "SetTextI18n")
    override fun initView() {
        // Set again here as well as in show, covering instances that reach initView without going
        // through show.
        dialogShowing = true
        val viewBinding = mDataBinding ?: return
        // A missing argument or one of the wrong type closes the dialog at once and reports 0.
        val bean = arguments?.getSerializable(ARG_PROMOTION) as? HomeBean.Promotion
        if (bean == null) {
            dialogShowing = false
            btnListener?.invoke(0)
            disMissDialog()
            return
        }

        TraceManager.trace("未支付并退出支付页返回应用_特价弹窗")
        viewBinding.tvOfferTitle.text = buildOfferTitle()
        viewBinding.tvPriceLabel.text = getVipName(bean.vipType) + "会员折后价"
        viewBinding.tvPrice.text = bean.price.floatDecimalTwo()
        viewBinding.tvCoupon.text = bean.couponValue.floatDecimalTwo()
        startDiscountCountdown(viewBinding, bean)

        viewBinding.ivClose.setOnClickListener {
            action = 0
            btnListener?.invoke(0)
            disMissDialog()
        }

        viewBinding.ivBtn.setOnClickListener {
            TraceManager.trace(
                "未支付并退出支付页返回应用_特价弹窗",
                "未支付并退出支付页返回应用_弹窗支付按钮",
                true
            )
            action = 1
            btnListener?.invoke(1)
            disMissDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MyKeyboardSortDialogStyle)
    }

    override fun onDestroy() {
        countdownController.onDestroy()
        super.onDestroy()
    }

    /**
     * The countdown time is stored when the view goes, before onDestroy tears the controller down;
     * clearing the flag lets show run again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countdownController.storeCountdownTime()
        dialogShowing = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        restoreActivityNavigationBar()
        // The listener is cleared after its call, so it fires at most once per instance.
        dismissListener?.invoke(action)
        dismissListener = null
    }

    override fun onStart() {
        super.onStart()
        // Only the activity window is remembered for restoring; the dialog window also stops
        // fitting system windows, so its content draws behind the bar.
        activity?.window?.let { applyTransparentNavigationBar(it, true) }
        dialog?.window?.let { window ->
            applyTransparentNavigationBar(window, false)
        }
    }

    private fun applyTransparentNavigationBar(window: Window, rememberPrevious: Boolean) {
        // Values are captured only while nothing is stored, so a later onStart does not overwrite
        // the originals with the transparent values already applied.
        if (rememberPrevious && previousActivityNavColor == null) {
            previousActivityNavColor = window.navigationBarColor
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                previousActivityNavContrast = window.isNavigationBarContrastEnforced
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                previousActivityNavDividerColor = window.navigationBarDividerColor
            }
        }

        if (!rememberPrevious) WindowCompat.setDecorFitsSystemWindows(window, false)
        window.navigationBarColor = Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.navigationBarDividerColor = Color.TRANSPARENT
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
    }

    /**
     * Only values that were captured are written back; they are then cleared so the next onStart
     * captures fresh ones.
     */
    private fun restoreActivityNavigationBar() {
        val window = activity?.window ?: return
        previousActivityNavColor?.let { window.navigationBarColor = it }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            previousActivityNavDividerColor?.let { window.navigationBarDividerColor = it }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            previousActivityNavContrast?.let { window.isNavigationBarContrastEnforced = it }
        }
        previousActivityNavColor = null
        previousActivityNavContrast = null
        previousActivityNavDividerColor = null
    }

    private fun buildOfferTitle(): SpannableString {
        val title = "超值会员, 限时抢购"
        val spannable = SpannableString(title)
        // The span covers just the two characters found; in this title they start at index 6, so
        // indexes 6 to 8 are coloured.
        val start = title.indexOf("限时")
        if (start >= 0) {
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF4800")),
                start,
                start + 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    private fun startDiscountCountdown(binding: DialogPayDetainmentBinding, bean: HomeBean.Promotion) {
        val expireSeconds = bean.discountCountdown
        // Zero or negative seconds show the zero timestamp and start no timer.
        if (expireSeconds <= 0) {
            updateDiscountCountdown(binding, 0)
            return
        }
        // Seconds become milliseconds (900 s gives 900000 ms), shown at once, before the
        // controller's first callback.
        updateDiscountCountdown(binding, expireSeconds * 1000L)
        countdownController.startCountdown(expireSeconds, bean.price, true)
        countdownController.registerCountdownTimeCallback { timestamp ->
            updateDiscountCountdown(binding, timestamp)
        }
    }

    private fun updateDiscountCountdown(binding: DialogPayDetainmentBinding, timestamp: Long) {
        // The formatted time is split on colons, and any missing part shows as "00".
        val time = timestamp.formatMilliseconds().split(":")
        binding.tvCountdownHour.text = time.getOrElse(0) { "00" }
        binding.tvCountdownMinute.text = time.getOrElse(1) { "00" }
        binding.tvCountdownSecond.text = time.getOrElse(2) { "00" }
    }

    /**
     * Maps vipType codes to period labels; any code not listed, such as 5, gets the final label.
     */
    private fun getVipName(vipType: Int) = when (vipType) {
        4 -> "月"
        7 -> "次"
        3 -> "季度"
        2 -> "半年"
        1 -> "年"
        6 -> "天"
        8 -> "终身"
        else -> "周"
    }
}
