/*
 * Turns a subscription source string into a page name and position name, then sends tracking
 * events for the subscription funnel through TraceManager. The constructor resolves both names
 * and, for most sources, traces an entry event at once. The two VIP page sources trace their entry
 * later, in enterSubscribe, and the four payment-only sources trace no entry at all. Callers fill
 * in productId, price and payModel first, because every later event reads them at the moment it is
 * sent.
 */
package androidx.core.app.datasupply.trace

import com.solroro.kbdheart.ui.subscribe.PayMode

class SubscribeTrace(val type: String) {
    /**
     * Starts as the type itself, so any branch below that leaves pageName alone traces under the
     * raw type string; for example, "首页" keeps "首页" as its page.
     */
    private var pageName = type

    /**
     * The four mutable fields are read each time an event is sent, so a change shows up only in
     * events sent after it.
     */
    var positionName = ""
    var productId = ""
    var price = 0f
    var payModel = PayMode.WECHAT

    /**
     * The when has no else branch: an unlisted type keeps pageName equal to type and positionName
     * empty, and the entry trace below still fires because neither source check matches it.
     */
    init {
        when (type) {
            "冷启动首页特价弹窗" -> {
                positionName = "冷启动首页特价弹窗进订阅"
            }

            "首页_特惠弹窗" -> {
                pageName = "首页"
                positionName = "特惠弹窗进订阅"
            }

            "未支付并退出支付页返回应用_特价弹窗" -> {
                positionName = "未支付并退出支付页返回应用_特价弹窗进订阅"
            }

            "newbie_flow_vip_detainment" -> {
                pageName = "新人流程会员页关闭_挽留弹窗"
                positionName = "新人流程会员页关闭_挽留弹窗进订阅"
            }

            "cold_launch_vip_detainment" -> {
                pageName = "冷启动会员页关闭_挽留弹窗"
                positionName = "冷启动会员页关闭_挽留弹窗进订阅"
            }

            "newbie_flow_vip_page" -> {
                pageName = "新人流程第五步会员页_分素材"
                positionName = "新人流程第五步会员页_分素材_进订阅"
            }

            "消息通知_没有待支付订单进订阅" -> {
                pageName = "消息通知"
                positionName = "消息通知_待支付弹窗进订阅"
            }

            "消息通知_待支付弹窗进订阅" -> {
                pageName = "消息通知"
                positionName = "消息通知_没有待支付订单进订阅"
            }

            "挽留弹窗关闭后特价弹窗" -> {
                positionName = "挽留弹窗关闭后特价弹窗进订阅"
            }

            "会员活动页退出特价弹窗" -> {
                positionName = "会员活动页退出后特价弹窗进订阅"
            }

            "会员主页面退出后弹窗" -> {
                positionName = "会员主页退出弹窗进订阅"
            }

            "custom_ct_generate_btn" -> {
                pageName = "非会员定制化信息结果页"
                positionName = "定制化信息结果页生成人设进订阅"
            }

            "键盘无次数解锁会员弹窗进订阅" -> {
                pageName = "键盘无次数解锁会员弹窗"
                positionName = "键盘无次数解锁会员弹窗进订阅"
            }

            "experience_open_wechat" -> {
                pageName = "体验键盘打开微信按钮"
                positionName = "体验键盘打开微信按钮进订阅"
            }

            "会员活动页面" -> {
                pageName = "冷启动会员页"
                positionName = "冷启动会员页进订阅"
            }

            "会员活动页挽留弹窗进订阅" -> {
                pageName = "会员活动页挽留弹窗"
                positionName = "会员活动页挽留弹窗进订阅"
            }

            "首页_待支付_dialog" -> {
                pageName = "首页"
                positionName = "待支付banner_待支付弹窗进订阅"
            }

            "ct_item_add" -> {
                pageName = "人设市场各分类页面"
                positionName = "人设市场主页面添加按钮进订阅"
            }

            "ct_item_dialog_add" -> {
                pageName = "人设市场各人设弹窗"
                positionName = "人设弹窗添加按钮进订阅"
            }

            "首页底部banner进订阅" -> {
                pageName = "首页底部banner"
                positionName = "首页底部banner进订阅"
            }

            "变声器声音合成进订阅" -> {
                pageName = "变声器功能"
                positionName = "变声器声音合成进订阅"
            }

            "我的页面" -> {
                positionName = "权益banner进订阅"
            }

            "体验键盘页面" -> {
                positionName = "欢迎内容_返回_会员主页面进订阅"
            }

            "未完成购买弹窗" -> {
                pageName = "未完成购买弹窗"
                positionName = "未完成购买弹窗进订阅"
            }

            "键盘会员弹窗" -> {
                pageName = "键盘会员弹窗"
                positionName = "键盘会员弹窗进订阅"
            }

            "switch_vip_keyboard_free_0" -> {
                pageName = "键盘会员弹窗"
                positionName = "键盘会员弹窗进订阅"
            }

            "首页" -> {
                positionName = "顶部开通会员按钮进订阅"
            }

            "截图回复功能" -> {
                positionName = "截图回复详情页会员进订阅"
            }

            "键盘挽留弹窗" -> {
                positionName = "键盘挽留弹窗进订阅"
            }
        }

        // VIP page sources are traced in enterSubscribe; payment-only sources trace no entry here
        if (!(isVipPageSource() || isPaymentOnlySource())) {
            TraceManager.trace(pageName, positionName)
        }
    }

