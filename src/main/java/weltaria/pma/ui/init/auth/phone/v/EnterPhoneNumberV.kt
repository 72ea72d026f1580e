/*
 * A view that takes EnterPhoneNumberVState and can show connection and server error toasts.
 */
package weltaria.pma.ui.init.auth.phone.v

import ic.ifaces.stateful.SetState

interface EnterPhoneNumberV : SetState<EnterPhoneNumberVState> {
    fun showConnectionErrorToast()
    fun showServerErrorToast()
}
