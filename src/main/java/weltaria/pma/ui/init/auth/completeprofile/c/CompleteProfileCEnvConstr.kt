/*
 * Builds the controller's environment by forwarding every member to an AuthCEnv except
 * goToAuthorization, which calls the supplied callback. The properties are getters, so each read
 * fetches the value from authCEnv at that moment instead of capturing it once when the object is
 * built.
 */
package weltaria.pma.ui.init.auth.completeprofile.c

import weltaria.pma.io.addresses.AddressesApi
import weltaria.pma.io.auth.AuthApi
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.model.address.Address
import weltaria.pma.ui.init.auth.c.AuthCEnv
import weltaria.pma.ui.res.PmaResources

fun CompleteProfileCEnv(
	authCEnv: AuthCEnv,
	closeAllAndGoToAuthorization: () -> Unit
): CompleteProfileCEnv =
	object : CompleteProfileCEnv {

		override val authApi: AuthApi get() = authCEnv.authApi

		override val addressesApi: AddressesApi get() = authCEnv.addressesApi

		override val profileApi: ProfileApi get() = authCEnv.profileApi

		// The name differs here: this property maps to authCEnv's pmaResources.
		override val resources: PmaResources get() = authCEnv.pmaResources

		// Does not touch authCEnv; the caller's callback decides how everything is closed before
		// returning to authorization.
		override fun goToAuthorization() =
			closeAllAndGoToAuthorization()

		// Every picker call passes its arguments through unchanged and in the same order.
		override fun goToSelectRegion(selectedRegionId: Long?) =
			authCEnv.goToSelectRegion(selectedRegionId)

		override fun goToSelectDistrict(regionId: Long, selectedDistrictId: Long?) =
			authCEnv.goToSelectDistrict(regionId, selectedDistrictId)

		override fun goToSelectCity(districtId: Long, selectedCityId: Long?) =
			authCEnv.goToSelectCity(districtId, selectedCityId)

		override fun goToSelectStreet(cityId: Long, selectedStreetId: Long?) =
			authCEnv.goToSelectStreet(cityId, selectedStreetId)

		override fun goToSelectHouse(streetId: Long, selectedHouseId: Long?) =
			authCEnv.goToSelectHouse(streetId, selectedHouseId)

		override fun goToSelectAddressType(selectedAddressType: Address.Type) =
			authCEnv.goToSelectAddressType(selectedAddressType)

		override fun goToMainScreen() =
			authCEnv.goToMainScreen()
	}
