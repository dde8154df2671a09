/*
 * Offers an app update described by an AppUpdateBean and downloads the APK from inside the dialog.
 * show opens it only when the bean's package name matches this app and its versionCode is strictly
 * higher than the installed one. initView binds the version, notes and progress, hides the skip
 * button for forced upgrades, and stores the display time for optional ones. Tapping update starts
 * an AppHttp download whose listener writes the percentage into the bean and the views.
 * isDownloading blocks a second start, and a finished download closes the host activity.
 */
package androidx.core.app.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ixrivio.base.dialog.AbstractFragmentDialog
import com.ixrivio.base.network.AppHttp
import com.ixrivio.base.network.DownloadListener
import com.ixrivio.base.utils.MMKVUtil
import com.ixrivio.base.utils.ToastUtils
import com.ixrivio.base.utils.appVersionCode
import com.ixrivio.base.utils.getPackageName
import com.solroro.kbdheart.bean.AppUpdateBean
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.DialogVersionUpdateBinding
import java.io.File

class VerUpdateDialog : AbstractFragmentDialog<DialogVersionUpdateBinding>(
    false,
    false
) {
    override val layoutId: Int = R.layout.dialog_version_update

    /**
     * Set by show before display; if it is still null, initView dismisses at once.
     */
    var updateBean: AppUpdateBean? = null

    private var btnListener: (() -> Unit)? = null

    /**
     * True from the start of a download and again on each progress callback; false after an error
     * or completion.
     */
    var isDownloading: Boolean = false

    companion object {
        fun show(
            activity: FragmentActivity?,
            updateBean: AppUpdateBean,
            btnListener: (() -> Unit)? = null
        ) {
            if (activity == null || activity.isFinishing) return
            // Example: with installed versionCode 41, a bean with 41 is dropped and one with 42 is
            // shown.
            if (getPackageName() != updateBean.packageName || updateBean.versionCode <= appVersionCode) return
            VerUpdateDialog().also {
                it.updateBean = updateBean
                it.btnListener = btnListener
            }.show(activity.supportFragmentManager, "updateDialog")
        }
    }


    override fun initView() {
        val updateBeanLocal = updateBean ?: run {
            disMissDialog()
            return
        }
        // Only forceUpgrade 0 stores the current time under this MMKV key; other values leave it
        // unchanged.
        if (updateBeanLocal.forceUpgrade == 0) {
            MMKVUtil.setInformation("key_mm_kv_last_update_time", System.currentTimeMillis())
        }
        mDataBinding?.apply {
            bindUpdateInfo(this, updateBeanLocal)
            tvBtnNo.setOnClickListener {
                // Both buttons call the optional listener before doing anything else.
                btnListener?.invoke()
                disMissDialog()
            }
            tvBtn.setOnClickListener {
                btnListener?.invoke()
                // The progress area becomes visible on every tap, including taps made while a
                // download is already running.
                flUpdateProgress.visibility = View.VISIBLE
                if (isDownloading) {
                    ToastUtils.showShort("下载中...")
                } else {
                    // Checks the package again at tap time and dismisses without downloading on a
                    // mismatch.
                    if (getPackageName() != updateBean?.packageName) {
                        disMissDialog()
                        return@setOnClickListener
                    }
                    downLoadApk()
                }
            }
        }
    }

    private fun bindUpdateInfo(binding: DialogVersionUpdateBinding, data: AppUpdateBean) {
        binding.apply {
            val versionName = data.versionName
            tvNewVersion.text = "最新版本：${versionName.orEmpty()}"
            // The version line shows only when the name is not blank; otherwise it is hidden.
            tvNewVersion.visibility = if (!versionName.isNullOrBlank()) View.VISIBLE else View.GONE
            tvUpdateContent.text = data.updateContent
            // Only forceUpgrade 1 hides the skip button, so a value such as 2 shows skip and, per
            // the check above, also stores no timestamp.
            tvBtnNo.visibility = if (data.forceUpgrade == 1) View.GONE else View.VISIBLE
            bindProgress(this, data.progress)
        }
    }

    private fun bindProgress(binding: DialogVersionUpdateBinding, progress: Int) {
        binding.progressBarH.progress = progress
        // The number is followed by the update_progress_sign string resource, e.g. 42 followed by
        // that sign.
        binding.tvProgress.text = progress.toString() + getString(R.string.update_progress_sign)
    }

    private fun downLoadApk() {
        // Returns before isDownloading is set when the bean, context or URL is missing, so a later
        // tap can try again.
        val updateBeanLocal = updateBean ?: return
        val context = context ?: return
        val downloadUrl = updateBeanLocal.apkUrl ?: return
        isDownloading = true
        AppHttp.createDownload(context, downloadUrl)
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
                    if (totalLength > 0) {
                        // Multiplying before dividing, in Long, keeps a whole percentage: 512 of
                        // 2048 bytes gives 51200 / 2048 = 25. A totalLength of zero or less skips
                        // the update.
                        val progress = (downloadedLength * 100 / totalLength).toInt()
                        // Stored in the bean so a later bindUpdateInfo shows the last percentage.
                        updateBeanLocal.progress = progress
                        mDataBinding?.let { binding ->
                            bindProgress(binding, progress)
                        }
                    }
                }

                override fun onError(throwable: Throwable) {
                    // Resetting the flag lets the next tap on the update button start a new
                    // download.
                    isDownloading = false
                    ToastUtils.showShort("下载失败")
                }

                override fun onComplete(path: String, file: File) {
                    isDownloading = false
                    // Forces the display to 100 whatever the last progress callback reported.
                    updateBeanLocal.progress = 100
                    mDataBinding?.let {
                        bindProgress(it, updateBeanLocal.progress)
                    }
                    // The host activity is finished once the download completes.
                    activity?.finish()
                }
            })
    }
}
