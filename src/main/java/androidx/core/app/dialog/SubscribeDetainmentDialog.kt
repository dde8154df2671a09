/*
 * Shows a retention offer for a subscription product read from GlobalConfig.homeBean and reports
 * the user's choice through two callbacks. The companion show method checks the activity and
 * offer, stores the callbacks on a new instance and adds it through a fragment transaction. When
 * the view is created, initView reads the offer again, fills the price, discount and agreement
 * texts, and wires the close and confirm buttons. The action field remembers which button was
 * pressed so onDismiss can forward it, while btnListener fires at click time. A discount countdown
 * controller pushes the remaining time into the hour, minute and second fields.
 */
package androidx.core.app.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.trace.TraceManager
import androidx.fragment.app.FragmentActivity

import com.ixrivio.base.dialog.AbstractFragmentDialog
import com.ixrivio.base.dialog.FragmentDialogAnimType
import com.ixrivio.base.utils.floatDecimalTwo
import com.ixrivio.base.utils.formatMilliseconds
import com.solroro.kbdheart.bean.HomeBean
import com.solroro.kbdheart.controller.SubscribeDiscountCountdownController
import com.solroro.kbdheart.ui.WebViewActivity
import com.solroro.kbdheart.utils.CustomTypefaceSpan
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.DialogSubscribeDetainmentBinding

import kotlin.math.roundToInt

