/*
 * Drives a three-page profile form (personal info, city, address) by keeping an immutable state
 * and replacing it through copy calls inside setState. On each state change the view state for the
 * current page is generated again. View callbacks either edit text fields or open address pickers.
 * Picker results come back through the notify...Selected methods, which reset every address level
 * below the one chosen. Back moves from address to city to personal info, and on the first page it
 * logs out.
 */
package weltaria.pma.ui.init.auth.completeprofile.c

import ic.design.control.BaseSetStateControllerWithEnv
import ic.design.task.Task
import weltaria.pma.io.auth.logout.logout
import weltaria.pma.model.address.Address
import weltaria.pma.ui.init.auth.completeprofile.c.impl.generateAddressVState
import weltaria.pma.ui.init.auth.completeprofile.c.impl.generateCityVState
import weltaria.pma.ui.init.auth.completeprofile.c.impl.generatePersonalInfoVState
import weltaria.pma.ui.init.auth.completeprofile.c.impl.onClickNext
import weltaria.pma.ui.init.auth.completeprofile.v.CompleteProfileV
import weltaria.pma.ui.init.auth.completeprofile.v.CompleteProfileVCallback

class CompleteProfileC : BaseSetStateControllerWithEnv<CompleteProfileV, CompleteProfileCState, CompleteProfileCEnv>(),
	CompleteProfileVCallback
{
	
	
	override fun onSetState(state: CompleteProfileCState) {
		cancelTasks()
		// Page order is PersonalInfo, City, Address, the same order that notifyClickBack walks
		// backwards.
		when (state.page) {
			CompleteProfileCState.Page.PersonalInfo -> generatePersonalInfoVState()
			CompleteProfileCState.Page.City -> generateCityVState()
			CompleteProfileCState.Page.Address -> generateAddressVState()
		}
	}
	
	
	// CompleteProfileVCallback
	
	
	override fun notifyClickNext() {
		onClickNext()
	}
	
	
	override fun notifyFirstNameTextChanged(text: String) {
		setState {
			val firstName =
				if (text.isNotEmpty()) {
					// Only the first character is upper-cased and the rest is kept as typed, so
					// "ivan" becomes "Ivan" and "iVAN" becomes "IVAN". Empty input skips this
					// branch because text[0] would throw.
					text[0].uppercaseChar() + text.substring(1, text.length)
				} else {
					text
				}
			state.copy(
				firstName = firstName,
			)
		}
	}
	
	override fun notifyLastNameTextChanged(text: String) {
		setState {
			val lastName =
				if (text.isNotEmpty()) {
					// Same first-letter capitalisation as the first name.
					text[0].uppercaseChar() + text.substring(1, text.length)
				} else {
					text
				}
			state.copy(
				lastName = lastName,
			)
		}
	}
	
	override fun notifyPatronymicTextChanged(text: String) {
		setState {
			val patronymic =
				if (text.isNotEmpty()) {
					// Same first-letter capitalisation as the first name.
					text[0].uppercaseChar() + text.substring(1, text.length)
				} else {
					text
				}
			state.copy(
				patronymic = patronymic,
			)
		}
	}
	
	// Email is stored exactly as typed, with no case change or filtering.
	override fun notifyEmailTextChanged(text: String) = setState {
		state.copy(
			email = text,
		)
	}
	
	
	override fun notifyClickBack() {
		when (state.page) {
			CompleteProfileCState.Page.PersonalInfo -> {
				// On the first page, back leaves the flow: the session is logged out before
				// navigating to authorization.
				logout()
				environment.goToAuthorization()
			}
			
			CompleteProfileCState.Page.City -> setState { state.copy(page = CompleteProfileCState.Page.PersonalInfo) }
			CompleteProfileCState.Page.Address -> setState { state.copy(page = CompleteProfileCState.Page.City) }
		}
	}
	
	
	override fun notifyClickRegion() {
		// Reads state once into a local and passes the current region id, which is null when no
		// region is chosen yet.
		val state = state
		environment.goToSelectRegion(state.regionId)
	}
	
	override fun notifyClickDistrict() {
		// Does nothing until a region is chosen. In the same way, city needs a district, street
		// needs a city and house needs a street, so pickers can only be opened top-down.
		state.regionId
			?.let { regionId ->
				environment.goToSelectDistrict(
					regionId = regionId,
					selectedDistrictId = state.districtId,
				)
			}
	}
	
	override fun notifyClickCity() {
		state.districtId
			?.let { districtId ->
				environment.goToSelectCity(
					districtId = districtId,
					selectedCityId = state.cityId,
				)
			}
	}
	
	override fun notifyClickStreet() {
		state.cityId
			?.let { cityId ->
				environment.goToSelectStreet(
					cityId = cityId,
					selectedStreetId = state.streetId,
				)
			}
	}
	
	override fun notifyClickHouse() {
		state.streetId
			?.let { streetId ->
				environment.goToSelectHouse(
					streetId = streetId,
					selectedHouseId = state.houseId,
				)
			}
	}

	// Keeps digits only, so "3a" becomes "3" and an all-letter input becomes empty. Floor follows
	// the same rule.
	override fun notifyEntranceTextChanged(text: String) = setState {
		state.copy(
			entranceName = text.filter { it.isDigit() },
		)
	}

	override fun notifyFloorTextChanged(text: String) = setState {
		state.copy(
			floorName = text.filter { it.isDigit() },
		)
	}

	// Apartment is not filtered, so letters stay.
	override fun notifyApartmentTextChanged(text: String) = setState {
		state.copy(
			apartmentName = text,
		)
	}


	override fun notifyClickAddressType() {
		val state = state
		environment.goToSelectAddressType(state.addressType)
	}
	
	
	// Tasks
	
	internal var getRegionDistrictAndCityTask: Task? = null
	// Null while no such work is held. These are internal, so other code in the same module can
	// set and read them.
	internal var getStreetAndHouseTask: Task? = null
	internal var saveProfileTask: Task? = null
	
	
	override fun onClose() {
		// Closing runs the same cancelTasks call that onSetState makes on every state change.
		cancelTasks()
	}
	
	
	// Selection results
	
	
	fun notifyRegionSelected(regionId: Long) = setState {
		
		// One particular region comes with a preset district and city
		fun defaultDistrict(): Long? =
			when (regionId) {
				// Any other region gives no default district.
				742870692L -> 999835867L
				else -> null
			}
		
		// This is keyed on defaultDistrict's result, so a city is preset only when a district is.
		// For every other region both end up null.
		fun defaultCity(): Long? =
			when (defaultDistrict()) {
				999835867L -> 999958651L
				else -> null
			}
		
		// Street and house are always cleared, since they depended on the previous region's chain.
		state.copy(
			regionId = regionId,
			districtId = defaultDistrict(),
			cityId = defaultCity(),
			streetId = null,
			houseId = null,
		)
	}
	
	fun notifyDistrictSelected(districtId: Long) = setState {
		// The previous city, street and house are cleared because they belong to the old district.
		state.copy(
			districtId = districtId,
			cityId = null,
			streetId = null,
			houseId = null,
		)
	}
	
	// Street and house are cleared, while region and district stay.
	fun notifyCitySelected(cityId: Long) = setState {
		state.copy(
			cityId = cityId,
			streetId = null,
			houseId = null,
		)
	}
	
	// Only the house is cleared, because it is the only level below the street.
	fun notifyStreetSelected(streetId: Long) = setState {
		state.copy(
			streetId = streetId,
			houseId = null,
		)
	}
	
	// House is the last level of the chain, so nothing below it needs clearing.
	fun notifyHouseSelected(houseId: Long) = setState {
		state.copy(
			houseId = houseId,
		)
	}
	
	// Address type is not part of the region-to-house chain, so choosing it clears nothing.
	fun notifyAddressTypeSelected(addressType: Address.Type) = setState {
		state.copy(
			addressType = addressType
		)
	}
	
	
}
