/*
 * Opens the chat of a request, pushing the current state as previousState so goBack restores the
 * screen it came from.
 */
package weltaria.pma.ui.pma.c.impl.innav

import weltaria.pma.model.requests.Request
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.requests.chat.c.RequestChatCState

internal fun PmaC.goToRequestChat(request: Request) {
    setState(PmaCState.RequestChat(
        requestChatCState = RequestChatCState(
            request = request
        ),
        previousState = state
    ))
}
