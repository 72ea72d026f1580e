/*
 * Immutable snapshot of a request and its two rating flags.
 */
package weltaria.pma.ui.requests.request.c

import weltaria.pma.model.requests.Request

data class RequestCState(
	val request: Request,
	val isRateDialogAlreadyShown: Boolean,
	val isAlreadyRated: Boolean,
) {

	companion object

}
