package ic.design.task.scope.ext

import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.schedule
import kotlin.jvm.internal.Ref

/**
 * Runs the action in the UI thread after delayMs, as a task of this scope; skipped if the scope
 * has been closed meanwhile.
 */
fun TaskScope.postDelayed (delayMs: Long, action: () -> Unit) {
	val task = Ref.ObjectRef<Cancelable?>()
	val scheduled = schedule(delayMs) {
		task.element?.let { notifyTaskFinished(it) }
		if (isOpen) action()
	} ?: return
	task.element = scheduled
	notifyTaskStarted(scheduled)
}
