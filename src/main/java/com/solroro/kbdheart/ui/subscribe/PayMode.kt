package com.solroro.kbdheart.ui.subscribe

/**
 * 支付方式；value 即接口的 pay_type，配置 default_pay_mode 的默认值 1 为微信
 */
enum class PayMode(val value: Int) {
    WECHAT(1),
    ALIPAY(2),
    HUAWEI(3)
}
