/*
 * Shows a one-at-a-time confirmation after a purchase, titled with the user's VIP type name and
 * its expiry from GlobalConfig.userBean. The companion show() sets the private showing flag before
 * adding the fragment, and clears it when the state is already saved. onDestroyView clears it
 * after the view is gone. initView copies GlobalConfig.vipType into SpecialPayAssist and
 * PaymentManager. It wires the submit button to closeListener and then dismissal, and it wires the
 * service link to connectOnlineService behind an anti-shake check.
 */
package com.ixrivio.swtkb.dialog

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import com.ixrivio.base.dialog.AbstractFragmentDialog
import com.ixrivio.base.utils.checkAntiShake
import com.ixrivio.swtkb.datasupply.GlobalConfig
import com.ixrivio.swtkb.datasupply.PaymentManager
import com.solroro.kbdheart.R
import com.solroro.kbdheart.databinding.DialogPaySuccessBinding
import com.garsafen.chat.controller.SpecialPayAssist

class PaySuccessDialog : AbstractFragmentDialog<DialogPaySuccessBinding>(
    isBackgroundDim = false,
    gravityCenter = false
) {
    var connectOnlineService: (() -> Unit)? = null
    var closeListener: (() -> Unit)? = null
    override val layoutId = R.layout.dialog_pay_success
    companion object {
        /**
         * Stays true from show() until onDestroyView, so repeated calls in between are ignored.
         */
        private var showing: Boolean = false

        //显示支付成功弹窗
        fun show(
            activity: FragmentActivity?,
            connectOnlineService: (() -> Unit)? = null,
            btnListener: (() -> Unit)? = null) {
            if (activity != null && !activity.isFinishing) {
                // A duplicate request returns silently, and neither listener is called.
                if (showing) return
                showing = true

                PaySuccessDialog().apply {
                    this.closeListener = btnListener
                    this.connectOnlineService = connectOnlineService
                }.run {
                    val fm = activity.supportFragmentManager
                    // commit() would throw after state is saved. In that case nothing is added,
                    // only the flag is reset, and no callback fires.
                    if (!fm.isStateSaved) {
                        fm.beginTransaction().add(this, "updateDialog").commit()
                    } else {
                        showing = false
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        //替换支付成功上报的原type
        val oldVipType = GlobalConfig.vipType
        // The value is captured when the view is built, before any button is pressed.
        SpecialPayAssist.oldVipType = oldVipType
        PaymentManager.oldVipType = oldVipType
        mDataBinding?.run {
            this.tvSubmit.setOnClickListener {
                closeListener?.invoke()
                disMissDialog()
            }

            val vipName = GlobalConfig.userBean?.vipOfType ?: "会员"
            // A null or blank expiry falls back to the literal text.
            val exp = GlobalConfig.userBean?.exp?.takeIf { it.isNotBlank() } ?: "永久有效"
            this.tvTitle.text = "恭喜开通${vipName}"
            this.tvExpire.text = "VIP有效期至  $exp"

            this.tvConnectService.setOnClickListener {
                // When checkAntiShake returns true for this view's id, the click is dropped and
                // the service callback is not invoked.
                if (it.id.checkAntiShake()) return@setOnClickListener
                connectOnlineService?.invoke()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting here lets the next show() call display the dialog again.
        showing = false
    }
}
