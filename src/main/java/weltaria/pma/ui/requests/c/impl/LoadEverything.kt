/*
 * Shows Loading, keeping the current visibility, then starts loading the profile.
 */
package weltaria.pma.ui.requests.c.impl

import weltaria.pma.ui.requests.c.RequestsC
import weltaria.pma.ui.requests.v.RequestsVState

internal fun RequestsC.loadEverything() {
    v.state = RequestsVState.Loading(requestsVisibilityVState)
    loadProfile()
}
