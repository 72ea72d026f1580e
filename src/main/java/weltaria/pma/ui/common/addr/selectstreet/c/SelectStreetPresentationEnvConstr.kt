/*
 * Builds the same environment from plain lambdas. Each addressesApi read calls the getter again,
 * so no API instance is kept here.
 */
package weltaria.pma.ui.common.addr.selectstreet.c

import weltaria.pma.io.addresses.AddressesApi
import weltaria.pma.model.address.street.Street

fun SelectStreetPresentationEnv(
    getAddressesApi: () -> AddressesApi,
    goBack: () -> Unit,
    onStreetSelected: (Street) -> Unit
): SelectStreetPresentationEnv = object : SelectStreetPresentationEnv {

    override val addressesApi: AddressesApi
        get() = getAddressesApi()

    override fun goBack() {
        goBack.invoke()
    }

    override fun notifyStreetSelected(street: Street) {
        onStreetSelected(street)
    }

}
