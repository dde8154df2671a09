package com.solroro.kbdheart.service.view

import android.content.Context
import android.view.ContextThemeWrapper

import com.solroro.kbdheart.service.InputService
import com.pelviro.kbdheart.R
import com.valmetia.imemodule.keyboard.InputView

/**
 * Context of the keyboard's feature panels. The input method service carries no app theme, so the
 * panels inflate their AppCompat/Material views through this wrapper with the app theme.
 */
class KeyboardFeatureContext private constructor(
    base: Context,
    val inputService: InputService,
    val inputView: InputView,
) : ContextThemeWrapper(base, R.style.AppTheme) {

    companion object {
        fun create(context: Context, inputService: InputService, inputView: InputView): KeyboardFeatureContext {
            return KeyboardFeatureContext(context, inputService, inputView)
        }
    }
}
