/*
 * A pending local change wins over the request's stored isSubscribed flag until the modifier is
 * zero again.
 */
package weltaria.pma.ui.requests.request.c.impl

import weltaria.pma.ui.requests.request.c.RequestC

internal fun RequestC.isSubscribed(): Boolean {
    return when {
        subscribersCountModifier < 0 -> false
        subscribersCountModifier > 0 -> true
        else -> state.request.isSubscribed
    }
}
