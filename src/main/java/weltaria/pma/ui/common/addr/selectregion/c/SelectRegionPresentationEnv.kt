/*
 * Services the region controller needs: addresses API, back navigation and selection callback.
 */
package weltaria.pma.ui.common.addr.selectregion.c

import weltaria.pma.io.addresses.AddressesApi
import weltaria.pma.model.address.region.Region

interface SelectRegionPresentationEnv {
    val addressesApi: AddressesApi
    fun goBack()
    fun notifyRegionSelected(region: Region)
}
