package ic.design.task.scope

import ic.ifaces.lifecycle.closeable.Closeable

/**
 * Open from its creation until close, which cancels its tasks.
 */
open class CloseableTaskScope : BaseTaskScope(), Closeable {

	@Volatile
	override var isOpen: Boolean = true
		protected set

	override fun close() {
		isOpen = false
		cancelTasks()
	}

}
