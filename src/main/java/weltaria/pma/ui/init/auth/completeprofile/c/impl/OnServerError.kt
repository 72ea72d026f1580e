/*
 * Handles a server error by showing the generic unknown-error toast.
 */
package weltaria.pma.ui.init.auth.completeprofile.c.impl

import weltaria.pma.ui.init.auth.completeprofile.c.CompleteProfileC

fun CompleteProfileC.onServerError() {
	subject.showUnknownErrorToast()
}
