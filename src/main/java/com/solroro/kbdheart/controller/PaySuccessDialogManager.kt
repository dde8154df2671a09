/*
 * Runs the flow that follows a successful payment. It reloads the ad banner and the user info,
 * then shows the success dialog and tracks the VIP type, provided a user bean exists. The success
 * dialog's service action opens online service. Its other action shows the mentor dialog when
 * logged in; otherwise it asks for login through the listener or the login dialog. Closing the
 * mentor dialog invokes dismissListener.
 */
package com.solroro.kbdheart.controller

import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.isRefreshPersonal
import androidx.core.app.datasupply.UserInfoManage
import androidx.core.app.dialog.PaySuccessDialog
import androidx.core.app.dialog.PaySuccessMentorDialog
import androidx.fragment.app.FragmentActivity
import com.ixrivio.base.analysis.TrackUtil
import com.solroro.kbdheart.extend.goOnLineService

class PaySuccessDialogManager(
    private val activity: FragmentActivity?,
    private val dismissListener: (() -> Unit)? = null,
    private val loginRequiredListener: (() -> Unit)? = null,
) {
    fun showPaySuccess() {
        // 支付成功后，刷新广告及个人主页数据
        GlobalConfig.preLoadAdHomeBanner()
        UserInfoManage.getUserInfo(::onUserInfoLoaded)
    }

    /**
     * The code argument is not checked. Whether the dialog appears depends only on
     * GlobalConfig.userBean being non-null after the load.
     */
    private fun onUserInfoLoaded(code: Int) {
        UserInfoManage.homeInfoListener?.invoke()
        GlobalConfig.userBean?.let {
            showPaySuccessDialog()
            TrackUtil.onEvent(
                "vip_sort",
                "type_${it.vipType}"
            )
        }
    }

    fun showMentorDialog() {
        PaySuccessMentorDialog.show(activity) {
            notifyDismiss()
        }
    }

    /**
     * A null activity returns without setting isRefreshPersonal. Any throwable from building or
     * showing the dialog is printed and swallowed.
     */
    fun showPaySuccessDialog() {
        try {
            val activity = activity ?: return
            isRefreshPersonal = true
            PaySuccessDialog.show(
                activity,
                { openOnlineService(activity) }
            ) {
                checkLoginThenRefresh(activity)
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    private fun openOnlineService(activity: FragmentActivity) = goOnLineService(activity)

    private fun checkLoginThenRefresh(activity: FragmentActivity) {
        if (GlobalConfig.isLogin()) {
            showMentorDialog()
        } else {
            // invoke() on a non-null listener yields Unit, so the elvis branch runs, and the login
            // dialog shows, only when loginRequiredListener is null.
            loginRequiredListener?.invoke() ?: UserInfoManage.showLoginDialog(
                activity,
                loginSuccessCallBack = { refreshAfterLogin(activity) },
            )
        }
    }

    private fun refreshAfterLogin(activity: FragmentActivity) {
        showMentorDialog()
    }

    private fun notifyDismiss() {
        dismissListener?.invoke()
    }
}
