/*
 * Defines the profile view: readable and settable state, plus three kinds of error toast.
 */
package weltaria.pma.ui.init.auth.completeprofile.v

import ic.ifaces.stateful.SetState

interface CompleteProfileV : SetState<CompleteProfileVState> {
    fun showConnectionErrorToast()
    fun showUnknownErrorToast()
    fun showErrorToast(message: String)
}
