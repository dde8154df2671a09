/*
 * Shows an app-update prompt for an AppUpdateBean and downloads the new APK while showing its
 * progress. The companion show does not show the dialog if the activity is gone or finishing, if
 * the package name differs, or if the installed version code is already at or above the bean's
 * version code. initView binds the bean's text and progress to the layout and wires the two
 * buttons. The update button starts an AppHttp download whose listener writes the percentage back
 * into bean.progress and the progress views. The isDownloading flag, shared by the button and the
 * listener, stops a second download from being queued.
 */
package com.ixrivio.swtkb.dialog

import android.view.View
import com.ixrivio.base.dialog.AbstractFragmentDialog
import com.ixrivio.base.network.AppHttp
import com.ixrivio.base.network.DownloadListener
import com.ixrivio.base.utils.getAppVersionCode
import com.ixrivio.base.utils.getPackageName
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.ToastUtils
import com.solroro.kbdheart.R
import com.solroro.kbdheart.databinding.DialogVersionUpdateBinding
import com.garsafen.chat.bean.AppUpdateBean
import androidx.fragment.app.FragmentActivity
import java.io.File

class VerUpdateDialog : AbstractFragmentDialog<DialogVersionUpdateBinding>(false, false) {

    /**
     * Must be set before the dialog is shown, because initView dismisses at once when it is null;
     * it also carries the last progress value that bindUpdateInfo shows.
     */
    var updateBean: AppUpdateBean? = null
    /**
     * Set when a download starts and again on each progress callback, and cleared on completion or
     * error.
     */
    var isDownloading: Boolean = false
    private var updateClickListener: (() -> Unit)? = null

    companion object {
        fun show(activity: FragmentActivity?, updateBean: AppUpdateBean, btnListener: (() -> Unit)? = null) {
            if (activity == null || activity.isFinishing) return
            if (getPackageName() != updateBean.packageName) return
            val dialog = VerUpdateDialog().also {
                it.updateBean = updateBean
                it.updateClickListener = btnListener
            }
            // For example, installed 12 and bean 12 returns here without showing; bean 13 shows
            // the dialog.
            if (getAppVersionCode() >= updateBean.versionCode) return
            dialog.show(activity.supportFragmentManager, "updateDialog")
        }
    }

    override val layoutId = R.layout.dialog_version_update

    override fun initView() {
        val bean = updateBean ?: run { disMissDialog(); return }
        // Any forceUpgrade value other than 0 skips this timestamp.
        if(bean.forceUpgrade == 0) { //当选择是否更新时，记录最后一次更新是时间
            MMKVUtil.setInformation("key_mm_kv_last_update_time", System.currentTimeMillis())
        }
        // Without a binding no listeners are wired, so neither button does anything.
        val binding = mDataBinding ?: return
        bindUpdateInfo(binding, bean)

        binding.tvBtnNo.setOnClickListener {
            updateClickListener?.invoke()
            disMissDialog()
        }

        // The listener runs and the progress area is shown before the checks below, so this
        // happens even on a repeated tap.
        binding.tvBtn.setOnClickListener {
            updateClickListener?.invoke()
            binding.flUpdateProgress.visibility = View.VISIBLE
            if (isDownloading) {
                ToastUtils.showShort("下载中...")
                return@setOnClickListener
            }
            // The package name is checked again at tap time, using the current updateBean.
            if (getPackageName() != updateBean?.packageName) {
                disMissDialog()
                return@setOnClickListener
            }
            startDownload()
        }
    }

    /**
     * Returns without setting isDownloading if the bean, context or apkUrl is missing.
     */
    fun startDownload() {
        val bean = updateBean ?: return
        val ctx = context ?: return
        val url = bean.apkUrl ?: return
        isDownloading = true

        AppHttp.createDownload(ctx, url)
            .setForceMonitor(true)
            .setUniquePath(false)
            .setFileSuffix(".apk")
            .autoOpen(true)
            .quickProgress()
            .setOpenBreakPointDownload(true)
            .enqueue(object : DownloadListener {
                override fun onStart() {}

                override fun onProgress(totalLength: Long, downloadedLength: Long) {
                    isDownloading = true
                    // Skips unknown or zero lengths, which would otherwise divide by zero.
                    if (totalLength <= 0) return
                    // Multiplies in Long before dividing, so small ratios are not truncated:
                    // 3,000,000 of 12,000,000 gives 300,000,000 / 12,000,000 = 25.
                    val progress = (downloadedLength * 100 / totalLength).toInt()
                    bean.progress = progress
                    mDataBinding?.let { updateProgress(it, progress) }
                }

                override fun onComplete(path: String, apkFile: File) {
                    isDownloading = false
                    bean.progress = 100
                    mDataBinding?.let { updateProgress(it, bean.progress) }
                    // Finishes the host activity, not just the dialog.
                    activity?.finish()
                }

                override fun onError(throwable: Throwable) {
                    // Clearing the flag lets the user tap update again to retry.
                    isDownloading = false
                    ToastUtils.showShort("下载失败")
                }
            })
    }

    fun bindUpdateInfo(binding: DialogVersionUpdateBinding, bean: AppUpdateBean) {
        binding.tvNewVersion.apply {
            text = "最新版本：${bean.versionName.orEmpty()}"
            visibility = if (bean.versionName.isNullOrBlank()) View.GONE else View.VISIBLE
        }
        binding.tvUpdateContent.text = bean.updateContent
        // The "no" button is hidden only for forceUpgrade 1, so a forced update cannot be declined
        // here.
        binding.tvBtnNo.visibility = if (bean.forceUpgrade == 1) View.GONE else View.VISIBLE
        updateProgress(binding, bean.progress)
    }

    fun updateProgress(binding: DialogVersionUpdateBinding, progress: Int) {
        binding.progressBarH.progress = progress
        // Shown as the number followed by the update_progress_sign string, for example 25 plus
        // that sign.
        binding.tvProgress.text = progress.toString() + getString(R.string.update_progress_sign)
    }
}
