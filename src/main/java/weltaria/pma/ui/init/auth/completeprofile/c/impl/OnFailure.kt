/*
 * Routes a failure by type: I/O failures go to onConnectionFailure, and remote or not-exists
 * failures go to onServerError. Any other failure throws WrongValueException.Runtime naming it.
 */
package weltaria.pma.ui.init.auth.completeprofile.c.impl

import ic.base.throwables.WrongValueException
import ic.ifaces.failure.Failure
import ic.ifaces.failure.IoFailure
import ic.ifaces.failure.NotExistsFailure
import ic.ifaces.failure.RemoteFailure
import weltaria.pma.ui.init.auth.completeprofile.c.CompleteProfileC

fun CompleteProfileC.onFailure(failure: Failure) {
	when (failure) {
		is IoFailure -> onConnectionFailure()
		is RemoteFailure -> onServerError()
		is NotExistsFailure -> onServerError()
		else -> throw WrongValueException.Runtime(
			"failure: $failure"
		)
	}
}
