/*
 * Models the request chat view's states as a sealed hierarchy: Loading and two error objects with
 * no data, and Loaded variants that carry header text, draft text and a send-button flag, where
 * NonEmpty adds the messages.
 */
package weltaria.pma.ui.requests.chat.v

import ic.struct.list.List

sealed class RequestChatVState {

    object Loading : RequestChatVState()

    object Error : RequestChatVState()

    object ConnectionError : RequestChatVState()

    /**
     * The shared fields are declared here so code can read them without checking whether the state
     * is Empty or NonEmpty.
     */
    sealed class Loaded : RequestChatVState() {

        abstract val requestNumberText: String
        abstract val text: String
        abstract val isSendButtonActive: Boolean

        data class Empty(
            override val requestNumberText: String,
            override val text: String,
            override val isSendButtonActive: Boolean
        ) : Loaded()

        data class NonEmpty(
            override val requestNumberText: String,
            override val text: String,
            override val isSendButtonActive: Boolean,
            val messages: List<Message>
        ) : Loaded()

    }

    sealed class Message {

        /**
         * Being protected, id is visible only to subclasses, yet data-class equality still
         * compares it.
         */
        protected abstract val id: Long
        abstract val timeText: String
        abstract val text: String

        data class Mine(
            override val id: Long,
            override val timeText: String,
            override val text: String
        ) : Message()

        data class NotMine(
            override val id: Long,
            val authorName: String,
            val authorAvatarImageUrl: String?,
            override val timeText: String,
            override val text: String
        ) : Message()

    }

}
