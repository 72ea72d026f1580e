/*
 * Shortcuts that open a controller whose environment or subject type is Unit, so the caller passes
 * only the other argument.
 */
package ic.design.control.ext

import ic.design.control.StatefulControllerWithEnv

fun <Subject, State> StatefulControllerWithEnv<Subject, State, Unit>.openWithUnitEnvironment (subject: Subject) =
	open(
		environment = Unit,
		subject = subject
	)


fun <State, Env> StatefulControllerWithEnv<Unit, State, Env>.openWithUnitSubject (environment: Env) =
	open(
		environment = environment,
		subject = Unit
	)
