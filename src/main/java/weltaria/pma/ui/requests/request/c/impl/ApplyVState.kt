/*
 * Builds the whole view state for the request screen from the request and the local subscription
 * adjustment, then hands it to the view in one assignment. Workers, images and history are each
 * mapped into view lists, and an empty source becomes null rather than an empty list. History is
 * walked in reverse and split into runs of items on the same day, so each run becomes one day
 * heading with its item times. Subscribe and unsubscribe call this again after each change to the
 * modifier, so the count and button follow the pending state.
 */
package weltaria.pma.ui.requests.request.c.impl

import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.ext.copyReverse
import ic.util.locale.Locale
import ic.util.text.time.formatTime
import ic.util.time.funs.areSameDay

import weltaria.pma.model.requests.Request
import weltaria.pma.model.requests.ext.isRateable
import weltaria.pma.ui.common.requests.c.impl.getRequestStatusVState
import weltaria.pma.ui.common.v.ImageVState
import weltaria.pma.ui.requests.common.impl.getSubscribersCountText
import weltaria.pma.ui.requests.common.v.SubscriptionBlockVState
import weltaria.pma.ui.requests.request.c.RequestC
import weltaria.pma.ui.requests.request.v.RequestVState

internal fun RequestC.applyVState() {

    // The server count is shifted by the unconfirmed local change: a count of 10 with a modifier
    // of +1 shows 11 until the call is confirmed or undone.
    val subscribersCount = request.subscribersCount + subscribersCountModifier
    val isSubscribed = isSubscribed()

    val workers = request.workers
    val workersVStates: List<RequestVState.Worker>? = if (workers.length == 0L) null else {
        val result = DefaultEditableList<RequestVState.Worker>()
        for (index in 0L until workers.length) {
            val worker = workers.get(index)
            result.add(
                RequestVState.Worker(worker.id, worker.positionId, worker.photoUrl, worker.name, worker.position)
            )
        }
        result
    }

    val imagesUrls = request.imagesUrls
    val images: List<ImageVState>? = if (imagesUrls.length == 0L) null else {
        val result = DefaultEditableList<ImageVState>()
        for (index in 0L until imagesUrls.length) {
            // Each image carries its position starting from 1, so the first URL gets 1 and the
            // third gets 3.
            result.add(ImageVState.ByUrl(imagesUrls.get(index), index + 1))
        }
        result
    }

    val history = request.history
    val historyDays: List<RequestVState.HistoryDay>? = if (history.length == 0L) null else {
        // Grouping runs over the history in reverse order, so days and items appear in the
        // opposite order to request.history.
        val reversedHistory = history.copyReverse()
        // Consecutive items of the same day form one group
        val groups = DefaultEditableList<List<Request.HistoryItem>>()
        var currentGroup: EditableList<Request.HistoryItem>? = null
        var previousItem: Request.HistoryItem? = null
        for (index in 0L until reversedHistory.length) {
            val item = reversedHistory.get(index)
            // The first item opens a group, and a later item opens a new one only when its day
            // differs from the previous item's. For items on Mon, Mon, Tue this gives [Mon, Mon],
            // [Tue], and two runs of the same day with another day between them stay separate.
            if (previousItem == null) {
                currentGroup = DefaultEditableList()
            } else if (!areSameDay(previousItem.time, item.time)) {
                groups.add(currentGroup!!)
                currentGroup = DefaultEditableList()
            }
            currentGroup!!.add(item)
            previousItem = item
        }
        // The loop adds a group only when the next one starts, so the last open group is added
        // here.
        if (currentGroup != null) groups.add(currentGroup)
        val result = DefaultEditableList<RequestVState.HistoryDay>()
        for (groupIndex in 0L until groups.length) {
            val group = groups.get(groupIndex)
            // The heading comes from the group's first item, because every item in the group
            // shares that day.
            val dayText = formatTime(group.get(0).time, "d MMMM", Locale("uk", "UA"), false)
            val items = DefaultEditableList<RequestVState.HistoryItem>()
            for (itemIndex in 0L until group.length) {
                val item = group.get(itemIndex)
                // itemIndex restarts at 0 for every day, so the index passed here is unique only
                // within its day.
                items.add(
                    RequestVState.HistoryItem(
                        itemIndex,
                        getRequestStatusVState(item.status),
                        formatTime(item.time, "HH:mm", Locale("uk", "UA"), false)
                    )
                )
            }
            result.add(RequestVState.HistoryDay(dayText, items))
        }
        result
    }

    // The subscription block is left out when request.isMine is true, and that same flag shows the
    // chat button. The rate button stays hidden once isJustRated is set, even if the request is
    // still rateable.
    val vState = RequestVState(
        numberText = request.number,
        text = request.text,
        status = getRequestStatusVState(request.status),
        dateText = formatTime(request.date, "dd MMMM, HH:mm", Locale("uk", "UA"), false),
        workers = workersVStates,
        images = images,
        history = historyDays,
        subscriptionBlock = if (request.isMine) null else SubscriptionBlockVState(
            getSubscribersCountText(thisResources, isSubscribed, subscribersCount),
            if (isSubscribed) SubscriptionBlockVState.Button.Unsubscribe else SubscriptionBlockVState.Button.Subscribe
        ),
        isChatButtonVisible = request.isMine,
        isRateButtonVisible = request.isRateable && !isJustRated
    )

    // The state is assigned only after every part is built, so the view never gets a half-built
    // state.
    v.state = vState
}
