/*
 * Resets local session state: empties the profile, bills and document caches, clears residents,
 * notifications and votings, drops the stored access token and selected address, and switches demo
 * mode off.
 */
package weltaria.pma.io.auth.logout

import weltaria.pma.io.auth.storage.accessToken
import weltaria.pma.io.bills.cache.billsCache
import weltaria.pma.io.documents.cache.privateDocumentsCache
import weltaria.pma.io.documents.cache.publicDocumentsCache
import weltaria.pma.io.notifs.storage.clearNotifications
import weltaria.pma.io.pmaapi.storage.setDemo
import weltaria.pma.io.profile.cache.profileCache
import weltaria.pma.io.profile.storage.selectedAddressId
import weltaria.pma.io.residents.cache.clearResidentsCache
import weltaria.pma.io.votings.cache.clearVotingsCache

fun logout() {
	profileCache.empty()
	clearResidentsCache()
	clearNotifications()
	billsCache.empty()
	publicDocumentsCache.empty()
	privateDocumentsCache.empty()
	clearVotingsCache()
	// Assigning null goes through the accessToken setter, which writes null into accountPrefs.
	accessToken = null
	selectedAddressId = null
	setDemo(false)
}
