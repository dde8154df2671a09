package com.solroro.kbdheart.ui.guide

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.gyf.immersionbar.ImmersionBar
import com.ixrivio.base.BaseActivity
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.base.utils.getAppName
import com.ixrivio.base.viewmodel.BaseViewModel
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.ActivityGuidePermissionBinding
import com.solroro.kbdheart.extend.openWeChat
import com.solroro.kbdheart.ui.tutorials.TutorialsActivity
import com.solroro.kbdheart.utils.InputUtil
import com.velvinor.kpler.FKerVideoProgressListener

/**
 * Guide to enable this keyboard (step 1, system input-method settings) and choose it (step 2,
 * the input-method picker). The steps are re-checked whenever the page comes back or regains focus;
 * once both hold, the flow the caller started goes on.
 */
class GuidePermissionActivity : BaseActivity<ActivityGuidePermissionBinding, BaseViewModel<*>>() {

    private var fromType = 0
    private var proceeded = false

    override fun getLayoutId(): Int {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        return R.layout.activity_guide_permission
    }

    override fun initView() {
        fromType = intent.getIntExtra(FROM_TYPE, 0)
        mDataBinding.ivBack.setOnClickListener { finish() }
        mDataBinding.rlFirst.setOnClickListener {
            if (it.id.checkAntiShake()) return@setOnClickListener
            InputUtil.skipInputMethodSettings(this)
        }
        mDataBinding.rlSecond.setOnClickListener {
            if (it.id.checkAntiShake()) return@setOnClickListener
            if (InputUtil.isIMSAdded(this)) InputUtil.showInputMethod(this)
            else ToastUtils.showShort("请先开启${getAppName()}")
        }
        mDataBinding.tvLookTutorials.setOnClickListener {
            if (it.id.checkAntiShake()) return@setOnClickListener
            TutorialsActivity.start(this)
        }
        mDataBinding.playerView.run {
            attach(this@GuidePermissionActivity)
            // The clip shows the switch being turned on; it loops while the page is open.
            registerProgressListener(object : FKerVideoProgressListener {
                override fun start() {}
                override fun complete() = replay()
                override fun onProgress(currentPosition: Int, duration: Int) {}
            })
            startLocalUri(Uri.parse("android.resource://$packageName/${R.raw.know_heart_kb_open_music}"))
            showController(false)
        }
        updateSteps()
    }

    override fun onResume() {
        super.onResume()
        updateSteps()
    }

    // The input-method picker is a dialog over this page, so choosing there only changes focus.
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) updateSteps()
    }

    private fun updateSteps() {
        val added = InputUtil.isIMSAdded(this)
        val selected = added && InputUtil.isSelectedInputMethod(this)
        val appName = getAppName()
        mDataBinding.tvFirst.text = if (added) "已开启$appName" else "开启$appName"
        mDataBinding.tvSecond.text = if (selected) "已切换为$appName" else "切换为$appName"
        mDataBinding.ivFirstToPermission.isSelected = added
        mDataBinding.ivSecondToPermission.isSelected = selected
        if (selected) proceed()
    }

    /**
     * 104 comes from the experience page's WeChat button, which stays below, so WeChat opens now;
     * every other entry goes on to the experience page with the same from_type.
     */
    private fun proceed() {
        if (proceeded || isFinishing) return
        proceeded = true
        if (fromType == 104) openWeChat() else GuideExperienceActivity.start(this, fromType)
        finish()
    }

    companion object {
        private const val FROM_TYPE = "from_type"

        fun start(context: Context?, fromType: Int = 0) {
            context?.startActivity(Intent(context, GuidePermissionActivity::class.java).putExtra(FROM_TYPE, fromType))
        }
    }
}
