/*
 * Builds a request history item from one JSON object. A null object escapes with Skip. created_at
 * is parsed in the yyyy-MM-dd HH:mm:ss format, and status_id is mapped through getStatusById.
 */
package weltaria.pma.io.pmaapi.ext.requests.impl

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.base.throwables.UnableToParseException
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsInt32OrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.time.Time
import ic.util.time.ext.parseOrThrowUnableToParse

import weltaria.pma.model.requests.Request

/**
 * An absent or unknown status_id yields Status.New rather than an error.
 */
@Skippable
@Throws(Skip::class, UnableToParseException::class)
internal fun parseHistoryItemFromJsonOrSkip(historyItemJson: JsonObject?): Request.HistoryItem {
    // A null object is signalled with Skip and is never turned into a default item.
    if (historyItemJson == null) throw Skip
    // A missing created_at throws RuntimeException, not UnableToParseException.
    return Request.HistoryItem(
        time = Time.parseOrThrowUnableToParse(
            historyItemJson.getAsStringOrNull("created_at") ?: throw RuntimeException("key: created_at"),
            "yyyy-MM-dd HH:mm:ss"
        ),
        status = getStatusById(statusId = historyItemJson.getAsInt32OrNull("status_id"))
    )
}
