/*
 * Interface a screen implements: it holds a state object and can show two toasts and an alert.
 */
package weltaria.pma.ui.requests.create.v

import ic.ifaces.stateful.SetState

interface CreateRequestV : SetState<CreateRequestVState> {
    fun showConnectionErrorToast()
    fun showUnknownErrorToast()
    fun showRequestCreationSuccessAlert()
}
