/*
 * Clears the local subscription adjustment and cancels any load or subscribe task still running.
 */
package weltaria.pma.ui.requests.request.c.impl

import weltaria.pma.ui.requests.request.c.RequestC

internal fun RequestC.reset() {
    subscribersCountModifier = 0
    loadTask?.cancel()
    loadTask = null
    subscribeTask?.cancel()
    subscribeTask = null
}
