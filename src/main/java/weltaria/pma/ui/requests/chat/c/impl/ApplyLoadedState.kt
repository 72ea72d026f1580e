/*
 * Builds the chat view state from the loaded messages plus the locally sent ones, ordered by time;
 * messages, text and request must already be set, because each is read with !!.
 */
package weltaria.pma.ui.requests.chat.c.impl

import ic.base.kcollections.ext.copy.copyToList
import ic.struct.collection.ext.copy.copyToKotlinMutableList
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.plus
import ic.util.locale.currentLocale
import ic.util.text.time.formatTime
import weltaria.pma.ui.requests.chat.c.RequestChatC
import weltaria.pma.ui.requests.chat.v.RequestChatVState

fun RequestChatC.applyLoadedState() {
    val messages = this.messages!!
    val text = this.text!!
    // Loaded and locally sent messages together, oldest first
    val sortedMessages = (messages + myMessages).copyToKotlinMutableList().also {
        // sortBy is stable, so when two messages have the same time, loaded ones stay before
        // locally sent ones.
        it.sortBy { message -> message.time }
    }.copyToList()
    // When there are no messages at all, the view gets the Empty variant, which carries only the
    // request number and the text.
    if (sortedMessages.count == 0L) {
        v.state = RequestChatVState.Loaded.Empty(
            request!!.number,
            text,
            !text.isNullOrBlank()
        )
    } else {
        val requestNumber = request!!.number
        val messageStates: EditableList<RequestChatVState.Message> = DefaultEditableList()
        for (index in 0L until sortedMessages.length) {
            val message = sortedMessages.get(index)
            // The time is formatted in the current locale as 24-hour hours and minutes, then day,
            // month and full year.
            val time = message.time.formatTime("HH:mm, dd/MM/yyyy", currentLocale, false)
            messageStates.add(
                if (message.isMine) {
                    RequestChatVState.Message.Mine(
                        message.id,
                        time,
                        message.text
                    )
                } else {
                    // A missing author name becomes an empty string, and the avatar URL is passed
                    // on as it is.
                    RequestChatVState.Message.NotMine(
                        message.id,
                        message.authorName ?: "",
                        message.authorAvatarImageUrl,
                        time,
                        message.text
                    )
                }
            )
        }
        // The flag after the text is true only when the text has a non-whitespace character, so
        // three spaces give false.
        v.state = RequestChatVState.Loaded.NonEmpty(
            requestNumber,
            text,
            !text.isNullOrBlank(),
            messageStates
        )
    }
}
