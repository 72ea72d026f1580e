/*
 * An Action that waits until the caller sets isNotified and reports its task finished to the
 * scope. It then runs action only if the scope is still open.
 */
package ic.design.task.scope.ext

import ic.design.task.scope.TaskScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * The holders let the caller fill task and set isNotified after building this action.
 */
class DoInUiThreadAction (

	private val taskScope: TaskScope,

	private val task: Ref.ObjectRef<Cancelable?>,

	private val action: () -> Unit,

	private val isNotified: AtomicBoolean

) :

	Action

{

	override fun run() {

		// The caller sets the flag after filling task.element, so the read below finds it set.
		while (!isNotified.get()) {
			sleep(64)
		}

		taskScope.notifyTaskFinished(
			task = task.element ?: throw UninitializedPropertyAccessException("lateinit property task has not been initialized")
		)

		if (!taskScope.isOpen) return

		action()

	}

}
