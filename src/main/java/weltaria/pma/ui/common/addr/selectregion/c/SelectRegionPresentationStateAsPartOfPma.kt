/*
 * Builds a SelectRegionPresentationEnv that takes the addresses API from a PmaCEnv on each access
 * and forwards navigation and selection to lambdas.
 */
package weltaria.pma.ui.common.addr.selectregion.c

import weltaria.pma.io.addresses.AddressesApi
import weltaria.pma.model.address.region.Region
import weltaria.pma.ui.pma.c.PmaCEnv

fun SelectRegionPresentationEnv(
    pmaPresentEnv: PmaCEnv,
    goBack: () -> Unit,
    onRegionSelected: (Region) -> Unit
) : SelectRegionPresentationEnv {
    return object : SelectRegionPresentationEnv {

        override val addressesApi: AddressesApi get() = pmaPresentEnv.getAddressesApi()

        /**
         * invoke() reaches the parameter, not this method.
         */
        override fun goBack() { goBack.invoke() }

        override fun notifyRegionSelected(region: Region) { onRegionSelected(region) }

    }
}
