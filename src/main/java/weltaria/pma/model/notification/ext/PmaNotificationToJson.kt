/*
 * Converts a PmaNotification to and from a JsonObject. Both functions use the same keys, so an
 * object that is written can be read back. Time is stored as epoch milliseconds, and the redirect
 * is nested through its own JSON converters.
 */
package weltaria.pma.model.notification.ext

import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsBooleanOrNull
import ic.util.code.json.ext.getAsInt64OrNull
import ic.util.code.json.ext.getAsJsonObjectOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.time.Time
import weltaria.pma.model.notification.PmaNotification
import weltaria.pma.model.redirect.PmaRedirect
import weltaria.pma.model.redirect.ext.fromJsonObject
import weltaria.pma.model.redirect.ext.toJsonObject

fun PmaNotification.toJsonObject(): JsonObject = JsonObject(
    "id" to this.id,
    "timeEpochMs" to this.time.epochMs,
    "isRead" to this.isRead,
    "title" to this.title,
    "body" to this.body,
    "redirect" to this.redirect?.toJsonObject()
)

/**
 * A missing id, timeEpochMs or isRead fails at !! with a NullPointerException, while a missing
 * title or body throws a RuntimeException that names the key. An absent redirect, or one that is
 * not an object, becomes null instead of failing.
 */
fun PmaNotification.Companion.fromJsonObject(json: JsonObject) = PmaNotification(
    id = json.getAsInt64OrNull("id")!!,
    time = Time(json.getAsInt64OrNull("timeEpochMs")!!),
    isRead = json.getAsBooleanOrNull("isRead")!!,
    title = json.getAsStringOrNull("title") ?: throw RuntimeException("key: title"),
    body = json.getAsStringOrNull("body") ?: throw RuntimeException("key: body"),
    redirect = json.getAsJsonObjectOrNull("redirect")?.let { PmaRedirect.fromJsonObject(it) },
)
