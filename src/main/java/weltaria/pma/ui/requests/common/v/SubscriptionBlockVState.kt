/*
 * Holds a subscription block's count label and which button it shows.
 */
package weltaria.pma.ui.requests.common.v

data class SubscriptionBlockVState(
	val subscribersCountText: String,
	val button: Button
) {

	sealed class Button {
		object Subscribe : Button()
		object Unsubscribe : Button()
	}
}