class SubscribeDetainmentDialog : AbstractFragmentDialog<DialogSubscribeDetainmentBinding>(
  false,
  false
) {

  companion object {

    private const val ACTION_CANCEL = 0
    private const val ACTION_CONFIRM = 1

    /**
     * Returns null without showing when the activity is null or finishing. It also returns null
     * when there is no offer or productId is blank, and in that case it reports cancel first. If
     * the fragment manager state is already saved, it reports cancel but still returns the
     * instance, which was never added.
     */
    fun show(
      activity: FragmentActivity?,
      isActivities: Boolean = false,
      onDismissListener: ((Int) -> Unit)? = null,
      btnListener: ((Int) -> Unit)? = null,
      tracePageName: String? = null
    ): SubscribeDetainmentDialog? {
      if (activity == null || activity.isFinishing) return null

      val bean = GlobalConfig.homeBean?.detainment
      if (bean == null || bean.productId.isNullOrBlank()) {
        btnListener?.invoke(ACTION_CANCEL)
        return null
      }
      // These fields must be set before the transaction because initView reads them once the view
      // exists.
      val dialog = SubscribeDetainmentDialog().apply {
        this.isActivities = isActivities
        this.btnListener = btnListener
        this.dismissListener = onDismissListener
        this.tracePageName = tracePageName
      }
      val fm = activity.supportFragmentManager
      // 状态已保存时不提交事务，直接按取消回调
      if (fm.isStateSaved) {
        btnListener?.invoke(ACTION_CANCEL)
      } else {
        // The commit is asynchronous, so initView runs later and the returned dialog is not on
        // screen yet.
        fm.beginTransaction().add(dialog, "detainmentDialog").commit()
      }
      return dialog
    }
  }

  /** 检测点击按钮标记，用于转发到消费者 */
  private var action = ACTION_CANCEL
  /**
   * Chooses the default trace name and decides whether onDestroyView sets
   * GlobalConfig.detainmentDialogClose.
   */
  private var isActivities = false
  private var tracePageName: String? = null
  private var btnListener: ((Int) -> Unit)? = null
  private var dismissListener: ((Int) -> Unit)? = null
  private var countDownTimer: CountDownTimer? = null

  override var isBackgroundDim: Boolean = true

  private val countdownController: SubscribeDiscountCountdownController by lazy {
    SubscribeDiscountCountdownController()
  }

  /**
   * Loaded on first use by the price and discount builders. requireContext throws if the fragment
   * is not attached.
   */
  private val dinBoldTypeface by lazy {
    Typeface.createFromAsset(requireContext().assets, "fonts/D-DIN-PRO-700-Bold.otf")
  }

  override var animType: FragmentDialogAnimType = FragmentDialogAnimType.BOTTOM_IN

  override var dimAmount: Float = 0.7f

  override val layoutId: Int = R.layout.dialog_subscribe_detainment

  /**
   * Cancelling the timer before super stops further ticks from writing to a binding that is being
   * destroyed.
   */
  override fun onDestroy() {
    countDownTimer?.cancel()
    countDownTimer = null
    countdownController.onDestroy()
    super.onDestroy()
  }

  /**
   * Runs on every view teardown and asks the controller to store its countdown time. The global
   * closed flag is set only for the non-activities case.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    countdownController.storeCountdownTime()
    if (!isActivities){
      GlobalConfig.detainmentDialogClose = true
    }
  }

  /**
   * Reports cancel unless confirm was clicked. Clearing the listener keeps a repeated dismiss from
   * reporting twice.
   */
  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    dismissListener?.invoke(action)
    dismissListener = null
  }

  @SuppressLint("InflateParams", "SetTextI18n")
  override fun initView() {
    val binding = mDataBinding ?: return
    // The offer is read again because it may have been cleared between show and view creation. If
    // it is gone, cancel is reported and the dialog closes.
    val bean = GlobalConfig.homeBean?.detainment
    if (bean == null) {
      btnListener?.invoke(ACTION_CANCEL)
      disMissDialog()
      return
    }

    // An explicit page name wins; otherwise one of two fixed names is chosen by isActivities.
    val tracePageName = tracePageName ?: if (isActivities) {
      "会员活动页挽留弹窗"
    } else {
      "会员主页面退出后弹窗"
    }
    TraceManager.trace(tracePageName)

    // For example, price 19.9 and couponValue 10 give a sale price from 19.9 and an original price
    // from 29.9, both formatted by floatDecimalTwo.
    val salePrice = bean.price.floatDecimalTwo()
    val price = (bean.price + bean.couponValue).floatDecimalTwo()
    // vipType 4 maps to "/月", which becomes "月" once the leading slash is removed.
    val unit = bean.vipType.getVipUnit().removePrefix("/")
    binding.tvPrice.text = createPriceText(salePrice)
    binding.tvOriginPrice.text = createOriginPriceText(unit, price)
    binding.tvDiscount.text = createDiscountText(unit, bean.couponValue.floatDecimalTwo())

    binding.tvRenewalHint.text = bean.description
    val desc = bean.description
    // The hint is hidden when the description is null or blank.
    binding.tvRenewalHint.visibility = if (desc.isNullOrBlank()) View.GONE else View.VISIBLE

    binding.tvAgreement.apply {
      text = createAgreementText()
      // LinkMovementMethod is required for ClickableSpan clicks to register, and the transparent
      // highlight hides the pressed background.
      movementMethod = LinkMovementMethod.getInstance()
      highlightColor = Color.TRANSPARENT
    }

    // Each button sets action before dismissing so that onDismiss forwards the same value
    // btnListener just received.
    binding.flClose.setOnClickListener {
      action = ACTION_CANCEL
      btnListener?.invoke(ACTION_CANCEL)
      disMissDialog()
    }
    binding.ivBtn.setOnClickListener {
      action = ACTION_CONFIRM
      btnListener?.invoke(ACTION_CONFIRM)
      disMissDialog()
    }

    // Without guideStep, the layout's own texts stay in place.
    val content = GlobalConfig.configBean?.guideStep
    if (content != null) {
        binding.tvDesc.text = content.detainmentTopTitle
        binding.ivBtn.text = content.detainmentButtonText
    }

    // 关闭按钮3秒倒计时结束后才可用
    if (GlobalConfig.configBean?.openDialogCountdown == true) {
      binding.ivClose.visibility = View.GONE
      binding.flClose.isEnabled = false
      countDownTimer = object : CountDownTimer(3000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
          // The +1 shows whole seconds counting down: 2999 ms gives 3, 1999 gives 2, and 999 gives
          // 1.
          binding.tvCountdown.text = (millisUntilFinished / 1000 + 1).toString()
        }

        override fun onFinish() {
          binding.tvCountdown.visibility = View.GONE
          binding.ivClose.visibility = View.VISIBLE
          binding.flClose.isEnabled = true
        }
      }.start()
    } else {
      // With the countdown switched off, the close area is usable immediately.
      binding.tvCountdown.visibility = View.GONE
      binding.ivClose.visibility = View.VISIBLE
      binding.flClose.isEnabled = true
    }
    startDiscountCountdown(binding, bean)
  }

  /**
   * Each link is found by its bracketed title inside the sentence. A null URL is passed through
   * unchanged.
   */
  private fun createAgreementText(): SpannableString {
    val agreementText = "支付即表示同意《会员服务协议》和《自动续费协议》"
    val ss = SpannableString(agreementText)
    setAgreementLink(ss, "《会员服务协议》", "付费会员服务协议", GlobalConfig.configBean?.vipExplainUrl)
    setAgreementLink(
      ss,
      "《自动续费协议》",
      "自动续费服务协议",
      GlobalConfig.configBean?.vipRenewExplainUrl
    )
    return ss
  }

  /**
   * "立省 " is three characters long, so the colour and typeface spans start at the ¥ at index 3,
   * while the 24sp size starts at index 4 and leaves ¥ at the default size. For example, "立省 ¥10"
   * gets its colour over indices 3 to 6 and its size over 4 to 6.
   */
  private fun createDiscountText(unit: String, discount: String): SpannableString {
    val discountText = "¥$discount"
    val fullText = "立省 $discountText"
    val ss = SpannableString(fullText)

    val discountStart = "立省 ".length
    ss.setSpan(ForegroundColorSpan(0xFFF53B65.toInt()), discountStart, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    ss.setSpan(spSpan(24), discountStart + 1, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    ss.setSpan(CustomTypefaceSpan(dinBoldTypeface), discountStart, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return ss
  }

  private fun createOriginPriceText(unit: String, price: String): SpannableString {
    val prefix = "${unit}会员原价  "
    val priceText = "¥$price"
    val ss = SpannableString(prefix + priceText)
    // The strikethrough covers only "¥price", not the prefix or its two trailing spaces.
    ss.setSpan(StrikethroughSpan(), prefix.length, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return ss
  }

  private fun createPriceText(price: String): SpannableString {
    val text = "¥$price"
    val ss = SpannableString(text)
    // The ¥ at index 0 is drawn at 26sp, and the digits after it at 66sp in the bold typeface.
    ss.setSpan(spSpan(26), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    ss.setSpan(spSpan(66), 1, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    ss.setSpan(CustomTypefaceSpan(dinBoldTypeface), 1, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return ss
  }

  /** VIP类型 1=年度会员 2=半年度会员 3=季度会员 4=月度会员 5=周会员 6=日会员 7=单次会员 8=终身会员 */
  private fun Int.getVipUnit(): String {
    // Any other code, such as 0 or 9, falls back to the day unit.
    return when (this) {
      1 -> "/年"
      2 -> "/半年"
      3 -> "/季度"
      4 -> "/月"
      5 -> "/周"
      6 -> "/天"
      7 -> "/次"
      8 -> "/终身"
      else -> "/天"
    }
  }

  /** 获取续费延期时间 */
  private fun Int.getRenewalDelay(): String {
    // Unknown codes fall back to "7天", which differs from the day fallback used by getVipUnit.
    return when (this) {
      1 -> "365天"
      2 -> "180天"
      3 -> "90天"
      4 -> "30天"
      5 -> "7天"
      6 -> "1天"
      7 -> "使用后"
      8 -> "永久"
      else -> "7天"
    }
  }

  private fun setAgreementLink(
    spannable: SpannableString,
    linkText: String,
    title: String,
    url: String?
  ) {
    // Only the first occurrence is linked; if the text is missing, nothing is linked.
    val start = spannable.indexOf(linkText)
    if (start < 0) return
    spannable.setSpan(object : ClickableSpan() {
      override fun onClick(widget: View) {
        // Opens the web page with the given title and a possibly null url, using the fragment's
        // nullable context.
        WebViewActivity.start(context, title, url)
        (widget as? TextView)?.highlightColor = Color.TRANSPARENT
      }

      // Replaces the default link style with a fixed colour and no underline.
      override fun updateDrawState(ds: TextPaint) {
        ds.color = 0xFF333333.toInt()
        ds.isUnderlineText = false
      }
    }, start, start + linkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
  }

  private fun spSpan(sizeSp: Int): AbsoluteSizeSpan {
    // Converts sp to pixels with the current display metrics and rounds the result; reading
    // resources requires an attached fragment.
    val sizePx = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_SP,
      sizeSp.toFloat(),
      resources.displayMetrics
    ).roundToInt()
    return AbsoluteSizeSpan(sizePx)
  }

  private fun startDiscountCountdown(
    binding: DialogSubscribeDetainmentBinding,
    bean: HomeBean.Promotion
  ) {
    val seconds = bean.discountCountdown
    // When the count is zero or negative, the row is hidden and the controller is never started.
    if (seconds <= 0) {
      binding.llDiscountCountdown.visibility = View.GONE
      return
    }
    binding.llDiscountCountdown.visibility = View.VISIBLE
    // Renders the full time before the first callback arrives; for example, 90 seconds is shown
    // from 90000 ms.
    updateDiscountCountdown(binding, seconds * 1000L)

    countdownController.startCountdown(
      countdown = seconds,
      discountPrice = bean.price,
      isFromHomeDialog = true
    )
    // Callbacks write through the binding captured here.
    countdownController.registerCountdownTimeCallback { remainingMillis ->
      updateDiscountCountdown(binding, remainingMillis)
    }
  }

  private fun updateDiscountCountdown(binding: DialogSubscribeDetainmentBinding, millis: Long) {
    // Any missing piece of the colon-split formatted time is shown as "00".
    val time = formatMilliseconds(millis).split(":")
    binding.tvCountdownHour.text = time.getOrNull(0) ?: "00"
    binding.tvCountdownMinute.text = time.getOrNull(1) ?: "00"
    binding.tvCountdownSecond.text = time.getOrNull(2) ?: "00"
  }
}
