/*
 * Holds the VIP type, pay mode, product id, price and sign type of one purchase.
 */
package com.solroro.kbdheart.ui.subscribe

data class PendingPayment(
    val vipType: Int,
    val payMode: PayMode,
    val productId: String,
    val price: Float,
    val signType: Int
)
