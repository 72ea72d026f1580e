/*
 * Backs the profile view with the main view, storing profile state inside MainVState.Profile and
 * forwarding logout alerts to it.
 */
package weltaria.pma.ui.profile.v

import weltaria.pma.ui.main.v.MainV
import weltaria.pma.ui.main.v.MainVState

internal abstract class ProfileVAsPartOfMain : ProfileV {

    /**
     * The cast throws when the main view holds any state other than Profile.
     */
    override val state: ProfileVState get() =
        mainV.state.let { mainVState ->
            (mainVState as MainVState.Profile).profileVState
        }

    override fun setState(state: ProfileVState) {
        // While disabled, new states are dropped.
        if (isEnabled)
            mainV.setState(MainVState.Profile(state), Unit)
    }

    override fun showConfirmLogoutAlert() = mainV.showConfirmLogoutAlert()

    protected abstract val mainV: MainV

    protected abstract val isEnabled: Boolean

}
