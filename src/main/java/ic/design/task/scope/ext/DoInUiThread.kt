package ic.design.task.scope.ext

import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * Posts the action to the UI thread as a task of this scope; it runs only if the scope is still
 * open then.
 */
fun TaskScope.doInUiThread (action: () -> Unit) {
	val task = Ref.ObjectRef<Cancelable?>()
	val isNotified = AtomicBoolean()
	val posted = ic.parallel.funs.doInUiThread(
		DoInUiThreadAction(taskScope = this, task = task, action = action, isNotified = isNotified)
	)
	task.element = posted
	notifyTaskStarted(posted)
	isNotified.set(true)
}
