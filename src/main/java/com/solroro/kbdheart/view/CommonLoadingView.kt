/*
 * Loads the empty_loading.pag asset into a caller-supplied PAGView and plays it on repeat; cancel
 * stops only the ValueAnimator held in anim, not the PAGView playback.
 */
package com.solroro.kbdheart.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import org.libpag.PAGFile
import org.libpag.PAGView

class CommonLoadingView {

    var anim: ValueAnimator? = null

    fun cancel(){
        anim?.cancel()
    }

    companion object {
        val imageList = ArrayList<Bitmap>()
    }

    fun startAnim(context: Context,  pagView: PAGView){
        // The asset is loaded again on every call.
        val pagFile = PAGFile.Load(context.assets, "empty_loading.pag")
        pagView.setComposition(pagFile)
        pagView.setScaleMode(3)
        pagView.setRepeatCount(-1)
        pagView.play()
    }
}
