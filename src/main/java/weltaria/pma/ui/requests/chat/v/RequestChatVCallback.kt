/*
 * User actions the chat view reports: back, retry, text edits and submit.
 */
package weltaria.pma.ui.requests.chat.v

interface RequestChatVCallback {
    fun notifyClickBack()
    fun notifyClickTryAgain()
    fun notifyTextChanged(text: String)
    fun notifyClickSubmit()
}
