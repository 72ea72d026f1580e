package ic.ifaces.stoppable

import ic.base.throwables.NotNeededException

/**
 * Something running (a thread, a service, an animation) that can be told to stop.
 */
interface Stoppable {

	/**
	 * Asks it to stop and returns at once; NotNeededException when it is not running.
	 */
	@Throws(NotNeededException::class)
	fun stopNonBlockingOrThrowNotNeeded()

	/**
	 * Blocks until it has finished.
	 */
	fun waitFor()

	/**
	 * Asks it to stop unless it has already ended, and returns at once.
	 */
	fun stopNonBlocking() {
		try {
			stopNonBlockingOrThrowNotNeeded()
		} catch (e: NotNeededException) {}
	}

	/**
	 * Stops it unless it has already ended, and waits until it has finished.
	 */
	fun stop() {
		stopNonBlocking()
		waitFor()
	}

}
