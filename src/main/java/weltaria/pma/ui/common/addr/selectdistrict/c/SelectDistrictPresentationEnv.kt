/*
 * Supplies the district picker's addresses API, back navigation and district-selection callback.
 */
package weltaria.pma.ui.common.addr.selectdistrict.c

import weltaria.pma.io.addresses.AddressesApi
import weltaria.pma.model.address.district.District

interface SelectDistrictPresentationEnv {
	val addressesApi: AddressesApi
	fun goBack()
	fun notifyDistrictSelected(district: District)
}
