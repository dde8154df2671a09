/*
 * Shows the purchase-success flow. showPaySuccess reloads user info and then opens the success
 * dialog. That dialog's second action leads to the mentor dialog, going through a login dialog
 * first when the user is not logged in. Closing the mentor dialog calls the optional
 * dismissListener.
 */
package com.garsafen.chat.controller

import androidx.fragment.app.FragmentActivity
import com.ixrivio.base.analysis.TrackUtil
import com.ixrivio.swtkb.datasupply.GlobalConfig
import com.ixrivio.swtkb.datasupply.UserInfoManage
import com.ixrivio.swtkb.datasupply.refreshPersonal
import com.ixrivio.swtkb.dialog.PaySuccessDialog
import com.ixrivio.swtkb.dialog.PaySuccessMentorDialog
import com.garsafen.chat.extend.goOnLineService

class PaySuccessDialogManager(
    private val activity: FragmentActivity?,
    private val dismissListener: (() -> Unit)? = null
){
    /**
     * 展示购买成功弹窗
     */
    fun showPaySuccessDialog() {
        // Any Throwable from showing the dialogs is printed and swallowed, so callers do not see
        // it.
        try {
            val activity = activity ?: return
            refreshPersonal = true
            PaySuccessDialog.show(activity, {
                goOnLineService(activity)
            }, {
                if (GlobalConfig.isLogin()) {
                    showMentorDialog()
                } else {
                    UserInfoManage.showLoginDialog(activity, callback = {
                        showMentorDialog()
                    })
                }
            })
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun showMentorDialog() {
        PaySuccessMentorDialog.show(activity) {
            dismissListener?.invoke()
        }
    }

    fun showPaySuccess() {
        GlobalConfig.preLoadAdHomeBanner()
        UserInfoManage.getUserInfo {
            UserInfoManage.homeInfoListener?.invoke()
            // The success dialog and the tracking event happen only when user data is present
            // after the reload; with a null userBean nothing is shown.
            GlobalConfig.userBean?.let {
                showPaySuccessDialog()
                TrackUtil.onEvent("vip_sort", "type_${it.vipType}")
            }
        }
    }
}
