package weltaria.pma.ui.requests.c.impl.subscr

import weltaria.pma.model.requests.Request
import weltaria.pma.ui.requests.c.RequestsC

// A pending local subscribe/unsubscribe overrides the value from the server.
internal fun RequestsC.isSubscribed(request: Request): Boolean {
	// The sign of the modifier decides; zero means no change is pending, so the server value
	// stands.
	val subscribersCountModifier = getSubscribersCountModifier(request.id)
	return when {
		subscribersCountModifier < 0 -> false
		subscribersCountModifier > 0 -> true
		else -> request.isSubscribed
	}
}
