/*
 * Fetches one voting for a resident and turns the JSON reply into a VotingDetails. The response
 * body is parsed, and then the "data" object is read in turn for the summary, the questions (with
 * their images, projects and documents), the members, the voting-level documents, and the company,
 * notification and protocol parts. Documents at both levels go through the private parseDocument
 * helper. Faulty input is handled in three ways: absent optional values fall back to empty
 * strings, zero, false or null; some bad entries are dropped with continue; other faults throw and
 * end the whole call.
 */
package weltaria.pma.io.pmaapi.ext.votings

import ic.base.annotations.Blocking
import ic.base.escape.skip.Skip
import ic.base.throwables.UnableToParseException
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
import weltaria.pma.io.pmaapi.ext.sendAuthorizedRequest
import weltaria.pma.io.pmaapi.ext.votings.impl.parseVotingOrSkip
import weltaria.pma.model.votings.Voter
import weltaria.pma.model.votings.VotingDetails

@Blocking
fun PmaApi.getVotingDetails(
	addressId: Long,
	votingId: Long,
): VotingDetails {

	// The address id travels as the resident_id query parameter, so addressId 12 and votingId 5
	// give GET api/v1/voting/5 with resident_id=12.
	val response = sendAuthorizedRequest(
		method = "GET",
		path = "api/v1/voting/$votingId",
		urlParams = FiniteMap("resident_id" to addressId.toString())
	)

	// A body that is not valid JSON ends the call with a message-less RuntimeException, and the
	// parse error is not kept as its cause.
	val raw: JsonObject = try {
		JsonObject.parseOrThrow(string = response.bodyAsString)
	} catch (e: UnableToParseException) {
		throw RuntimeException()
	}

	// A missing "data" object becomes an empty one, so every later lookup falls to its default and
	// the result then hinges on parseVotingOrSkip.
	val data = raw.getAsJsonObjectOrNull("data") ?: JsonObject()

	// A Skip from the summary parser fails the whole call instead of returning partial details.
	val votingSummary = try {
		parseVotingOrSkip(data)
	} catch (skip: Skip) {
		throw RuntimeException()
	}

	val questions: EditableList<VotingDetails.Question> = DefaultEditableList()
	val questionsArray = data.getAsJsonArrayOrNull("question") ?: JsonArray()
	for (j in 0L until questionsArray.length) {
		// Each question must be a JSON object with a numeric id. A non-object throws
		// ClassCastException and a missing id throws NullPointerException, and either one aborts
		// the entire voting.
		val questionRaw = questionsArray[j] as JsonObject
		val id = questionRaw.getAsInt64OrNull("id")!!
		val title = questionRaw.getAsStringOrNull("title") ?: ""
		val number = questionRaw.getAsStringOrNull("number")
		val imagesFromRaw: EditableList<String> = DefaultEditableList()
		val imagesFromRawArray = questionRaw.getAsJsonArrayOrNull("images") ?: JsonArray()
		for (imageIndex in 0L until imagesFromRawArray.length) {
			val imageRaw = imagesFromRawArray[imageIndex] as JsonObject
			// An image entry without a path is passed over by continue, and the remaining images
			// keep their order.
			imagesFromRaw.add(imageRaw.getAsStringOrNull("path") ?: continue)
		}
		val projectsFromRaw: EditableList<VotingDetails.Project> = DefaultEditableList()
		val projectsFromRawArray = questionRaw.getAsJsonArrayOrNull("projects") ?: JsonArray()
		for (projectIndex in 0L until projectsFromRawArray.length) {

			val projectRaw = projectsFromRawArray[projectIndex] as JsonObject

			// Missing result parts become empty objects, which makes the vote counts below come
			// out as 0.
			val resultRaw = projectRaw.getAsJsonObjectOrNull("result") ?: JsonObject()
			val resultYesRaw = resultRaw.getAsJsonObjectOrNull("yes") ?: JsonObject()
			val resultNoRaw = resultRaw.getAsJsonObjectOrNull("no") ?: JsonObject()
			val resultAbstainedRaw = resultRaw.getAsJsonObjectOrNull("abstained") ?: JsonObject()

			// A project without an id is dropped by the continue in the first argument, before the
			// other fields are read. decision is true only when summary is exactly "accepted". A
			// blank desc such as "  " becomes null.
			projectsFromRaw.add(
				item = VotingDetails.Project(
					id = projectRaw.getAsInt64OrNull("id") ?: continue,
					title = projectRaw.getAsStringOrNull("title") ?: "",
					number = projectRaw.getAsStringOrNull("number"),
					description = projectRaw.getAsStringOrNull("desc").takeIf { it?.isNotBlank() == true },
					myDecision = projectRaw.getAsBooleanOrNull("status"),
					decision = resultRaw.getAsStringOrNull("summary") == "accepted",
					yesVotersCount = resultYesRaw.getAsInt32OrNull("count") ?: 0,
					noVotersCount = resultNoRaw.getAsInt32OrNull("count") ?: 0,
					abstainedVotersCount = resultAbstainedRaw.getAsInt32OrNull("count") ?: 0
				)
			)
		}
		// Question documents fail hard on missing fields, unlike images and projects, because
		// parseDocument throws.
		val documentsFromRaw: EditableList<VotingDetails.Document> = DefaultEditableList()
		val documentsFromRawArray = questionRaw.getAsJsonArrayOrNull("documents") ?: JsonArray()
		for (documentIndex in 0L until documentsFromRawArray.length) {
			val documentJson = documentsFromRawArray[documentIndex] as JsonObject
			documentsFromRaw.add(documentJson.parseDocument())
		}
		questions.add(
			item = VotingDetails.Question(
				id = id,
				title = title,
				number = number,
				imagesUrls = imagesFromRaw,
				projects = projectsFromRaw,
				documents = documentsFromRaw
			)
		)
	}
	// Every member needs an id and a "signed" boolean, or the !! calls throw. share gets a percent
	// sign appended, so "12.5" becomes "12.5%", while meters is passed through unchanged.
	val voters = DefaultEditableList<Voter>()
	val votersArray = data.getAsJsonArrayOrNull("members") ?: JsonArray()
	for (j in 0L until votersArray.length) {

		val voterRaw = votersArray[j] as JsonObject

		voters.add(
			item = Voter(
				id = voterRaw.getAsInt64OrNull("id")!!,
				name = voterRaw.getAsStringOrNull("full_name") ?: "",
				address = voterRaw.getAsStringOrNull("address") ?: "",
				propertyFraction = voterRaw.getAsStringOrNull("share")?.let { "$it%" },
				propertyAreaMSquared = voterRaw.getAsStringOrNull("meters"),
				isRegistered = voterRaw.getAsBooleanOrNull("signed")!!
			)
		)
	}
	// Voting-level documents use the same parser and the same failure rules as question documents.
	val votingDocuments: EditableList<VotingDetails.Document> = DefaultEditableList()
	val votingDocumentsArray = data.getAsJsonArrayOrNull("documents") ?: JsonArray()
	for (j in 0L until votingDocumentsArray.length) {
		val documentRaw = votingDocumentsArray[j] as JsonObject
		val document = documentRaw.parseDocument()
		votingDocuments.add(document)
	}
	// An absent company or notification object yields empty strings and false, whereas an absent
	// protocol leaves protocol null.
	val companyRaw = data.getAsJsonObjectOrNull("company") ?: JsonObject()
	val notificationRaw = data.getAsJsonObjectOrNull("notification") ?: JsonObject()
	val protocolRaw = data.getAsJsonObjectOrNull("protocol")
	val protocol = protocolRaw?.let { protocolNonNull ->
		VotingDetails.Protocol(
			name = protocolNonNull.getAsStringOrNull(key = "name") ?: "",
			pdfUrl = protocolNonNull.getAsStringOrNull(key = "file") ?: ""
		)
	}

	// locationUrl is always null here.
	return VotingDetails(
		voting = votingSummary,
		companyName = companyRaw.getAsStringOrNull("name") ?: "",
		companyDescription = companyRaw.getAsStringOrNull("address") ?: "",
		locationText = data.getAsStringOrNull("place") ?: "",
		locationUrl = null,
		questions = questions,
		voters = voters,
		isRegistered = notificationRaw.getAsBooleanOrNull("sign") ?: false,
		isSigned = data.getAsBooleanOrNull("signed") ?: false,
		registerDocumentTitle = notificationRaw.getAsStringOrNull("name") ?: "",
		registerDocumentPdfUrl = notificationRaw.getAsStringOrNull("file") ?: "",
		documents = votingDocuments,
		protocol = protocol
	)
}

/**
 * Builds a document from id, path and updated_at, all of which are required and throw when
 * missing. Only name defaults to an empty string.
 */
private fun JsonObject.parseDocument(): VotingDetails.Document {

	fun getAsString(key: String): String = getAsStringOrNull(key) ?: ""

	val id: Long = getAsInt64OrNull("id")!!

	val path: String = getAsStringOrNull("path") ?: throw RuntimeException("key: path")

	val timeString: String = getAsStringOrNull("updated_at") ?:
	throw RuntimeException("key: updated_at")

	// The timestamp must match the given pattern in the en-GB locale. A mismatch is rethrown with
	// the offending string in the message.
	val updatedAt: Time = try {
		Time.parseOrThrowUnableToParse(
			string = timeString,
			pattern = "yyyy-MM-dd HH:mm:ss",
			locale = Locale("en", "GB")
		)
	} catch (e: UnableToParseException) {
		throw RuntimeException("string: $timeString")
	}

	return VotingDetails.Document(
		id = id,
		name = getAsString("name"),
		pdfUrl = path,
		date = updatedAt
	)
} //fun JsonObject.parseDocument
