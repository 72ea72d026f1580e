/*
 * Declares a closeable stateful controller that is opened with an environment and a subject,
 * either fresh or with a given state, and later closed.
 */
package ic.design.control

import ic.ifaces.lifecycle.closeable.Closeable
import ic.ifaces.stateful.Stateful

interface StatefulControllerWithEnv<out Subject, out State, out Environment>:
	Stateful<State>,
	Closeable
{

	val environment: Environment
	val subject: Subject

	val isOpen: Boolean

	fun open (environment: @UnsafeVariance Environment, subject: @UnsafeVariance Subject)

	fun openWithState (environment: @UnsafeVariance Environment, subject: @UnsafeVariance Subject, state: @UnsafeVariance State)

	// When already open this returns at once, so the environment and subject passed here are
	// ignored.
	fun openIfNeeded (environment: @UnsafeVariance Environment, subject: @UnsafeVariance Subject) {
		if (isOpen) return
		open(environment, subject)
	}

	fun closeIfNeeded () {
		if (!isOpen) return
		close()
	}

}
