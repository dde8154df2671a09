/*
 * Receives an upload's outcome: the response text, or an UploadError.
 */
package com.ixrivio.base.network

interface UploadCallback {

    fun onSuccess(imageJson: String?)

    fun onError(error: UploadError?)
}
