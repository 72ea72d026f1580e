/*
 * Serialises a PmaRedirect to a JSON object. A when picks the screen name and item id for each
 * subtype. Address-restricted redirects also carry their allowed address ids as an array.
 */
package weltaria.pma.model.redirect.ext

import ic.ifaces.action.action1.Action1
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.code.json.JsonArray
import ic.util.code.json.JsonObject
import weltaria.pma.model.redirect.PmaRedirect

/**
 * The same shape as a push message's redirect ("screen", "itemId", "allowResidents"), so fromJsonObject
 * reads it back.
 */
fun PmaRedirect.toJsonObject(): JsonObject {
	// The when is an expression, so it covers every subtype. For example, Announcement with id 5
	// gives ("Announcement", 5), and Requests gives ("Requests", null).
	val (screen, itemId) = when (this) {
		PmaRedirect.Residents -> "Residents" to null
		is PmaRedirect.Announcements -> "Announcements" to null
		is PmaRedirect.Announcement -> "Announcement" to announcementId
		is PmaRedirect.Requests -> "Requests" to null
		is PmaRedirect.RequestChat -> "RequestChat" to requestId
		is PmaRedirect.Request -> "Request" to requestId
		is PmaRedirect.Votings -> "Voting" to null
		is PmaRedirect.Voting -> "Voting" to votingId
	}
	// This is null unless the redirect is ForSpecificAddresses and its id list is non-null.
	val allowResidents = (this as? PmaRedirect.ForSpecificAddresses)?.allowedAddressesIds?.let { ids ->
		val list = DefaultEditableList<Long>()
		// Ids are copied one by one into an editable list, which JsonArray is built from.
		ids.forEach(Action1 { list.add(it) })
		JsonArray(list = list)
	}
	return JsonObject(
		"screen" to screen,
		"itemId" to itemId,
		"allowResidents" to allowResidents
	)
}
