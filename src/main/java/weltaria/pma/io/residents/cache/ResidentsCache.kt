/*
 * Holds process-wide resident state used by ResidentsApi: cached resident lists per address, ids
 * hidden after a pending delete, and per-resident house-access overrides. The id set and the
 * override map each have their own Mutex, and each accessor seizes it and releases it in finally,
 * so an exception cannot leave it held. clearResidentsCache resets all three stores, taking the
 * locks one after another.
 */
package weltaria.pma.io.residents.cache

import ic.parallel.mutex.Mutex
import ic.struct.list.List
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.util.cache.RamCache
import weltaria.pma.model.residents.Resident

/**
 * Keyed by address id; holds unfiltered backend lists, which getResidents filters on every read.
 */
val residentsCache = RamCache<Long, List<Resident>>()

private val deletedResidentsMutex = Mutex()
private val deletedResidentsIds: EditableSet<Long> = DefaultEditableSet()

fun cacheDeleteResident(residentId: Long) {
	deletedResidentsMutex.seize()
	try {
		deletedResidentsIds.addIfNotExists(residentId)
	} finally {
		deletedResidentsMutex.release()
	}
}

fun cacheUndeleteResident(residentId: Long) {
	deletedResidentsMutex.seize()
	try {
		deletedResidentsIds.removeIfExists(residentId)
	} finally {
		deletedResidentsMutex.release()
	}
}

fun isResidentDeleted(residentId: Long): Boolean {
	deletedResidentsMutex.seize()
	try {
		return deletedResidentsIds.contains(residentId)
	} finally {
		deletedResidentsMutex.release()
	}
}

private val cachedHasHouseAccessMutex: Mutex = Mutex()
/**
 * getResidents treats a null result, stored or absent, as no override, so a rollback to null shows
 * the backend value again.
 */
private val cachedHasHouseAccessByResidentId: EditableMap<Long, Boolean?> = DefaultEditableMap()

fun getCachedHasHouseAccess(residentId: Long): Boolean? {
	cachedHasHouseAccessMutex.seize()
	try {
		return cachedHasHouseAccessByResidentId.get(residentId)
	} finally {
		cachedHasHouseAccessMutex.release()
	}
}

fun setCachedHasHouseAccess(residentId: Long, hasHouseAccess: Boolean?) {
	cachedHasHouseAccessMutex.seize()
	try {
		cachedHasHouseAccessByResidentId.set(residentId, hasHouseAccess)
	} finally {
		cachedHasHouseAccessMutex.release()
	}
}

fun clearResidentsCache() {
	residentsCache.empty()
	deletedResidentsMutex.seize()
	try {
		deletedResidentsIds.empty()
	} finally {
		deletedResidentsMutex.release()
	}
	cachedHasHouseAccessMutex.seize()
	try {
		cachedHasHouseAccessByResidentId.empty()
	} finally {
		cachedHasHouseAccessMutex.release()
	}
}
