/*
 * Pairs a numeric server or HTTP status code with an optional message.
 */
package com.ixrivio.base.network

class NetException(
    val code: Int,
    val msg: String?,
    cause: Throwable? = null
) : Exception(msg, cause)
