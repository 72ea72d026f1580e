/*
 * Formats a subscriber count label, leaving the viewer out of the number when they are subscribed.
 */
package weltaria.pma.ui.requests.common.impl

import ic.util.text.natural.Plurality
import weltaria.pma.ui.res.PmaResources

internal fun getSubscribersCountText(
	res: PmaResources,
	isSubscribed: Boolean,
	subscribersCount: Int,
) : String {
	return if (isSubscribed) {
		// The total includes the viewer, so a count of 5 gives youAndAlso, then 4, then the
		// subscribers word in the form chosen for 4.
		res.str.youAndAlso + ' ' + (subscribersCount - 1) + ' ' + res.str.subscribers(Plurality.of(subscribersCount - 1))
	} else {
		subscribersCount.toString() + ' ' + res.str.subscribers(Plurality.of(subscribersCount)).replaceFirstChar { it.uppercaseChar() }
	}
}
