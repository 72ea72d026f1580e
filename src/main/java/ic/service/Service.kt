package ic.service

import ic.base.throwables.NotNeededException
import ic.ifaces.lifecycle.hasopenstate.HasIsOpenState
import ic.ifaces.stoppable.Stoppable

/**
 * Something that is started, works for a while and is stopped (a thread, a server, a beam).
 */
interface Service : Stoppable, HasIsOpenState {

	/**
	 * True from the start until the work has finished.
	 */
	val isWorking: Boolean

	/**
	 * Returns when the service is running; NotNeededException when it already is.
	 */
	@Throws(NotNeededException::class)
	fun startBlockingOrThrowNotNeeded()

	@Throws(NotNeededException::class)
	fun startNonBlockingOrThrowNotNeeded()

}
