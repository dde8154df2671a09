/*
 * Describes one subscription entry point. It maps a type string to a page name and a position
 * name, then sends paging events to TraceManager. When an instance is built, it records an
 * exposure event for that entry point right away. Each later payment step (click, order, skip,
 * cancel, fail, success) records a click event under the same page and position. Those click
 * events carry the step name and the current price.
 */
package com.ixrivio.swtkb.datasupply.trace

class SubscribeTrace(val type: String) {

    /**
     * Starts as the type itself. Branches that don't set it keep the type as the page name. For
     * example, "首页" gives page "首页" and position "顶部开通会员按钮进订阅".
     */
    private var pageName: String = type

    /**
     * Stays "" for an unmatched type, but is still queued, because TraceManager only skips a null
     * position.
     */
    var positionName: String = ""

    /**
     * Read each time a step is traced, so set it before calling the payment step methods.
     * Otherwise the events carry 0.0.
     */
    var price: Float = 0.00f

    init {

        when (type) {
            "custom_ct_generate_btn" -> {
                positionName = "定制化信息结果页生成人设进订阅"
                pageName = "非会员定制化信息结果页"
            }
            "ct_item_add" -> {
                positionName = "人设市场主页面添加按钮进订阅"
                pageName = "人设市场各分类页面"
            }
            "ct_item_dialog_add" -> {
                positionName = "人设弹窗添加按钮进订阅"
                pageName = "人设市场各人设弹窗"
            }
            "会员活动页面" -> {
                positionName = "会员活动进订阅"
            }
            "会员活动页挽留弹窗进订阅" -> {
                positionName = "会员活动页挽留弹窗进订阅"
                pageName = "会员活动页挽留弹窗"
            }
            "会员主页面退出后弹窗" -> {
                positionName = "会员主页退出弹窗进订阅"
            }
            "会员活动页退出特价弹窗" -> {
                positionName = "会员活动页退出后特价弹窗进订阅"
            }
            "键盘无次数解锁会员弹窗进订阅" -> {
                positionName = "键盘无次数解锁会员弹窗进订阅"
                pageName = "键盘无次数解锁会员弹窗"
            }
            "挽留弹窗关闭后特价弹窗" -> {
                positionName = "挽留弹窗关闭后特价弹窗进订阅"
            }
            "switch_vip_keyboard_free_0" -> {
                positionName = "键盘会员弹窗进订阅"
                pageName = "键盘会员弹窗"
            }
            "体验键盘页面" -> {
                positionName = "欢迎内容_返回_会员主页面进订阅"
            }
            "首页_特惠弹窗" -> {
                positionName = "特惠弹窗进订阅"
                pageName = "首页"
            }
            "消息通知_待支付弹窗进订阅" -> {
                positionName = "消息通知_没有待支付订单进订阅"
                pageName = "消息通知"
            }
            "消息通知_没有待支付订单进订阅" -> {
                positionName = "消息通知_待支付弹窗进订阅"
                pageName = "消息通知"
            }
            "未支付并退出支付页返回应用_特价弹窗" -> {
                positionName = "未支付并退出支付页返回应用_特价弹窗进订阅"
            }
            "冷启动首页特价弹窗" -> {
                positionName = "冷启动首页特价弹窗进订阅"
            }
            "首页" -> {
                positionName = "顶部开通会员按钮进订阅"
            }
            "首页_待支付_dialog" -> {
                positionName = "待支付banner_待支付弹窗进订阅"
                pageName = "首页"
            }
            "键盘会员弹窗" -> {
                positionName = "键盘会员弹窗进订阅"
                pageName = "键盘会员弹窗"
            }
            "键盘挽留弹窗" -> {
                positionName = "键盘挽留弹窗进订阅"
            }
            "首页底部banner进订阅" -> {
                positionName = "首页底部banner进订阅"
                pageName = "首页底部banner"
            }
            "我的页面" -> {
                positionName = "权益banner进订阅"
            }
            "截图回复功能" -> {
                positionName = "截图回复详情页会员进订阅"
            }
        }
        // Runs once per instance, inside init, so every construction queues one exposure event. It
        // is dropped if pageName is blank.
        TraceManager.trace(pageName, positionName)

    }


    fun cancelPay() {
        traceAction("取消支付")
    }

    /**
     * Sends a click event. The step name goes out as object_name and the price as object_number.
     */
    private fun traceAction(actionName: String) {
        TraceManager.trace(pageName, positionName, true, actionName, price)
    }

    fun skipPay() {
        traceAction("支付跳转")
    }

    fun click() {
        traceAction("点击支付")
    }

    fun createOrder() {
        traceAction("产生订单")
    }

    fun payFailed() {
        traceAction("支付失败")
    }

    fun paySuccess() {
        traceAction("支付成功")
    }
}
