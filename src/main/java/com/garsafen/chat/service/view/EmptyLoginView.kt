/*
 * Fills the content area with a login prompt when no user is logged in. It inflates its layout,
 * writes a hint that includes the app name, and wires a button that opens the app through
 * SchemeUtil.
 */
package com.garsafen.chat.service.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.getAppName
import com.solroro.kbdheart.R
import com.garsafen.chat.utils.SchemeUtil

class EmptyLoginView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  private lateinit var loginButton: TextView
  private lateinit var loginHintText: TextView

  init {
    View.inflate(context, R.layout.kb_layout_login, this)
    initViews()
    updateHintText()
    bindClickListener()
  }

  private fun initViews() {
    loginButton = findViewById(R.id.tv_login)
    loginHintText = findViewById(R.id.tv_login_hint)
  }

  private fun updateHintText() {
    loginHintText.text = "登录${getAppName()}，体验完整功能"
  }

  private fun bindClickListener() {
    loginButton.setOnClickListener {
      // Taps are dropped while checkAntiShake returns true for the button's id.
      if (checkAntiShake(it.id)) return@setOnClickListener
      SchemeUtil.launcherApp(context)
    }
  }
}
