/*
 * Wraps abstract backend hooks with a shared in-memory cache, so a resident list is fetched once
 * per address and local edits show at once. getResidents reads through residentsCache, drops ids
 * marked deleted and overlays pending house-access values. setHasHouseAccess and deleteResident
 * update local state first, call the hook, and on a throw restore the local state and rethrow.
 * createResident calls the hook first and then empties residentsCache.
 */
package weltaria.pma.io.residents

import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import weltaria.pma.io.residents.cache.cacheDeleteResident
import weltaria.pma.io.residents.cache.cacheUndeleteResident
import weltaria.pma.io.residents.cache.getCachedHasHouseAccess
import weltaria.pma.io.residents.cache.isResidentDeleted
import weltaria.pma.io.residents.cache.residentsCache
import weltaria.pma.io.residents.cache.setCachedHasHouseAccess
import weltaria.pma.model.residents.Resident

abstract class ResidentsApi {
	
	protected abstract fun implGetResidents(addressId: Long): List<Resident>
	
	fun getResidents(addressId: Long): List<Resident> {
		// Calls the backend only when no list is cached for this address.
		val residents = residentsCache.getOr(addressId) {
			implGetResidents(addressId)
		}
		val result: EditableList<Resident> = DefaultEditableList()
		// Hide locally deleted residents and apply pending house access changes
		for (index in 0L until residents.length) {
			var resident = residents.get(index)
			if (isResidentDeleted(resident.id)) continue
			val cachedHasHouseAccess = getCachedHasHouseAccess(resident.id)
			if (cachedHasHouseAccess != null) {
				resident = resident.copy(hasHouseAccess = cachedHasHouseAccess)
			}
			result.add(resident)
		}
		return result
	}
	
	protected abstract fun implCreateResident(
		type: Resident.Type,
		firstName: String,
		lastName: String,
		phoneNumber: String
	)
	
	fun createResident(
		type: Resident.Type,
		firstName: String,
		lastName: String,
		phoneNumber: String,
	) {
		implCreateResident(type, firstName, lastName, phoneNumber)
		// Emptying every cached list makes the next getResidents refetch and include the new
		// resident.
		residentsCache.empty()
	}
	
	abstract fun editResident(
		residentId: Long,
		type: Resident.Type,
		firstName: String,
		lastName: String,
		phoneNumber: String,
	)
	
	fun setHasHouseAccess(residentId: Long, hasHouseAccess: Boolean) {
		// Keeping the prior override, possibly null, lets a failed call restore exactly the
		// earlier state.
		val previousValue = getCachedHasHouseAccess(residentId)
		setCachedHasHouseAccess(residentId, hasHouseAccess)
		try {
			implSetHasHouseAccess(residentId, hasHouseAccess)
		} catch (t: Throwable) {
			setCachedHasHouseAccess(residentId, previousValue)
			throw t
		}
	}
	
	protected abstract fun implSetHasHouseAccess(residentId: Long, hasHouseAccess: Boolean)
	
	protected abstract fun implDeleteResident(residentId: Long)
	
	fun deleteResident(residentId: Long) {
		cacheDeleteResident(residentId)
		try {
			implDeleteResident(residentId)
		} catch (t: Throwable) {
			cacheUndeleteResident(residentId)
			throw t
		}
	}
	
	abstract fun sendInviteAgain(residentId: Long)
}
