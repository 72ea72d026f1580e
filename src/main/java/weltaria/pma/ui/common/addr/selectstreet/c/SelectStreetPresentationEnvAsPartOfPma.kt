/*
 * Builds a street picker environment on top of the PMA controller environment. The addresses API
 * is fetched from it on each access, and back and selection are forwarded to the given lambdas.
 */
package weltaria.pma.ui.common.addr.selectstreet.c

import weltaria.pma.io.addresses.AddressesApi
import weltaria.pma.model.address.street.Street
import weltaria.pma.ui.pma.c.PmaCEnv

fun SelectStreetPresentationEnv(
    pmaPresentEnv: PmaCEnv,
    goBack: () -> Unit,
    onStreetSelected: (Street) -> Unit
): SelectStreetPresentationEnv = object : SelectStreetPresentationEnv {

    override val addressesApi: AddressesApi
        get() = pmaPresentEnv.getAddressesApi()

    override fun goBack() {
        goBack.invoke()
    }

    override fun notifyStreetSelected(street: Street) {
        onStreetSelected(street)
    }

}
