/*
 * Holds a request together with its draft text, which is empty by default.
 */
package weltaria.pma.ui.requests.chat.c

import weltaria.pma.model.requests.Request

data class RequestChatCState(
	val request: Request,
	val text: String = ""
) {

	companion object

}
