/*
 * Carries one page of a request's chat messages together with the nullable id of the following
 * page.
 */
package weltaria.pma.io.requests.chat.getmessagesportion

import ic.struct.list.List
import weltaria.pma.model.requests.chat.RequestChatMessage

data class GetRequestChatMessagesPortionOutput(
    val messages: List<RequestChatMessage>,
    val nextPortionId: RequestChatMessagesPortionId?
)
