/*
 * Plays the common_loading.pag asset in a PAGView with Zoom scaling and a repeat count of -1, and
 * clean stops it.
 */
package com.solroro.kbdheart.utils

import org.libpag.PAGFile
import org.libpag.PAGScaleMode
import org.libpag.PAGView

object PAGUtil {

    fun loading(pagView: PAGView) {
        val pagFile = PAGFile.Load(pagView.context.assets, "common_loading.pag")
        pagView.composition = pagFile
        pagView.setScaleMode(PAGScaleMode.Zoom)
        pagView.setRepeatCount(-1)
        pagView.play()
    }

    fun clean(pagView: PAGView) {
        pagView.stop()
        pagView.clearAnimation()
    }
}
