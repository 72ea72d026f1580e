/*
 * Declares what the profile-completion controller needs from outside: the APIs and resources it
 * reads, plus navigation to authorization, to the main screen and to each address picker. Each
 * picker gets its parent id and the currently selected value, or null when nothing is selected.
 */
package weltaria.pma.ui.init.auth.completeprofile.c

import weltaria.pma.io.addresses.AddressesApi
import weltaria.pma.io.auth.AuthApi
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.model.address.Address
import weltaria.pma.ui.res.PmaResources

interface CompleteProfileCEnv {

	val resources: PmaResources

	val profileApi: ProfileApi

	val addressesApi: AddressesApi

	val authApi: AuthApi


	fun goToAuthorization()

	fun goToSelectRegion(selectedRegionId: Long?)

	fun goToSelectDistrict(regionId: Long, selectedDistrictId: Long?)

	fun goToSelectCity(districtId: Long, selectedCityId: Long?)

	fun goToSelectStreet(cityId: Long, selectedStreetId: Long?)

	fun goToSelectHouse(streetId: Long, selectedHouseId: Long?)

	fun goToSelectAddressType(selectedAddressType: Address.Type)

	fun goToMainScreen()

}
