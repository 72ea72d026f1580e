/*
 * Converts CompleteProfileCState to an Android Bundle and back, storing each field under a key of
 * its own name and the address type and page as their name strings. Both functions must use the
 * same keys, because a value written under one key and read under another comes back null or
 * fails. Each first logs its call at debug level while holding the logger's mutex.
 */
package weltaria.pma.ui.init.auth.completeprofile.c.ext

import android.os.Bundle

import ic.android.util.bundle.Bundle
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

import weltaria.pma.model.address.Address
import weltaria.pma.model.address.ext.byNameId
import weltaria.pma.model.address.ext.nameId
import weltaria.pma.ui.init.auth.completeprofile.c.CompleteProfileCState
import weltaria.pma.ui.init.auth.completeprofile.c.CompleteProfileCState.Page

fun CompleteProfileCState.toBundle(): Bundle {
	val logger = globalLogger
	// The message string is built only inside this check, so nothing is formatted when debug
	// logging is off.
	if (logger.isLogLevelEnabled(LogLevel.Debug)) {
		val message = "toBundle $this"
		// Casting to Mutable throws ClassCastException for a logger that does not implement it.
		val mutex = (logger as Mutable).mutex
		mutex.seize()
		// Releasing in finally keeps the mutex from staying held if implementLog throws.
		try {
			logger.implementLog(LogLevel.Debug, "CompleteProfileCState", message)
		} finally {
			mutex.release()
		}
	}
	return Bundle(
		"firstName" to firstName,
		"lastName" to lastName,
		"patronymic" to patronymic,
		"email" to email,
		"addressType" to addressType.nameId,
		"regionId" to regionId,
		"districtId" to districtId,
		"cityId" to cityId,
		"streetId" to streetId,
		"houseId" to houseId,
		"entranceName" to entranceName,
		"floorName" to floorName,
		"apartmentName" to apartmentName,
		"page" to page.nameId,
	)
}

fun CompleteProfileCState.Companion.fromBundle(bundle: Bundle): CompleteProfileCState {
	val logger = globalLogger
	if (logger.isLogLevelEnabled(LogLevel.Debug)) {
		val message = "fromBundle $bundle"
		val mutex = (logger as Mutable).mutex
		mutex.seize()
		try {
			logger.implementLog(LogLevel.Debug, "CompleteProfileCState", message)
		} finally {
			mutex.release()
		}
	}
	// Ids are read only when their key is present, since getLong gives 0 for a missing key; a
	// missing addressType or page throws.
	return CompleteProfileCState(
		firstName      = bundle.getString("firstName"),
		lastName       = bundle.getString("lastName"),
		patronymic     = bundle.getString("patronymic"),
		email          = bundle.getString("email"),
		addressType    = bundle.getString("addressType")!!.let { Address.Type.byNameId(it) },
		regionId       = if (bundle.containsKey("regionId")) bundle.getLong("regionId") else null,
		districtId     = if (bundle.containsKey("districtId")) bundle.getLong("districtId") else null,
		cityId         = if (bundle.containsKey("cityId")) bundle.getLong("cityId") else null,
		streetId       = if (bundle.containsKey("streetId")) bundle.getLong("streetId") else null,
		houseId        = if (bundle.containsKey("houseId")) bundle.getLong("houseId") else null,
		entranceName   = bundle.getString("entranceName"),
		floorName      = bundle.getString("floorName"),
		apartmentName  = bundle.getString("apartmentName"),
		page = bundle.getString("page")!!.let { Page.byNameId(it) },
	)
}
