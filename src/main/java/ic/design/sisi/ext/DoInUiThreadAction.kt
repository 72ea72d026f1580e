/*
 * An action that, once run, waits for a shared flag, reports the task in a shared reference as
 * finished to the scope, and then passes an intent to the controller. The flag and the task
 * reference come in as shared objects, so whoever sets them decides when run can proceed.
 */
package ic.design.sisi.ext

import ic.design.sisi.SisiController
import ic.design.task.scope.TaskScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.UninitializedPropertyAccessException
import kotlin.jvm.internal.Ref

class DoInUiThreadAction <Intent: Any> (
    private val scope      : TaskScope,
    private val task       : Ref.ObjectRef <Cancelable?>,
    private val isNotified : AtomicBoolean,
    private val controller : SisiController <*, Intent>,
    private val intent     : Intent
) : Action {

    // Busy-waits for the notification flag before reporting the task as finished
    override fun run() {
        // The flag is checked with sleep(64) between checks; if it is never set, run never
        // returns.
        while (!isNotified.get()) sleep(64)
        // A null task reference here throws, so the task must be stored before the flag is set.
        scope.notifyTaskFinished(
            task.element ?: throw UninitializedPropertyAccessException("lateinit property task has not been initialized")
        )
        // Once the scope is closed the intent is dropped, but the task is still reported finished.
        if (scope.isOpen) controller.invoke(intent)
    }

}
