/*
 * Adapts three lambdas into a SelectRegionPresentationEnv; addressesApi is fetched anew on each
 * access.
 */
package weltaria.pma.ui.common.addr.selectregion.c

import weltaria.pma.io.addresses.AddressesApi
import weltaria.pma.model.address.region.Region

fun SelectRegionPresentationEnv(
    getAddressesApi: () -> AddressesApi,
    goBack: () -> Unit,
    onRegionSelected: (Region) -> Unit
): SelectRegionPresentationEnv {
    return object : SelectRegionPresentationEnv {
        override fun notifyRegionSelected(region: Region) = onRegionSelected(region)
        override val addressesApi get() = getAddressesApi()
        /**
         * invoke() targets the parameter; a plain goBack() would recurse into this override.
         */
        override fun goBack() = goBack.invoke()
    }
}
