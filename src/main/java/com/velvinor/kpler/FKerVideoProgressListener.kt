package com.velvinor.kpler

interface FKerVideoProgressListener {
    fun start()

    fun complete()

    fun onProgress(currentPosition: Int, duration: Int)
}
