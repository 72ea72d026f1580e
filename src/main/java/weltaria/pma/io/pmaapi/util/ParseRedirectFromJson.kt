/*
 * Converts a JSON object naming a target screen into a PmaRedirect, carrying an optional item id
 * and an optional set of allowed resident ids. The throwing object overload does the work; the
 * string overload parses text first and delegates. The OrNull wrappers turn UnableToParseException
 * into null.
 */
package weltaria.pma.io.pmaapi.util

import ic.base.objects.ext.asInt64OrThrow
import ic.base.throwables.NotSupportedException
import ic.base.throwables.UnableToParseException
import ic.ifaces.action.action1.Action1
import ic.ifaces.hascount.HasCount
import ic.struct.collection.Collection
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.FiniteSet
import ic.util.code.json.JsonObject
import ic.util.code.json.ext.getAsInt64OrNull
import ic.util.code.json.ext.getAsJsonArrayOrNull
import ic.util.code.json.ext.getAsStringOrNull
import ic.util.code.json.ext.parseOrThrow
import weltaria.pma.model.redirect.PmaRedirect

@Throws(UnableToParseException::class)
fun parseRedirectFromJsonOrThrow(json: JsonObject?): PmaRedirect {
    // A null object or a missing "screen" string fails the whole parse.
    val jsonNotNull = json ?: throw UnableToParseException
    val screen = jsonNotNull.getAsStringOrNull("screen") ?: throw UnableToParseException
    // Stays null when the key is absent, and also when no entry ends up in the set, e.g. ["x"].
    var allowResidents: FiniteSet<Long>? = null
    val allowResidentsJson = jsonNotNull.getAsJsonArrayOrNull("allowResidents")
    if (allowResidentsJson != null) {
        val set = DefaultEditableSet<Long>()
        // Duplicates are added once, so [5, 5] yields the set {5}.
        for (index in 0L until allowResidentsJson.length) {
            val item = allowResidentsJson[index]
            try {
                set.addIfNotExists(item.asInt64OrThrow)
            } catch (e: NotSupportedException) {
                // Items that are not integers are skipped
            }
        }
        val collection: Collection<Long> = set
        // The count is read from HasCount when the set provides it, otherwise found by walking
        // every element.
        val count = if (collection is HasCount) {
            collection.count
        } else {
            var counter = 0L
            collection.forEach(Action1 { counter++ })
            counter
        }
        // An empty list means no restriction
        if (count != 0L) allowResidents = set
    }
    // Item screens fall back to their list screen when itemId is missing, e.g. "RequestChat"
    // without itemId gives Requests; Residents never carries the allowed set; any other screen
    // name fails.
    return when (screen) {
        "Announcement" -> jsonNotNull.getAsInt64OrNull("itemId")?.let { itemId ->
            PmaRedirect.Announcement(allowedAddressesIds = allowResidents, announcementId = itemId)
        } ?: PmaRedirect.Announcements(allowResidents)
        "Announcements" -> PmaRedirect.Announcements(allowResidents)
        "Residents" -> PmaRedirect.Residents
        "Request" -> jsonNotNull.getAsInt64OrNull("itemId")?.let { itemId ->
            PmaRedirect.Request(requestId = itemId, allowedAddressesIds = allowResidents)
        } ?: PmaRedirect.Requests(allowResidents)
        "RequestChat" -> jsonNotNull.getAsInt64OrNull("itemId")?.let { itemId ->
            PmaRedirect.RequestChat(requestId = itemId, allowedAddressesIds = allowResidents)
        } ?: PmaRedirect.Requests(allowResidents)
        "Requests" -> PmaRedirect.Requests(allowResidents)
        "Voting" -> jsonNotNull.getAsInt64OrNull("itemId")?.let { itemId ->
            PmaRedirect.Voting(allowedAddressesIds = allowResidents, votingId = itemId)
        } ?: PmaRedirect.Votings(allowResidents)
        else -> throw UnableToParseException
    }
}

@Throws(UnableToParseException::class)
fun parseRedirectFromJsonOrThrow(json: String): PmaRedirect {
    // Parses the text into an object and delegates to the object overload.
    return parseRedirectFromJsonOrThrow(JsonObject.parseOrThrow(json))
}

/**
 * Only UnableToParseException becomes null; other exceptions still propagate.
 */
fun parseRedirectFromJsonOrNull(json: JsonObject?): PmaRedirect? {
    return try {
        parseRedirectFromJsonOrThrow(json)
    } catch (e: UnableToParseException) {
        null
    }
}

/**
 * Same as the object form; errors raised while parsing the text pass through unless they are
 * UnableToParseException.
 */
fun parseRedirectFromJsonOrNull(json: String): PmaRedirect? {
    return try {
        parseRedirectFromJsonOrThrow(json)
    } catch (e: UnableToParseException) {
        null
    }
}
