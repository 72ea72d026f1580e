/*
 * Fetches the public documents of one resident address with a single blocking request that sends
 * is_public true and a page size of 100. Each element of the response's top-level data array is
 * mapped into a Document. A missing data array gives an empty list. The id, is_public, created_at
 * and file fields are required, and a missing one throws. A missing name becomes an empty string.
 */
package weltaria.pma.io.pmaapi.ext.documents

import ic.base.annotations.Blocking
import ic.base.throwables.UnableToParseException
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsBooleanOrNull
import ic.util.code.json.ext.getAsInt64OrNull
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.code.json.ext.parseOrThrow
import ic.util.locale.Locale
import ic.util.time.Time
import ic.util.time.ext.parseOrThrowUnableToParse

import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.sendAuthorizedRequest
import weltaria.pma.model.documents.Document

@Blocking
fun PmaApi.getPublicDocuments(
	addressId: Long
) : List<Document> {

	val response = sendAuthorizedRequest(
		method = "POST",
		path = "api/v1/documents/list",
		bodyJson = JsonObject(
			"resident_id" to addressId,
			"is_public" to true,
			"per_page" to 100
		)
	)

	val documentsArray = JsonObject
		.parseOrThrow(response.bodyAsString)
		.getAsJsonArrayOrNull(key = "data") ?: JsonArray()

	val documents = DefaultEditableList<Document>()
	for (index in 0L until documentsArray.length) {
		// Each array element must be a JSON object, or the cast throws ClassCastException.
		val documentObject = documentsArray.get(index) as JsonObject
		// For id and is_public, the !! operator throws NullPointerException when the key is absent
		// or of the wrong type. A missing file key throws a RuntimeException that names the key.
		documents.add(
			Document(
				id = documentObject.getAsInt64OrNull(key = "id")!!,
				name = documentObject.getAsStringOrNull(key = "name").orEmpty(),
				date = run {
					val createdAtKey = "created_at"
					// A missing created_at throws a RuntimeException naming the key, before any
					// parsing is tried.
					val createdAt = documentObject.getAsStringOrNull(createdAtKey)
						?: throw RuntimeException("key: " + createdAtKey)
					try {
						// The timestamp must be a date in year-month-day form, then a space, then
						// a 24-hour time with seconds, read in the en-GB locale.
						Time.parseOrThrowUnableToParse(
							string = createdAt,
							pattern = "yyyy-MM-dd HH:mm:ss",
							locale = Locale("en", "GB")
						)
					} catch (e: UnableToParseException) {
						// A parse failure is rethrown as a RuntimeException that quotes the raw
						// timestamp string.
						throw RuntimeException("string: " + createdAt)
					}
				},
				isPublic = documentObject.getAsBooleanOrNull(key = "is_public")!!,
				pdfUrl = documentObject.getAsStringOrNull(key = "file") ?: throw RuntimeException("key: " + "file")
			)
		)
	}
	// Documents keep the order in which the server listed them.
	return documents
}
