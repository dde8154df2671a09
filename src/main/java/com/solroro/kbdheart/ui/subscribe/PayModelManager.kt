/*
 * Builds the list of payment options shown for a product and maps a numeric pay type back to a
 * PayMode. list prefers modes that support renewal and falls back to one-off modes, and addPayMode
 * filters each candidate through a GlobalConfig switch, so the result depends on both the product
 * and the global settings.
 */
package com.solroro.kbdheart.ui.subscribe

import androidx.core.app.datasupply.GlobalConfig

import com.solroro.kbdheart.bean.SubscribeVipOptionBean
import com.pelviro.kbdheart.R

object PayModelManager {

    fun list(productBean: SubscribeVipOptionBean?): List<PayModeBean> {
        if (productBean == null) return ArrayList<PayModeBean>()

        val modeList = ArrayList<PayModeBean>()
        // 优先展示续费模式。支持支付宝续费时不要并展微信支付。
        if (productBean.isAliPayRenew) {
            addPayMode(modeList, PayMode.ALIPAY)
        }
        // Huawei counts as a renewal mode only when renewType is 1, and a missing huawei object is
        // treated as 0.
        if ((productBean.huawei?.renewType ?: 0) == 1) {
            addPayMode(modeList, PayMode.HUAWEI)
        }
        // This early return happens only if a renewal mode passed its switch; for example,
        // isAliPayRenew true with isShowAliPayMode false leaves the list empty, so a non-blank
        // productId can still yield WeChat below.
        if (modeList.isNotEmpty()) {
            return modeList
        }

        if (!productBean.productId.isNullOrBlank()) {
            addPayMode(modeList, PayMode.WECHAT)
            addPayMode(modeList, PayMode.ALIPAY)
        }
        if (productBean.huawei != null) {
            addPayMode(modeList, PayMode.HUAWEI)
        }
        // This Alipay entry skips the isShowAliPayMode check, so a non-null product never gets an
        // empty list.
        if (modeList.isEmpty()) {
            modeList.add(
                PayModeBean(
                    "支付宝支付",
                    R.mipmap.icon_alipay,
                    PayMode.ALIPAY
                )
            )
        }
        return modeList
    }

    fun addPayMode(modeList: MutableList<PayModeBean>, payMode: PayMode) {
        when (payMode) {
            PayMode.WECHAT -> {
                if (GlobalConfig.isShowWXPayMode) {
                    modeList.add(
                        PayModeBean(
                            "微信支付",
                            R.mipmap.icon_wx_pay,
                            PayMode.WECHAT
                        )
                    )
                }
            }

            PayMode.ALIPAY -> {
                if (GlobalConfig.isShowAliPayMode) {
                    modeList.add(
                        PayModeBean(
                            "支付宝支付",
                            R.mipmap.icon_alipay,
                            PayMode.ALIPAY
                        )
                    )
                }
            }

            PayMode.HUAWEI -> {
                if (GlobalConfig.isShowHuaweiPayMode) {
                    modeList.add(
                        PayModeBean(
                            "华为支付",
                            R.mipmap.icon_other_pay,
                            PayMode.HUAWEI
                        )
                    )
                }
            }
        }
    }

    fun payMode(payType: Int): PayMode {
        return when (payType) {
            // Any type that matches neither ALIPAY nor WECHAT, including unknown values, maps to
            // HUAWEI.
            PayMode.ALIPAY.value -> PayMode.ALIPAY
            PayMode.WECHAT.value -> PayMode.WECHAT
            else -> PayMode.HUAWEI
        }
    }
}
