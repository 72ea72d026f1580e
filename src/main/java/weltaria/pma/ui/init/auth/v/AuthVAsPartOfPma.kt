/*
 * Adapts the auth view onto the enclosing PmaV, reading and writing auth state inside its Auth
 * state and forwarding toasts.
 */
package weltaria.pma.ui.init.auth.v

import weltaria.pma.ui.pma.v.PmaV
import weltaria.pma.ui.pma.v.PmaVState

internal abstract class AuthVAsPartOfPma : AuthV {

    /**
     * Fails with a cast exception if the outer view is not currently in its Auth state.
     */
    override val state: AuthVState get() = (getPmaV().state as PmaVState.Auth).authVState

    /**
     * Updates are ignored while isActive is false.
     */
    override fun setState (state: AuthVState) {
        if (isActive()) { getPmaV().setState(PmaVState.Auth(state), Unit) }
    }

    override fun showConnectionErrorToast () {
        getPmaV().showConnectionFailureToast()
    }

    override fun showUnknownErrorToast () {
        getPmaV().showUnknownErrorToast()
    }

    override fun showErrorToast (message: String) {
        getPmaV().showErrorToast(message)
    }

    protected abstract fun getPmaV (): PmaV

    protected abstract fun isActive (): Boolean
}
