/*
 * Serves built-in sample data with simulated network delay in place of a real requests backend.
 * Each implGet call builds 16 requests whose status, worker count and subscription flag cycle with
 * the index, marked as mine only for private visibility. The chat, send, create, rate, subscribe
 * and unsubscribe calls each sleep for two seconds. The chat call returns the same two messages
 * with no next page, and sending returns a random id. No state is kept between calls, so created,
 * rated or subscribed requests never show up in later results.
 */
package weltaria.pma.io.requests.mock

import ic.base.annotations.Blocking
import ic.graphics.image.Image
import ic.math.rand.getRandomInt64
import ic.parallel.funs.sleep
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.reverse.ReverseList
import ic.system.funs.currentEpochTimeMs
import ic.test.util.mocks.sampleTextShort
import ic.util.time.Time
import ic.util.time.duration.Duration

import weltaria.pma.io.requests.RequestsApi
import weltaria.pma.io.requests.chat.getmessagesportion.GetRequestChatMessagesPortionOutput
import weltaria.pma.io.requests.chat.getmessagesportion.RequestChatMessagesPortionId
import weltaria.pma.model.requests.Request
import weltaria.pma.model.requests.Worker
import weltaria.pma.model.requests.chat.RequestChatMessage

object MockRequestsApi : RequestsApi() {

    @Blocking
    override fun implGet(addressId: Long, visibility: Request.Visibility): List<Request> {
        val requests: EditableList<Request> = DefaultEditableList()
        // Ids 0 to 15 are reused for both visibilities, so the joined private and public lists
        // hold each id twice.
        for (i in 0 until 16) {
            requests.add(
                Request(
                    id = i.toLong(),
                    number = i.toString(),
                    text = sampleTextShort,
                    date = Time(currentEpochTimeMs),
                    thumbnailImageUrl = "https://i.pinimg.com/originals/f5/dd/1f/f5dd1fbe08290d76bae67dbaf4d3d5ad.jpg",
                    status = when (i % 7) {
                        // i % 7 walks through the statuses in turn, e.g. i = 9 gives 2, Rejected;
                        // the else branch cannot run for the non-negative i used here.
                        0 -> Request.Status.New
                        1 -> Request.Status.UnderReview
                        2 -> Request.Status.Rejected
                        3 -> Request.Status.StaffAppointed
                        4 -> Request.Status.InProgress
                        5 -> Request.Status.Done
                        6 -> Request.Status.Archived
                        else -> throw Error()
                    },
                    isRated = false,
                    workers = run {
                        // (i % 2) + 1 gives one worker for even i and two for odd i; worker ids
                        // and position ids restart at 0 for every request.
                        val workerCount = (i % 2) + 1
                        val workers: EditableList<Worker> = DefaultEditableList()
                        for (index in 0 until workerCount) {
                            // The worker at index 0 always has a null photoUrl and any later
                            // worker gets an image URL, so both cases appear in every request with
                            // two workers.
                            workers.add(
                                Worker(
                                    id = index.toLong(),
                                    positionId = index.toLong(),
                                    photoUrl =
                                    if (index == 0) null
                                    else "https://i.pinimg.com/originals/f5/dd/1f/f5dd1fbe08290d76bae67dbaf4d3d5ad.jpg",
                                    name = "Administrant $index name",
                                    position = "Administrant $index position"
                                )
                            )
                        }
                        workers
                    },
                    imagesUrls = List(
                        "https://i.pinimg.com/originals/f5/dd/1f/f5dd1fbe08290d76bae67dbaf4d3d5ad.jpg",
                        "https://i.pinimg.com/originals/f5/dd/1f/f5dd1fbe08290d76bae67dbaf4d3d5ad.jpg"
                    ),
                    history = run {
                        val history: EditableList<Request.HistoryItem> = DefaultEditableList()
                        // Eight entries stepping back 8 hours each, e.g. index 3 is 3 × 8 ×
                        // 3,600,000 ms = 24 hours before now; status is index % 7, so index 7
                        // wraps back to New.
                        for (index in 0 until 8) {
                            history.add(
                                Request.HistoryItem(
                                    time = Time(currentEpochTimeMs) - Duration(index * 8L * 60 * 60 * 1000),
                                    status = when (index % 7) {
                                        0 -> Request.Status.New
                                        1 -> Request.Status.UnderReview
                                        2 -> Request.Status.Rejected
                                        3 -> Request.Status.StaffAppointed
                                        4 -> Request.Status.InProgress
                                        5 -> Request.Status.Done
                                        6 -> Request.Status.Archived
                                        else -> throw Error()
                                    }
                                )
                            )
                        }
                        // Newest items first, read lazily from the source list
                        object : ReverseList<Request.HistoryItem>() {
                            /**
                             * history is filled with index 0 at the current time, so the reversed
                             * view starts with index 7, the oldest entry, 56 hours back.
                             */
                            override val sourceList: List<Request.HistoryItem> get() = history
                            override val isSourceListImmutable: Boolean get() = true
                        }
                    },
                    isMine = when (visibility) {
                        // isMine follows the visibility argument, so the two-visibility lookup
                        // sees each id once as mine and once as not mine.
                        Request.Visibility.Private -> true
                        Request.Visibility.Public -> false
                    },
                    isSubscribed = i % 2 == 1,
                    subscribersCount = i
                )
            )
        }
        // A new list is built on every call, so callers cannot change what the next call returns.
        return requests
    }

    @Blocking
    override fun getChatMessagesPortion(
        requestId: Long,
        portionId: RequestChatMessagesPortionId?
    ): GetRequestChatMessagesPortionOutput {
        // The two-second sleep stands in for a network round trip; requestId and portionId are
        // ignored.
        sleep(Duration.seconds(2))
        // Both messages share id 1L and the current time and differ only in isMine; nextPortionId
        // is null, so no further page is offered.
        return GetRequestChatMessagesPortionOutput(
            messages = List(
                RequestChatMessage(
                    id = 1L,
                    time = Time(currentEpochTimeMs),
                    text = sampleTextShort,
                    isMine = false,
                    authorName = "Author name",
                    authorAvatarImageUrl = null
                ),
                RequestChatMessage(
                    id = 1L,
                    time = Time(currentEpochTimeMs),
                    text = sampleTextShort,
                    isMine = true,
                    authorName = "Author name",
                    authorAvatarImageUrl = null
                )
            ),
            nextPortionId = null
        )
    }

    @Blocking
    override fun sendChatMessage(requestId: Long, text: String): Long {
        sleep(Duration.seconds(2))
        // The random 64-bit value is returned as the new message id but not stored, so later chat
        // pages never contain the sent text.
        return getRandomInt64()
    }

    @Blocking
    override fun implCreate(
        addressId: Long,
        houseId: Long,
        text: String,
        images: List<Image>,
        isPublic: Boolean
    ) {
        // All arguments are discarded, and the call only waits two seconds before returning
        // normally.
        sleep(Duration.seconds(2))
    }

    @Blocking
    override fun implRate(requestId: Long, rating: Int, comment: String?) {
        // The rating and comment are not kept, so the generated requests keep isRated false.
        sleep(Duration.seconds(2))
    }

    @Blocking
    override fun implSubscribe(requestId: Long) {
        // Nothing is recorded, so isSubscribed in later results still depends only on whether the
        // index is odd.
        sleep(Duration.seconds(2))
    }

    @Blocking
    override fun implUnsubscribe(requestId: Long) {
        // The unsubscribe mock only waits two seconds and leaves later results unchanged.
        sleep(Duration.seconds(2))
    }
}
