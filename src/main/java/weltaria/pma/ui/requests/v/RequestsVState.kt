/*
 * Describes, as immutable values, every state a requests screen can be in: loading, loaded with no
 * requests, loaded with grouped requests, or one of two error kinds. Each request is pre-formatted
 * for display.
 */
package weltaria.pma.ui.requests.v

import ic.struct.list.List
import weltaria.pma.ui.common.requests.v.RequestStatusVState
import weltaria.pma.ui.common.requests.v.RequestVisibilityVState
import weltaria.pma.ui.requests.common.v.SubscriptionBlockVState

sealed class RequestsVState {

    /**
     * Declared on the base class, so visibility can be read from any state without first checking
     * which state it is.
     */
    abstract val requestsVisibility: RequestVisibilityVState

    data class Loading(
        override val requestsVisibility: RequestVisibilityVState
    ) : RequestsVState()

    /**
     * Sealed, so a when over RequestsVState must handle Empty and NonEmpty separately.
     */
    sealed class Loaded : RequestsVState() {

        data class Empty(
            override val requestsVisibility: RequestVisibilityVState
        ) : Loaded()

        data class NonEmpty(
            override val requestsVisibility: RequestVisibilityVState,
            val groups: List<Group>
        ) : Loaded()

    }

    /**
     * Connection and server failures are separate states, so each can be shown differently.
     */
    data class ConnectionError(
        override val requestsVisibility: RequestVisibilityVState
    ) : RequestsVState()

    data class ServerError(
        override val requestsVisibility: RequestVisibilityVState
    ) : RequestsVState()

    data class Group(
        val label: String,
        val requests: List<Request>
    )

    /**
     * thumbnailImageUrl and subscriptionBlock are nullable, so any request may have neither.
     */
    data class Request(
        val requestId: Long,
        val numberText: String,
        val text: String,
        val status: RequestStatusVState,
        val thumbnailImageUrl: String?,
        val dateText: String,
        val isRateRequestButtonVisible: Boolean,
        val subscriptionBlock: SubscriptionBlockVState?
    )

}
