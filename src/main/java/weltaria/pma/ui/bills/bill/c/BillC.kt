/*
 * Drives the bill screen: it keeps the edited amount text in state and handles back, details and
 * pay clicks. When the entered amount equals the bill's recommended amount, payment starts at
 * once. Otherwise the bill is updated on the server from a background thread, and the outcome is
 * sent back to the UI thread through a closeable task scope. updateBillTask marks that request as
 * pending and is cancelled whenever state is set or the controller closes.
 */
package weltaria.pma.ui.bills.bill.c

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotNeededException
import ic.design.control.BaseSetStateControllerWithEnv
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.ifaces.stateful.SetStateWithTransition
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.math.RoundingMode
import java.util.concurrent.atomic.AtomicBoolean
import weltaria.pma.io.auth.logout.logout
import weltaria.pma.io.bills.cache.billsCache
import weltaria.pma.io.profile.storage.funs.getSelectedAddress
import weltaria.pma.ui.bills.bill.c.impl.applyVState
import weltaria.pma.ui.bills.bill.c.impl.goToPayment
import weltaria.pma.ui.bills.bill.v.BillV
import weltaria.pma.ui.bills.bill.v.BillVCallback
import weltaria.pma.ui.common.failure.v.FailureVState

// Runs the action in the UI thread, registering it in the task scope while it is pending
private inline fun TaskScope.doInUiThreadTracked(crossinline action: () -> Unit) {
    // The UI block waits for this flag so that notifyTaskFinished can never run before
    // notifyTaskStarted has registered the same task.
    val isNotified = AtomicBoolean(false)
    lateinit var task: Cancelable
    task = doInUiThread {
        while (!isNotified.get()) sleep(64)
        notifyTaskFinished(task)
        // Once the scope is closed, the action is dropped, so a cancelled update never touches the
        // controller.
        if (isOpen) action()
    }
    notifyTaskStarted(task)
    isNotified.set(true)
}

