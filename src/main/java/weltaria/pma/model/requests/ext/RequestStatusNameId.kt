/*
 * Maps each Request.Status to a fixed string id and back, so the bundle converters can store a
 * status as a string.
 */
package weltaria.pma.model.requests.ext

import weltaria.pma.model.requests.Request

/**
 * The when has no else branch, so it must cover every Status; a new status needs an id here and a
 * matching branch in byNameId.
 */
val Request.Status.nameId get() = when (this) {
	Request.Status.New -> "New"
	Request.Status.UnderReview -> "UnderReview"
	Request.Status.Rejected -> "Rejected"
	Request.Status.StaffAppointed -> "StaffAppointed"
	Request.Status.InProgress -> "InProgress"
	Request.Status.Done -> "Done"
	Request.Status.Archived -> "Archived"
}

/**
 * Matching is exact and case-sensitive, so "done" throws a RuntimeException that names the input.
 */
fun Request.Status.Companion.byNameId(nameId: String): Request.Status = when (nameId) {
	"New" -> Request.Status.New
	"UnderReview" -> Request.Status.UnderReview
	"Rejected" -> Request.Status.Rejected
	"StaffAppointed" -> Request.Status.StaffAppointed
	"InProgress" -> Request.Status.InProgress
	"Done" -> Request.Status.Done
	"Archived" -> Request.Status.Archived
	else -> throw RuntimeException(
		"nameId: $nameId"
	)
}