    /**
     * Does nothing for non-VIP sources. For VIP sources it is their only entry event, and it
     * carries price, pay mode and productId, so set those before calling.
     */
    fun enterSubscribe() {
        if (isVipPageSource()) {
            TraceManager.trace(
                pageName = pageName,
                positionName = positionName,
                isClick = true,
                objectNum = price,
                extra = payModeName(),
                businessId = productId
            )
        }
    }

    fun createOrder() {
        traceSubscribe("产生订单")
    }

    fun click() {
        traceSubscribe("点击支付")
    }

    fun skipPay() {
        traceSubscribe("支付跳转")
    }

    fun cancelPay() {
        traceSubscribe("取消支付")
    }

    /**
     * Only this stage passes a real code and description; the others fall back to the defaults of
     * traceSubscribe.
     */
    fun payFailed(errorCode: Int, errorDesc: String) {
        traceSubscribe("支付失败", errorCode, errorDesc)
    }

    fun paySuccess() {
        traceSubscribe("支付成功")
    }

    /**
     * Exactly two types qualify; init skips its entry trace for them so that the entry is not
     * recorded twice.
     */
    private fun isVipPageSource(): Boolean {
        return type == "会员活动页面" || type == "newbie_flow_vip_page"
    }

    private fun isPaymentOnlySource(): Boolean {
        return type == "newbie_flow_vip_detainment" ||
            type == "cold_launch_vip_detainment" ||
            type == "experience_open_wechat" ||
            type == "未完成购买弹窗"
    }

    /**
     * objectName labels the funnel stage. Stages other than payment failure send errorCode 1024
     * and a null errorDesc.
     */
    private fun traceSubscribe(
        objectName: String,
        errorCode: Int = 1024,
        errorDesc: String? = null
    ) {
        TraceManager.trace(
            pageName = pageName,
            positionName = positionName,
            isClick = true,
            objectName = objectName,
            objectNum = price,
            extra = payModeName(),
            businessId = productId,
            errorCode = errorCode,
            errorDesc = errorDesc
        )
    }

    /**
     * A when used as an expression over the enum must cover every constant, so adding a PayMode
     * value stops this from compiling until a label is added here.
     */
    private fun payModeName(): String {
        return when (payModel) {
            PayMode.WECHAT -> "微信"
            PayMode.ALIPAY -> "支付宝"
            PayMode.HUAWEI -> "华为"
        }
    }
}
