/*
 * Callbacks for a download's start, progress, completion with an MD5 and file, or failure.
 */
package com.ixrivio.base.network

import java.io.File

interface DownloadListener {
    fun onStart()
    fun onProgress(totalLength: Long, downloadedLength: Long)
    fun onComplete(md5: String, file: File)
    fun onError(e: Throwable)
}
