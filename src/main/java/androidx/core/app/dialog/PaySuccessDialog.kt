/*
 * Shows a one-time payment-success dialog with the user's VIP type and expiry, taken from
 * GlobalConfig. show blocks a second dialog with the paySuccessShowing flag, which is cleared when
 * state is already saved or when the view is destroyed. initView records the current vipType as
 * oldVipType in SpecialPayAssist and PaymentManager, then binds text and the two click handlers.
 * The submit button calls btnListener before dismissing.
 */
package androidx.core.app.dialog

import android.annotation.SuppressLint
import androidx.core.app.datasupply.GlobalConfig
import androidx.core.app.datasupply.PaymentManager
import androidx.fragment.app.FragmentActivity
import com.ixrivio.base.dialog.AbstractFragmentDialog
import com.ixrivio.base.utils.checkAntiShake
import com.solroro.kbdheart.controller.SpecialPayAssist
import com.pelviro.kbdheart.R
import com.pelviro.kbdheart.databinding.DialogPaySuccessBinding

class PaySuccessDialog : AbstractFragmentDialog<DialogPaySuccessBinding>(false, false) {

    override val layoutId: Int = R.layout.dialog_pay_success
    private var btnListener: (() -> Unit)? = null
    private var connectOnlineService: (() -> Unit)? = null

    companion object {
        /**
         * This flag blocks a second dialog from being added while one is pending or showing.
         */
        private var paySuccessShowing = false
        fun show(
            activity: FragmentActivity?,
            connectOnlineService: (() -> Unit)? = null,
            btnListener: (() -> Unit)? = null
        ) {
            if (activity == null || activity.isFinishing) {
                return
            }
            if (paySuccessShowing) {
                return
            }
            paySuccessShowing = true
            val dialog = PaySuccessDialog()
            dialog.btnListener = btnListener
            dialog.connectOnlineService = connectOnlineService
            val fragmentManager = activity.supportFragmentManager
            if (!fragmentManager.isStateSaved) {
                fragmentManager.beginTransaction().add(dialog, "updateDialog")
                    .commit()
            }else{
                paySuccessShowing = false
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Both copies are taken before the binding check, so they happen even when the binding is
        // null.
        SpecialPayAssist.oldVipType = GlobalConfig.vipType
        PaymentManager.oldVipType = GlobalConfig.vipType
        val binding = mDataBinding ?: return
        binding.tvSubmit.setOnClickListener {
            btnListener?.invoke()
            disMissDialog()
        }

        val currentBean = GlobalConfig.userBean
        // A null userBean or a null vipOfType falls back to a generic member label.
        val vipName = currentBean?.vipOfType ?: "会员"
        // A null or blank exp shows the fallback text instead.
        val vipExp = GlobalConfig.userBean?.exp.takeIf { !it.isNullOrBlank() } ?: "永久有效"
        binding.tvTitle.text = "恭喜开通$vipName"
        binding.tvExpire.text = "VIP有效期至  $vipExp"
        binding.tvConnectService.setOnClickListener {
            // When checkAntiShake returns true for this view id, the tap is dropped and the
            // service callback is skipped.
            if (it.id.checkAntiShake()) return@setOnClickListener
            connectOnlineService?.invoke()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        paySuccessShowing = false
    }
}
