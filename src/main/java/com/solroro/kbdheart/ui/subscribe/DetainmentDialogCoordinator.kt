/*
 * Queues a pay-confirmation dialog and a subscribe-confirmation dialog and shows them one at a
 * time. requestPay posts a delayed Runnable on the anchor view that marks the pay intent ready and
 * calls drain; requestSubscribe records its intent and calls drain at once. Each presenter gets a
 * dismissal callback and returns whether it could show, and false discards that intent. The
 * dismissal handlers reset activeDialog and drain again, while release cancels the timer and
 * clears all state.
 */
package com.solroro.kbdheart.ui.subscribe

import android.view.View

/**
 * 协调订阅模块内所有挽留弹窗的出现顺序，以及付费挽留确认之后的等待期。
 *
 * 规则：
 * - 同一时间最多只显示一个弹窗。
 * - 当存在付费挽留确认意图时，强制等待指定的延迟时间。
 * - 付费挽留确认关闭后，如果存在待处理的订阅确认意图，则显示订阅确认。
 */
class DetainmentDialogCoordinator {

    enum class ActiveDialog {
        NONE,
        PAY,
        SUBSCRIBE
    }

    /**
     * payPending lasts from requestPay until clearPay, and payReady becomes true only once the
     * delay has elapsed.
     */
    private var payPending: Boolean = false
    private var payReady: Boolean = false
    private var subscribeRequested: Boolean = false

    private var payPresenter: (((Int) -> Unit) -> Boolean)? = null
    private var subscribePresenter: (((Int) -> Unit) -> Boolean)? = null

    private var activeDialog: ActiveDialog = ActiveDialog.NONE
    private var payAnchor: View? = null
    private var payRunnable: Runnable? = null

    fun requestPay(anchor: View, delayMillis: Long, presenter: ((Int) -> Unit) -> Boolean) {
        // A repeat request while one is pending is ignored, so the first delay, anchor and
        // presenter are kept.
        if (payPending) return
        payPending = true
        payPresenter = presenter
        payAnchor = anchor
        val runnable = Runnable {
            payReady = true
            drain()
        }
        anchor.postDelayed(runnable, delayMillis)
        payRunnable = runnable
    }

    fun requestSubscribe(presenter: ((Int) -> Unit) -> Boolean) {
        if (subscribeRequested || activeDialog == ActiveDialog.SUBSCRIBE) return
        subscribeRequested = true
        subscribePresenter = presenter
        drain()
    }

    fun hasPendingOrActiveDialog(): Boolean {
        return activeDialog != ActiveDialog.NONE || payPending || subscribeRequested
    }

    fun release() {
        payRunnable?.let { payAnchor?.removeCallbacks(it) }
        payRunnable = null
        payAnchor = null
        payPresenter = null
        subscribePresenter = null
        payPending = false
        payReady = false
        subscribeRequested = false
        activeDialog = ActiveDialog.NONE
    }

    fun drain() {
        if (activeDialog != ActiveDialog.NONE) return

        // A pay intent takes priority: while it waits for its delay, a subscribe request is held
        // back too, so a requestSubscribe during a 3000 ms pay wait shows nothing until the pay
        // dialog has been shown and dismissed, or dropped.
        if (payPending) {
            if (!payReady) return
            activeDialog = ActiveDialog.PAY
            val presenter = payPresenter
            if (presenter == null) {
                clearPay()
                activeDialog = ActiveDialog.NONE
                drain()
                return
            }
            val shown = presenter(::onPayDismissed)
            if (!shown) {
                // 展示失败时丢弃意图，避免循环等待。
                clearPay()
                activeDialog = ActiveDialog.NONE
                drain()
            }
            return
        }

        if (!subscribeRequested) return

        activeDialog = ActiveDialog.SUBSCRIBE
        val presenter = subscribePresenter
        if (presenter == null) {
            clearSubscribe()
            activeDialog = ActiveDialog.NONE
            return
        }
        val shown = presenter(::onSubscribeDismissed)
        if (!shown) {
            clearSubscribe()
            activeDialog = ActiveDialog.NONE
            drain()
        }
    }

    fun onPayDismissed(action: Int) {
        // Ignores stale or repeated callbacks, since only the dialog currently marked PAY may
        // clear state.
        if (activeDialog != ActiveDialog.PAY) return
        clearPay()
        activeDialog = ActiveDialog.NONE
        // 付费确认后不再显示订阅挽留
        if (action == 1) {
            clearSubscribe()
        }
        drain()
    }

    fun onSubscribeDismissed(action: Int) {
        if (activeDialog != ActiveDialog.SUBSCRIBE) return
        clearSubscribe()
        activeDialog = ActiveDialog.NONE
        drain()
    }

    fun clearPay() {
        payRunnable?.let { payAnchor?.removeCallbacks(it) }
        payRunnable = null
        payAnchor = null
        payPresenter = null
        payPending = false
        payReady = false
    }

    fun clearSubscribe() {
        subscribePresenter = null
        subscribeRequested = false
    }
}
