/*
 * Immutable snapshot of everything the request screen shows, set as a whole through
 * RequestV.state. Text fields arrive already formatted for display, and history is grouped into
 * days, each holding its own items.
 */
package weltaria.pma.ui.requests.request.v

import ic.struct.list.List

import weltaria.pma.ui.common.requests.v.RequestStatusVState
import weltaria.pma.ui.common.v.ImageVState
import weltaria.pma.ui.requests.common.v.SubscriptionBlockVState

data class RequestVState(
    val numberText: String,
    val text: String,
    val status: RequestStatusVState,
    val dateText: String,
    val workers: List<Worker>?,
    val images: List<ImageVState>?,
    val history: List<HistoryDay>?,
    val subscriptionBlock: SubscriptionBlockVState?,
    val isChatButtonVisible: Boolean,
    val isRateButtonVisible: Boolean
) {

    data class Worker(
        val administrantId: Long,
        val administrantPositionId: Long,
        val avatarImageUrl: String?,
        val nameText: String,
        val positionText: String
    )

    data class HistoryDay(
        val dateText: String,
        val items: List<HistoryItem>
    )

    /**
     * Although id is private, it is still part of the generated equals and hashCode, so two items
     * with the same status and time differ when their ids differ.
     */
    data class HistoryItem(
        private val id: Long,
        val status: RequestStatusVState,
        val timeText: String
    )

}
