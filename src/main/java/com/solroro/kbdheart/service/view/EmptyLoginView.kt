/*
 * Builds a login prompt panel. The constructor inflates the layout into this view, finds the
 * button and the hint view, fills the hint with the app name, and then wires the button. A click
 * is dropped when checkAntiShake on the button id returns true; otherwise it calls
 * SchemeUtil.launcherApp with this view's context.
 */
package com.solroro.kbdheart.service.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.getAppName
import com.solroro.kbdheart.utils.SchemeUtil
import com.pelviro.kbdheart.R

class EmptyLoginView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {

    //登录的入口
    private lateinit var loginButton: TextView
    //登录提示文案的展示View
    private lateinit var loginHintView: TextView

    init {

        inflate(context, R.layout.kb_layout_login, this)

        // Both lateinit fields must be assigned here, before refreshHintText and bindListeners
        // read them, or those calls throw UninitializedPropertyAccessException.
        loginButton = findViewById(R.id.tv_login)
        loginHintView = findViewById(R.id.tv_login_hint)

        refreshHintText()

        bindListeners()
    }

    private fun refreshHintText() {
        loginHintView.text = "登录${getAppName()}，体验完整功能"
    }

    private fun bindListeners() {
        //登录
        loginButton.setOnClickListener {
            if (it.id.checkAntiShake()) {
                return@setOnClickListener
            }

            SchemeUtil.launcherApp(context)
        }
    }
}
