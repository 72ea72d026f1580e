/*
 * Lists the seven states the main component can be in; Community and Requests embed their
 * section's state, and Plugin holds an id.
 */
package weltaria.pma.ui.main.c

import weltaria.pma.ui.community.c.CommunityCState
import weltaria.pma.ui.requests.c.RequestsCState

sealed class MainCState {

    /**
     * Empty, so extensions can be declared on MainCState.Companion.
     */
    companion object

    object Home: MainCState()
    data class Community(val communityCState: CommunityCState): MainCState()
    object Marketplace: MainCState()
    object Cameras: MainCState()
    data class Plugin(val pluginId: String): MainCState()
    data class Requests(val requestsCState: RequestsCState): MainCState()
    object Profile: MainCState()

}
