/*
 * Counts pending local subscription changes for each request, and an absent key counts as 0.
 * Increment and decrement each read the current value and then store it plus or minus one.
 */
package weltaria.pma.ui.requests.c.impl.subscr

import weltaria.pma.ui.requests.c.RequestsC

internal fun RequestsC.getSubscribersCountModifier(requestId: Long): Int =
	subscribersCountModifiersByRequestId.get(requestId) ?: 0

internal fun RequestsC.incrementSubscribersCountModifier(requestId: Long) =
	subscribersCountModifiersByRequestId.set(
		key = requestId,
		value = getSubscribersCountModifier(requestId) + 1
	)

internal fun RequestsC.decrementSubscribersCountModifier(requestId: Long) =
	subscribersCountModifiersByRequestId.set(
		key = requestId,
		value = getSubscribersCountModifier(requestId) - 1
	)
