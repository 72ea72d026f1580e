/*
 * Wires the complete-profile child of AuthC to the auth screen's environment and returns that
 * child. The child gets APIs, resources and address-picker navigation forwarded from AuthC's
 * environment. Leaving back to authorization is routed into AuthC's own phone-number step instead.
 */
package weltaria.pma.ui.init.auth.c.impl

import weltaria.pma.io.addresses.AddressesApi
import weltaria.pma.io.auth.AuthApi
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.model.address.Address
import weltaria.pma.ui.init.auth.c.AuthC
import weltaria.pma.ui.init.auth.completeprofile.c.CompleteProfileC
import weltaria.pma.ui.init.auth.completeprofile.c.CompleteProfileCEnv
import weltaria.pma.ui.res.PmaResources

internal fun AuthC.getOpenedCompleteProfileC(): CompleteProfileC {
    // Captured in a local so the members of the anonymous environment below forward to AuthC's
    // environment.
    val authCEnv = environment
    completeProfileC.openIfNeeded(
        environment =
        object : CompleteProfileCEnv {
            // These are getters, not stored values, so each read reaches AuthC's environment at
            // that moment.
            override val authApi: AuthApi get() = authCEnv.authApi
            override val addressesApi: AddressesApi get() = authCEnv.addressesApi
            override val profileApi: ProfileApi get() = authCEnv.profileApi

            override val resources: PmaResources get() = authCEnv.pmaResources

            override fun goToSelectRegion(selectedRegionId: Long?) = authCEnv.goToSelectRegion(
                selectedRegionId = selectedRegionId
            )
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

            override fun goToMainScreen() = authCEnv.goToMainScreen()

            // Unlike the other members, this is not forwarded to the environment. It calls AuthC's
            // goToEnterPhoneNumber, which switches the flow back to phone entry.
            override fun goToAuthorization() = goToEnterPhoneNumber()
        },
        subject =
        completeProfileAppearance
    )
    // Returns the same completeProfileC that was given the environment above.
    return completeProfileC
}
