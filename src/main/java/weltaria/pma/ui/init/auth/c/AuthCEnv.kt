/*
 * Declares what the auth controllers need from outside: the auth, address and profile APIs,
 * resources and navigation hooks.
 */
package weltaria.pma.ui.init.auth.c

import weltaria.pma.io.addresses.AddressesApi
import weltaria.pma.io.auth.AuthApi
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.model.address.Address
import weltaria.pma.ui.res.PmaResources

interface AuthCEnv {
    val authApi: AuthApi
    val addressesApi: AddressesApi
    val profileApi: ProfileApi

    val pmaResources: PmaResources

    /**
     * Each picker gets the parent id where one applies, plus the current selection, which is null
     * when nothing is chosen.
     */
    fun goToSelectRegion(selectedRegionId: Long?)
    fun goToSelectDistrict(regionId: Long, selectedDistrictId: Long?)
    fun goToSelectCity(districtId: Long, selectedCityId: Long?)
    fun goToSelectStreet(cityId: Long, selectedStreetId: Long?)
    fun goToSelectHouse(streetId: Long, selectedHouseId: Long?)
    fun goToSelectAddressType(selectedAddressType: Address.Type)
    fun goToMainScreen()
    fun goToPrivacyPolicy()
    fun goToTerms()
    fun closeApp()
}
