/*
 * Standalone screen that hosts the voice list fragment with its back key shown, and it gives the
 * status bar dark icons.
 */
package com.solroro.kbdheart.ui.voicechanger

import android.content.Context
import android.content.Intent

import com.ixrivio.base.BaseActivity
import com.ixrivio.base.viewmodel.BaseViewModel
import com.gyf.immersionbar.ImmersionBar
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ActivityVoiceChangerBinding

/**
 * 变声器独立页：在容器中承载音色列表 VoiceChangerFragment（带返回键）
 */
class VoiceChangerActivity : BaseActivity<ActivityVoiceChangerBinding, BaseViewModel<*>>() {

    companion object {
        /**
         * A null context starts nothing.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, VoiceChangerActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        return R.layout.activity_voice_changer
    }

    override fun initView() {
        val containerId = mDataBinding.voiceChangerContainer.id
        // After a recreation the fragment manager has already restored the list.
        if (supportFragmentManager.findFragmentById(containerId) != null) return
        // Only runs on first creation, and newInstance(true) makes the fragment show its back key.
        supportFragmentManager.beginTransaction()
            .replace(containerId, VoiceChangerFragment.newInstance(true))
            .commit()
    }
}
