package weltaria.pma.model.requests

import ic.struct.list.List
import ic.util.time.Time

/**
 * A service request of the resident. isMine: the request was made from one of the user's own addresses
 * (only those can be rated).
 */
data class Request(
	val id: Long,
	val number: String,
	val text: String,
	val date: Time,
	val thumbnailImageUrl: String?,
	val status: Status,
	val isRated: Boolean,
	val workers: List<Worker>,
	val imagesUrls: List<String>,
	val history: List<HistoryItem>,
	val isMine: Boolean,
	val isSubscribed: Boolean,
	val subscribersCount: Int
) {

	enum class Status {
		New, UnderReview, Rejected, StaffAppointed, InProgress, Done, Archived;
		companion object
	}

	enum class Visibility {
		Private, Public;
		companion object
	}

	data class HistoryItem(
		val time: Time,
		val status: Status
	) {
		companion object
	}

	companion object

}
