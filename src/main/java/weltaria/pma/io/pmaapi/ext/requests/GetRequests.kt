/*
 * Fetches the service requests for one resident id, from either the private or the shared
 * endpoint, and converts each JSON entry under "data" into a Request. The visibility argument
 * selects both the endpoint and the canRate flag, and all other parsing is the same. For each
 * entry, a missing required key throws RuntimeException and ends the whole call. A Skip drops only
 * the affected part: a missing manager or staff, one history entry, or the entry itself. Optional
 * fields fall back to defaults: no preview, a count of zero, not subscribed.
 */
package weltaria.pma.io.pmaapi.ext.requests

import ic.base.annotations.Blocking
import ic.base.escape.skip.Skip
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.UnableToParseException
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.map.finite.FiniteMap
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsBooleanOrNull
import ic.util.code.json.ext.getAsInt32OrNull
import ic.util.code.json.ext.getAsInt64OrNull
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.code.json.ext.parseOrThrow
import ic.util.locale.Locale
import ic.util.time.Time
import ic.util.time.ext.parseOrThrowUnableToParse

import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.requests.impl.getStatusById
import weltaria.pma.io.pmaapi.ext.requests.impl.parseHistoryItemFromJsonOrSkip
import weltaria.pma.io.pmaapi.ext.requests.impl.parseWorkerFromJsonOrSkip
import weltaria.pma.io.pmaapi.ext.sendAuthorizedRequest
import weltaria.pma.model.requests.Request
import weltaria.pma.model.requests.Worker

@Blocking
@Throws(IoException::class, NotAuthorizedException::class, MessageException::class)
fun PmaApi.getRequests(
	addressId: Long,
	visibility: Request.Visibility
): List<Request> {
	// Both endpoints get the same resident_id query parameter; only the path depends on
	// visibility.
	val response = sendAuthorizedRequest(
		path = when (visibility) {
			Request.Visibility.Private -> "api/v1/service_request"
			Request.Visibility.Public -> "api/v1/service_request/shared"
		},
		urlParams = FiniteMap("resident_id" to addressId.toString()),
	)
	// A reply without a "data" array yields an empty list rather than an error.
	val items = JsonObject
		.parseOrThrow(response.bodyAsString)
		.getAsJsonArrayOrNull("data")
		?: JsonArray()
	run {
		val list: EditableList<Request> = DefaultEditableList()
		for (index in 0L until items.length) {
			val item = items.get(index) as JsonObject
			// Only Skip is caught for each entry. The RuntimeExceptions below, for missing keys or
			// a bad date, propagate out of getRequests and discard every entry parsed so far.
			try {
				// The id is read twice, as a number and as a string, and both go into Request. A
				// missing numeric id fails at !!.
				val id = item.getAsInt64OrNull("id")!!
				val stringId = item.getAsStringOrNull("id")
					?: throw RuntimeException("key: id")
				val description = item.getAsStringOrNull("description")
					?: throw RuntimeException("key: description")
				// Only absolute http(s) URLs are kept as previews
				val previewUrl = item.getAsStringOrNull("preview")
					?.takeIf { str -> str.startsWith("https://") || str.startsWith("http://") }
				val createdAtString = item.getAsStringOrNull("created_at")
					?: throw RuntimeException("key: created_at")
				// The parse failure is rethrown as RuntimeException carrying the raw string, so it
				// is not swallowed like Skip.
				val created = try {
					Time.parseOrThrowUnableToParse(
						string = createdAtString,
						pattern = "yyyy-MM-dd HH:mm:ss",
						locale = Locale("en", "GB")
					)
				} catch (e: UnableToParseException) {
					throw RuntimeException("string: $createdAtString")
				}
				val status = getStatusById(item.getAsInt32OrNull("status"))
				// An absent or zero rating counts as not rated; a rating of 4 gives true.
				val isRated = (item.getAsInt32OrNull("feedback_rating") ?: 0) != 0
				val workers: EditableList<Worker> = DefaultEditableList()
				// A missing manager or staff throws a Skip that is caught right here, so the entry
				// survives with fewer workers. When both are present, manager is added before
				// staff.
				try {
					val manager = item.getAsJsonObjectOrNull("manager") ?: throw Skip
					workers.add(parseWorkerFromJsonOrSkip(manager, 1L))
				} catch (skip: Skip) {}
				try {
					val staff = item.getAsJsonObjectOrNull("staff") ?: throw Skip
					workers.add(parseWorkerFromJsonOrSkip(staff, 2L))
				} catch (skip: Skip) {}
				workers.freeze()
				val photos: EditableList<String> = DefaultEditableList()
				// Every image must carry a path. A missing one aborts the whole call, unlike a bad
				// history entry.
				val images = item.getAsJsonArrayOrNull("images") ?: JsonArray()
				for (imageIndex in 0L until images.length) {
					val image = images.get(imageIndex) as JsonObject
					photos.add(
						image.getAsStringOrNull("path") ?: throw RuntimeException("key: path")
					)
				}
				val history: EditableList<Request.HistoryItem> = DefaultEditableList()
				val historyItems = item.getAsJsonArrayOrNull("history") ?: JsonArray()
				for (historyIndex in 0L until historyItems.length) {
					// as? passes null for an entry that is not an object. A Skip from the parser
					// drops only that history entry.
					try {
						history.add(
							parseHistoryItemFromJsonOrSkip(historyItems.get(historyIndex) as? JsonObject)
						)
					} catch (skip: Skip) {}
				}
				val isSubscribed = item.getAsBooleanOrNull("is_subscribed") ?: false
				val subscribersCount = item.getAsInt32OrNull("subscribes_count") ?: 0
				// Private requests can be rated and shared ones cannot, whatever their feedback
				// state.
				val canRate = when (visibility) {
					Request.Visibility.Private -> true
					Request.Visibility.Public -> false
				}
				val request = Request(
					id, stringId,
					description, created,
					previewUrl, status, isRated, workers, photos, history,
					canRate, isSubscribed, subscribersCount
				)
				list.add(request)
			} catch (skip: Skip) {}
		}
		// The built list is returned from the function through also.
		list
	}.also {
		return it
	}
}
