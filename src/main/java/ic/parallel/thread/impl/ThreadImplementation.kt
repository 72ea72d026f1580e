package ic.parallel.thread.impl

/**
 * The platform side of one [ic.parallel.thread.Thread].
 */
abstract class ThreadImplementation (protected val thread: ic.parallel.thread.Thread) {

	abstract fun isCurrentThread(): Boolean

	abstract fun startNonBlocking()

	abstract fun stopNonBlocking()

	abstract fun waitFor()

}
