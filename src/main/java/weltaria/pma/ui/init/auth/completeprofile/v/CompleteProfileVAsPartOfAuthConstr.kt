/*
 * Builds a CompleteProfileVAsPartOfAuth from plain functions, forwarding each toast call to its
 * matching lambda.
 */
package weltaria.pma.ui.init.auth.completeprofile.v

import weltaria.pma.ui.init.auth.v.AuthV

fun CompleteProfileVAsPartOfAuth(
    getAuthV: () -> AuthV,
    toEnable: () -> Boolean,
    showConnectionErrorToast: () -> Unit,
    showUnknownErrorToast: () -> Unit,
    showErrorToast: (message: String) -> Unit
    ) : CompleteProfileVAsPartOfAuth {

    return object : CompleteProfileVAsPartOfAuth() {

        /**
         * Both getters call their lambda on every access, so the auth view and the enabled flag
         * are looked up fresh on each state read or write instead of being fixed when the object
         * is built.
         */
        override val authV get() = getAuthV()
        override val isEnabled get() = toEnable()

        override fun showConnectionErrorToast() {
            showConnectionErrorToast.invoke()
        }

        override fun showUnknownErrorToast() {
            showUnknownErrorToast.invoke()
        }

        override fun showErrorToast(message: String) {
            showErrorToast.invoke(message)
        }

    }
}