class BillC :
    BaseSetStateControllerWithEnv<BillV, BillCState, BillCEnv>(),
    BillVCallback
{

    // Non-null while a server update is in flight; notifyClickPay ignores clicks during that time,
    // and onSetState and onClose cancel it.
    internal var updateBillTask: Task? = null

    override fun onSetState(state: BillCState) {
        // Any new state discards a pending update, because cancel closes its scope and its UI
        // callback is then skipped.
        updateBillTask?.cancel()
        updateBillTask = null
        applyVState()
    }

    override fun notifyClickBack() {
        environment.goBack()
    }

    override fun notifyAmountTextChanged(text: String) {
        // Outside production, the amount changing while an update is pending is treated as an
        // assertion failure.
        if (tier != Tier.Production && updateBillTask != null) throw AssertionError(null)
        // Text that does not parse, such as an empty field, is stored unchanged with no rounding.
        val double = try {
            text.toDouble()
        } catch (e: NumberFormatException) {
            with (this as SetStateWithTransition<BillCState, Unit>) {
                setState(state.copy(amountUahText = text), Unit)
            }
            return
        }
        // Amounts with more than two decimal places are truncated to cents
        val rounded = if (double.isFinite()) double.toBigDecimal().setScale(2, RoundingMode.DOWN).toDouble() else (double * 100L).toLong() / 100.toDouble()
        // An exact value keeps the user's own text, so "12.50" stays as typed rather than becoming
        // "12.5".
        if (rounded == double) {
            with (this as SetStateWithTransition<BillCState, Unit>) {
                setState(state.copy(amountUahText = text), Unit)
            }
        } else {
            with (this as SetStateWithTransition<BillCState, Unit>) {
                val newText = rounded.toString()
                setState(state.copy(amountUahText = newText), Unit)
            }
        }
    }

    override fun notifyClickPay() {
        if (updateBillTask != null) return
        // The snapshot fixes the profile, bill and amount that the background thread uses.
        val state = state
        val amount = try {
            state.amountUahText.toDouble()
        } catch (e: NumberFormatException) {
            return
        }
        // This is an exact double comparison; only an identical amount skips the server update.
        if (amount == state.bill.recommendedAmountUah) {
            goToPayment(amount)
            return
        }
        val billsApi = environment.billsApi
        // cancel closes this scope, and each background outcome checks it before and after
        // switching to the UI thread.
        val taskScope = CloseableTaskScope()
        val updateBillService = object : Thread() {
            override fun toDoInBackground() {
                try {
                    billsApi.updateBill(
                        addressId = state.profile.getSelectedAddress().id,
                        billId = state.bill.id,
                        amountUah = amount
                    )
                    if (taskScope.isOpen) taskScope.doInUiThreadTracked {
                        updateBillTask = null
                        this@BillC.applyVState()
                        goToPayment(amount)
                    }
                } catch (e: NotAuthorizedException) {
                    if (taskScope.isOpen) taskScope.doInUiThreadTracked {
                        updateBillTask = null
                        logout()
                        environment.goToAuth()
                    }
                } catch (e: IoException) {
                    if (taskScope.isOpen) taskScope.doInUiThreadTracked {
                        updateBillTask = null
                        this@BillC.applyVState()
                        subject.showFailureToast(
                            failure = FailureVState.Connection
                        )
                    }
                } catch (e: MessageException) {
                    if (taskScope.isOpen) taskScope.doInUiThreadTracked {
                        updateBillTask = null
                        this@BillC.applyVState()
                        subject.showFailureToast(
                            failure = FailureVState.Message(
                                message = e.message
                            )
                        )
                    }
                } catch (e: Exception) {
                    // An unexpected failure is logged at Warning level while the logger's mutex is
                    // held, and then a generic failure toast is shown.
                    val logger = globalLogger
                    val level = LogLevel.Warning
                    if (logger.isLogLevelEnabled(level)) {
                        val message = e.message
                        val logText = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                        val mutex = (logger as Mutable).mutex
                        mutex.seize()
                        try {
                            logger.implementLog(level, "Uncaught", logText)
                        } finally {
                            mutex.release()
                        }
                    }
                    if (taskScope.isOpen) taskScope.doInUiThreadTracked {
                        updateBillTask = null
                        this@BillC.applyVState()
                        subject.showFailureToast(
                            failure = FailureVState.Unknown
                        )
                    }
                }
            }
        }
        try {
            // The thread is new here, so NotNeeded can only mean it was already running, which is
            // turned into a RuntimeException.
            updateBillService.startBlockingOrThrowNotNeeded()
        } catch (e: NotNeededException) {
            throw RuntimeException("Service is already started")
        }
        updateBillTask = object : Task {

            // The thread is stopped without waiting, and an already stopped thread is ignored. The
            // scope is then closed so that queued UI actions do nothing.
            override fun cancel() {
                try {
                    updateBillService.stopNonBlockingOrThrowNotNeeded()
                } catch (e: NotNeededException) {}
                taskScope.close()
            }

        }
        // The view state is re-applied now that updateBillTask is set.
        applyVState()
    }

    override fun notifyClickDetails() {
        environment.goToBillDetails(state.bill)
    }

    fun notifyPaymentCanceled() {
        subject.showPaymentCanceledToast()
    }

    // A null message falls back to the Unknown failure.
    fun notifyPaymentError(message: String?) {
        if (message == null) {
            subject.showFailureToast(
                failure = FailureVState.Unknown
            )
        } else {
            subject.showFailureToast(
                failure = FailureVState.Message(message)
            )
        }
    }

    fun notifyPaymentSuccess() {
        // The cached bills are emptied before the success alert is shown and the screen navigates
        // back.
        billsCache.empty()
        subject.showPaymentSuccessAlert()
        environment.goBack()
    }

    override fun onClose() {
        // Closing drops any pending update the same way a state change does.
        updateBillTask?.cancel()
        updateBillTask = null
    }

}
