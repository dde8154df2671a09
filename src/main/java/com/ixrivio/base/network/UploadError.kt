/*
 * Describes a failed upload by its code, message and optional cause.
 */
package com.ixrivio.base.network

class UploadError(
    val code: Int = -1,
    val message: String? = null,
    val throwable: Throwable? = null
)
