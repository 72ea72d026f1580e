/*
 * Loads one page of announcements for an address through an authorized POST, with 64 items per
 * page. A null portion id asks for the first page. Entries that the parser rejects with Skip are
 * dropped. The returned next id is the current page plus one while the page yields announcements,
 * and null otherwise, so the caller can request pages in turn until it gets null.
 */
package weltaria.pma.io.pmaapi.ext.announcements

import ic.base.annotations.Blocking
import ic.base.escape.skip.Skip
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.parseOrThrow

import weltaria.pma.io.announcements.getportion.GetAnnouncementsPortionOutput
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendAuthorizedRequest
import weltaria.pma.io.pmaapi.ext.announcements.impl.parseAnnouncementFromJsonOrSkip
import weltaria.pma.model.announcements.Announcement

@Throws(IoException::class, MessageException::class, NotAuthorizedException::class)
@Blocking
fun PmaApi.getAnnouncementsPortion(
	addressId: Long,
	portionId: Long?
): GetAnnouncementsPortionOutput = run {

	val firstPortionId = 1L
	// For example, a null portionId requests page 1 and, if that page yields announcements,
	// returns 2 as the next id.
	val requirePortionId = portionId ?: firstPortionId

	val response = sendAuthorizedRequest(
		method = "POST",
		path = "api/v1/notifications",
		bodyJson = JsonObject(
			"resident_id" to addressId,
			"page" to requirePortionId,
			"per_page" to 64
		)
	)

	val json = JsonObject.parseOrThrow(
		string = response.bodyAsString
	)

	val announcementsJson = json.getAsJsonArrayOrNull(
		key = "data"
	) ?: JsonArray()

	val announcements: EditableList<Announcement> = DefaultEditableList()
	// A page whose entries are all skipped also counts as empty, so it sets the next id to null
	// even if later pages exist.
	for (index in 0L until announcementsJson.length) {
		try {
			val announcementJson = announcementsJson.get(index) as JsonObject
			announcements.add(
				parseAnnouncementFromJsonOrSkip(announcementJson)
			)
		} catch (skip: Skip) { }
	}

	// An empty portion means there are no further portions
	val nextPortionId = if (announcements.length != 0L) requirePortionId + 1L else null

	GetAnnouncementsPortionOutput(
		announcements = announcements,
		nextPortionId = nextPortionId
	)
}
