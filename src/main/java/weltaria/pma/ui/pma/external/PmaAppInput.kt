/*
 * Events passed into the app, each carrying one string: a messaging token, a message, or
 * message-action JSON.
 */
package weltaria.pma.ui.pma.external

sealed class PmaAppInput {
    class NewMessagingToken(val token: String) : PmaAppInput()
    class MessageReceived(val message: String) : PmaAppInput()
    class OnPmaMessageAction(val pmaMessageJsonString: String) : PmaAppInput()
}
