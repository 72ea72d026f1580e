/*
 * Settable controller state; it carries just the request visibility.
 */
package weltaria.pma.ui.requests.c

import weltaria.pma.model.requests.Request

data class RequestsCState(

	val requestsVisibility: Request.Visibility

) {

	companion object

}
