/*
 * Fetches one page of surveys for a resident address and turns each JSON entry into a Survey with
 * its options, the caller's vote and a parsed creation time. The returned SurveysPortion carries
 * the next page number, so a caller pages by passing nextPortionId back until it becomes null. It
 * is marked @Blocking because it waits on the request.
 */
package weltaria.pma.io.pmaapi.ext.surveys

import ic.base.annotations.Blocking
import ic.base.throwables.UnableToParseException
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.map.finite.FiniteMap
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsInt32OrNull
import ic.util.code.json.ext.getAsInt64OrNull
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.code.json.ext.parseOrThrow
import ic.util.locale.Locale
import ic.util.time.Time
import ic.util.time.ext.parseOrThrowUnableToParse
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendAuthorizedRequest
import weltaria.pma.io.surveys.getportion.SurveysPortion
import weltaria.pma.model.surveys.Survey

@Blocking
fun PmaApi.getInterviewsPortion(addressId: Long, portionId: Long?): SurveysPortion {
	// A null portionId requests page 1. Each request asks for at most 100 surveys for this
	// resident; a full page means another may follow.
	val portionSize = 100L
	val response = sendAuthorizedRequest(
		path = "api/v1/interview",
		urlParams = FiniteMap(
			"resident_id" to addressId.toString(),
			"page" to (portionId ?: 1L).toString(),
			"per_page" to portionSize.toString()
		)
	)
	// Parsing throws if the body is not a JSON object, and a missing "data" array gives an empty
	// page with no next page.
	val json = JsonObject.parseOrThrow(response.bodyAsString)
	val data = json.getAsJsonArrayOrNull("data") ?: JsonArray()
	val surveys = DefaultEditableList<Survey>()
	for (i in 0L until data.length) {
		// Each element of data and options is cast to JsonObject, so a non-object element throws
		// ClassCastException.
		val surveyJson = data[i] as JsonObject
		val options = DefaultEditableList<Survey.Option>()
		val jsonOptions = surveyJson.getAsJsonArrayOrNull("options") ?: JsonArray()
		for (j in 0L until jsonOptions.length) {
			val jsonOption = jsonOptions[j] as JsonObject
			// id and user_interview_count are required, and a null from either getter throws
			// through !!, while a missing text becomes empty.
			val option = Survey.Option(
				id = jsonOption.getAsInt64OrNull("id")!!,
				text = jsonOption.getAsStringOrNull("text") ?: "",
				votesCount = jsonOption.getAsInt32OrNull("user_interview_count")!!
			)
			options.add(option)
		}
		// If member_change is absent, myVote is left null.
		val vote = surveyJson.getAsInt64OrNull("member_change")?.let(Survey::MyVote)
		surveys.add(
			Survey(
				id = surveyJson.getAsInt64OrNull("id")!!,
				question = surveyJson.getAsStringOrNull("name") ?: "",
				description = surveyJson.getAsStringOrNull("description") ?: "",
				// Only absolute http(s) URLs are kept
				thumbnailImageUrl = surveyJson.getAsStringOrNull("preview").let {
					// A null value passes through unchanged.
					if (it == null || it.startsWith("https://") || it.startsWith("http://")) it else null
				},
				imageUrl = surveyJson.getAsStringOrNull("image").let {
					if (it == null || it.startsWith("https://") || it.startsWith("http://")) it else null
				},
				createdAt = surveyJson.getAsStringOrNull("created_at").let { string ->
					if (string == null) throw RuntimeException("key: created_at")
					// created_at is required and is read with an en-GB locale, and both a missing
					// key and a parse failure become a RuntimeException naming the key or the
					// string.
					try {
						Time.parseOrThrowUnableToParse(
							string = string,
							pattern = "yyyy-MM-dd HH:mm:ss",
							locale = Locale("en", "GB")
						)
					} catch (e: UnableToParseException) {
						throw RuntimeException("string: $string")
					}
				},
				options = options,
				myVote = vote
			)
		)
	}
	// With portionId 3 and 100 items, nextPortionId is 4, and 99 items give null; with portionId
	// null and a full page it is 2.
	return SurveysPortion(
		surveys = surveys,
		nextPortionId = if (data.length >= portionSize) (portionId ?: 1L) + 1L else null
	)
}
