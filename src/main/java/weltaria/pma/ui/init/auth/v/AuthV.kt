/*
 * View contract for auth: settable state plus three kinds of error toast.
 */
package weltaria.pma.ui.init.auth.v

import ic.ifaces.stateful.SetState

interface AuthV : SetState<AuthVState> {
    fun showErrorToast (message: String)
    fun showConnectionErrorToast ()
    fun showUnknownErrorToast ()
}
