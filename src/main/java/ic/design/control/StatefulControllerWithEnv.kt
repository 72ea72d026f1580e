package ic.design.control

import ic.ifaces.lifecycle.closeable.Closeable
import ic.ifaces.stateful.Stateful

/**
 * A controller opened with an environment and subject, whose state can be set and snapshotted.
 */
interface StatefulControllerWithEnv<Subject, State, Environment>:
	Stateful<State>,
	Closeable
{

	val environment: Environment
	val subject: Subject

	val isOpen: Boolean

	fun open (environment: Environment, subject: Subject)

	fun openWithState (environment: Environment, subject: Subject, state: State)

	// Does nothing when already open, so the given environment and subject are then ignored.
	fun openIfNeeded (environment: Environment, subject: Subject) {
		if (isOpen) return
		open(environment, subject)
	}

	fun closeIfNeeded () {
		if (!isOpen) return
		close()
	}

}
