/*
 * Handles a connection failure by showing the connection-error toast.
 */
package weltaria.pma.ui.init.auth.completeprofile.c.impl

import weltaria.pma.ui.init.auth.completeprofile.c.CompleteProfileC

fun CompleteProfileC.onConnectionFailure() {
	subject.showConnectionErrorToast()
}
