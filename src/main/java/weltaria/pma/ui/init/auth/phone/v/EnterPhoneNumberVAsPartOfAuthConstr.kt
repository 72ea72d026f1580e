/*
 * Creates an EnterPhoneNumberVAsPartOfAuth whose AuthV and enabled flag are re-read from the
 * lambdas on every use, forwarding toasts to that AuthV.
 */
package weltaria.pma.ui.init.auth.phone.v

import weltaria.pma.ui.init.auth.v.AuthV

fun EnterPhoneNumberVAsPartOfAuth(
    getAuthV: () -> AuthV,
    toEnable: () -> Boolean,
) : EnterPhoneNumberVAsPartOfAuth =
    object : EnterPhoneNumberVAsPartOfAuth() {
        override val authV: AuthV get() = getAuthV()
        override val isEnabled: Boolean get() = toEnable()

        override fun showConnectionErrorToast() {
            authV.showConnectionErrorToast()
        }

        // Server errors surface as AuthV's unknown-error toast.
        override fun showServerErrorToast() {
            authV.showUnknownErrorToast()
        }
    }
