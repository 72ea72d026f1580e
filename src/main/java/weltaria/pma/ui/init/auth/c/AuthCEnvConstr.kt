/*
 * Builds an AuthCEnv from the app-level PmaCEnv and a set of navigation lambdas. APIs, resources
 * and closeApp are delegated to PmaCEnv. Each goTo method invokes the lambda of the same name with
 * its arguments unchanged, so the caller can wire every picker screen without writing a subclass.
 */
package weltaria.pma.ui.init.auth.c

import weltaria.pma.model.address.Address
import weltaria.pma.ui.pma.c.PmaCEnv

internal fun AuthCEnv(
    pmaPresentEnv: PmaCEnv,
    goToSelectRegion: (Long?) -> Unit,
    goToSelectDistrict: (Long, Long?) -> Unit,
    goToSelectCity: (Long, Long?) -> Unit,
    goToSelectStreet: (Long, Long?) -> Unit,
    goToSelectHouse: (Long, Long?) -> Unit,
    goToSelectAddressType: (Address.Type) -> Unit,
    goToMainScreen: () -> Unit,
    goToPrivacyPolicy: () -> Unit,
    goToTerms: () -> Unit
) = object : AuthCEnv {
    // These getters query PmaCEnv on every access instead of caching, so each read returns
    // whatever PmaCEnv supplies at that moment.
    override val authApi
        get() = pmaPresentEnv.getAuthApi()
    override val addressesApi
        get() = pmaPresentEnv.getAddressesApi()
    override val profileApi
        get() = pmaPresentEnv.getProfileApi()

    override val pmaResources
        get() = pmaPresentEnv.getResources()

    // Here goToSelectRegion resolves to the captured lambda parameter, not this method, so nothing
    // recurses. The same holds for every goTo below.
    override fun goToSelectRegion(selectedRegionId: Long?) {
        goToSelectRegion.invoke(selectedRegionId)
    }

    override fun goToSelectDistrict(regionId: Long, selectedDistrictId: Long?) {
        goToSelectDistrict.invoke(regionId, selectedDistrictId)
    }

    override fun goToSelectCity(districtId: Long, selectedCityId: Long?) {
        goToSelectCity.invoke(districtId, selectedCityId)
    }

    override fun goToSelectStreet(cityId: Long, selectedStreetId: Long?) {
        goToSelectStreet.invoke(cityId, selectedStreetId)
    }

    override fun goToSelectHouse(streetId: Long, selectedHouseId: Long?) {
        goToSelectHouse.invoke(streetId, selectedHouseId)
    }

    override fun goToSelectAddressType(selectedAddressType: Address.Type) {
        goToSelectAddressType.invoke(selectedAddressType)
    }

    override fun goToMainScreen() {
        goToMainScreen.invoke()
    }

    override fun goToPrivacyPolicy() {
        goToPrivacyPolicy.invoke()
    }

    override fun goToTerms() {
        goToTerms.invoke()
    }

    // closeApp has no lambda parameter and always goes to PmaCEnv.
    override fun closeApp() {
        pmaPresentEnv.closeApp()
    }
}
