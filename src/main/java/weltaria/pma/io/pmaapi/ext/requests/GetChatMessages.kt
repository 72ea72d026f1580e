/*
 * Fetches one page of a service request's chat with an authorized GET and a 1-based "page"
 * parameter, then turns the "data" array into RequestChatMessage items. Entries with no
 * "created_at", or with a value not matching "yyyy-MM-dd HH:mm:ss", are dropped by throwing Skip
 * inside the loop. Other missing fields fall back to empty text or a null avatar. The result holds
 * the parsed messages and the next page index, which is null once a page yields no messages.
 */
package weltaria.pma.io.pmaapi.ext.requests

import ic.base.annotations.Blocking
import ic.base.escape.skip.Skip
import ic.base.throwables.UnableToParseException
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.map.finite.FiniteMap
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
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
import weltaria.pma.io.requests.chat.getmessagesportion.GetRequestChatMessagesPortionOutput
import weltaria.pma.model.requests.chat.RequestChatMessage

/**
 * Portion indices start at 1
 */
@Blocking
fun PmaApi.getRequestChatMessages(
    requestId: Long,
    portionId: Int?
): GetRequestChatMessagesPortionOutput {
    // A null portionId means the first page, so null becomes 1 and the next page reported is 2.
    val portionIndex = portionId ?: 1
    // A response without "data" becomes an empty array, giving an empty list and a null next
    // index.
    val messagesJsonArray =
        JsonObject.parseOrThrow(
            sendAuthorizedRequest(
                method = "GET",
                path = "api/v1/service_request/$requestId/chat",
                urlParams = FiniteMap("page" to portionIndex.toString())
            )
            .bodyAsString
        )
        .getAsJsonArrayOrNull("data") ?: JsonArray()
    val messages: EditableList<RequestChatMessage> = DefaultEditableList()
    val messagesCount = messagesJsonArray.length
    for (index in 0L until messagesCount) {
        try {
            // A non-object entry makes this cast throw an exception other than Skip, so it escapes
            // the loop and aborts the whole call.
            val messageJson = messagesJsonArray[index] as JsonObject
            // Messages without a parsable creation time are skipped
            val createdAtString = messageJson.getAsStringOrNull("created_at") ?: throw Skip
            val sentAt = try {
                Time.parseOrThrowUnableToParse(createdAtString, "yyyy-MM-dd HH:mm:ss", Locale("en", "GB"))
            } catch (e: UnableToParseException) {
                throw Skip
            }
            // Only the exact value "member" marks the message as from a member; any other value or
            // a missing field gives false.
            val senderIs = messageJson.getAsStringOrNull("sender_is")
            val senderJson = messageJson.getAsJsonObjectOrNull("sender") ?: JsonObject()
            // A missing "id" makes the !! throw rather than Skip, so it also ends the call instead
            // of dropping one entry.
            messages.add(
                RequestChatMessage(
                    messageJson.getAsInt64OrNull("id")!!,
                    sentAt,
                    messageJson.getAsStringOrNull("message") ?: "",
                    senderIs == "member",
                    senderJson.getAsStringOrNull("name") ?: "",
                    senderJson.getAsStringOrNull("avatar")
                )
            )
        } catch (skip: Skip) {}
    }
    // Paging stops based on parsed messages, not raw entries, so a page whose entries were all
    // skipped ends paging just like an empty page; page 3 with five usable messages gives 4.
    val nextPortionIndex =
        when (messages.length) {
            0L -> null
            else -> portionIndex + 1
        }
    return GetRequestChatMessagesPortionOutput(messages, nextPortionIndex)
}
