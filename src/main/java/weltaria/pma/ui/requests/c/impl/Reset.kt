/*
 * Cancels and clears the profile, requests and subscription tasks, then drops the loaded profile
 * and requests and empties both per-request collections.
 */
package weltaria.pma.ui.requests.c.impl

import weltaria.pma.ui.requests.c.RequestsC

fun RequestsC.reset() {
    getProfileTask?.cancel()
    getProfileTask = null
    getRequestsTask?.cancel()
    getRequestsTask = null
    subscriptionTask?.cancel()
    subscriptionTask = null
    profile = null
    requests = null
    alreadyRatedRequests.empty()
    subscribersCountModifiersByRequestId.empty()
}
