/*
 * Exposes SubscribeModel's network calls to the subscription screen as LiveData and turns
 * agreement titles inside a terms string into clickable links. The request methods only delegate,
 * so each call returns a new LiveData from the model. setDealSpan needs the TextView and the full
 * text. A tap opens the matching agreement URL, taken from GlobalConfig, in WebViewActivity.
 */
package com.solroro.kbdheart.ui.subscribe

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.app.datasupply.GlobalConfig
import androidx.lifecycle.MutableLiveData
import com.ixrivio.base.viewmodel.BaseViewModel
import com.solroro.kbdheart.bean.PayPreOrderBean
import com.solroro.kbdheart.bean.SubscribeBean
import com.solroro.kbdheart.ui.WebViewActivity
import org.json.JSONException

class SubscribeViewModel : BaseViewModel<SubscribeModel>() {

    override fun createModel(): SubscribeModel {
        return SubscribeModel()
    }

    /**
     * 查询订阅信息
     *
     * @param isInstallAlipay    1安装了支付宝
     * @param addLauncherNum     累加到启动次数上的值
     */
    fun getSubscribeData(isInstallAlipay: Int, addLauncherNum: Int): MutableLiveData<SubscribeBean> {
        return mModel.getSubscribeData(isInstallAlipay, addLauncherNum)
    }

    /**
     * 查询支付订单
     *
     * @param payMode 请求支付来源
     */
    @Throws(JSONException::class)
    fun prePayOrder(payMode: PayMode, productId: String): MutableLiveData<PayPreOrderBean> {
        return mModel.prePayOrder(payMode, productId)
    }

    /**
     * 查询订单状态：0 支付成功，-1 查询失败
     */
    fun queryPayOrderState(prePayOrderId: String, payMode: PayMode): MutableLiveData<Int> {
        // The LiveData receives 0 when paid, and -1 on a non-zero code, an unreadable reply or
        // five network errors in a row.
        return mModel.queryPayOrderState(prePayOrderId, payMode)
    }


    fun setDealSpan(textView: TextView, dealStr: String) {
        // Without LinkMovementMethod the ClickableSpans are drawn but do not react to taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
        val context = textView.context

        // 查找《付费会员服务协议》在文本中的位置
        val vipAgreementText = "《付费会员服务协议》"
        // indexOf finds only the first occurrence and returns -1 when the title is absent. The end
        // index is then meaningless, but it is used only when start > -1. For example, in
        // 同意《付费会员服务协议》 the start is 2 and the end is 12, because the title is 10 characters long.
        val vipAgreementStart = dealStr.indexOf(vipAgreementText)
        val vipAgreementEnd = vipAgreementStart + vipAgreementText.length

        // 查找《自动续费服务协议》在文本中的位置
        val renewAgreementText = "《自动续费服务协议》"
        val renewAgreementStart = dealStr.indexOf(renewAgreementText)
        val renewAgreementEnd = renewAgreementStart + renewAgreementText.length

        // 创建SpannableString
        val builder = SpannableString(dealStr)

        // 为《付费会员服务协议》设置点击事件
        if (vipAgreementStart > -1) {
            builder.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // A missing config or URL still opens the web page, with an empty URL,
                        // instead of ignoring the tap.
                        val url = GlobalConfig.configBean?.vipExplainUrl ?: ""
                        WebViewActivity.start(context, "付费会员服务协议", url)
                        // The transparent highlight is set inside onClick, so it takes effect from
                        // the first tap onward.
                        textView.highlightColor = Color.TRANSPARENT // 设置背景被选中时为透明
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // Links are drawn opaque dark grey and bold, without the default
                        // underline.
                        ds.color = 0xff555555.toInt()
                        ds.isFakeBoldText = true
                        ds.isUnderlineText = false
                    }
                },
                vipAgreementStart, vipAgreementEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // 为《自动续费服务协议》设置点击事件
        if (renewAgreementStart > -1) {
            // Same styling and behaviour as the first link, but with the renewal title and
            // vipRenewExplainUrl.
            builder.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val url = GlobalConfig.configBean?.vipRenewExplainUrl ?: ""
                        WebViewActivity.start(context, "自动续费服务协议", url)
                        textView.highlightColor = Color.TRANSPARENT // 设置背景被选中时为透明
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = 0xff555555.toInt()
                        ds.isFakeBoldText = true
                        ds.isUnderlineText = false
                    }
                },
                renewAgreementStart, renewAgreementEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // 设置文本到TextView
        textView.text = builder
    }
}
