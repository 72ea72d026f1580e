/*
 * Builds a SelectDistrictPresentationEnv from three lambdas. addressesApi invokes getAddressesApi
 * on every read, while goBack and notifyDistrictSelected forward to their callbacks.
 */
package weltaria.pma.ui.common.addr.selectdistrict.c

import weltaria.pma.io.addresses.AddressesApi
import weltaria.pma.model.address.district.District

internal fun SelectDistrictPresentationEnv(
	getAddressesApi: () -> AddressesApi,
	goBack: () -> Unit,
	onDistrictSelected: (District) -> Unit,
) = object : SelectDistrictPresentationEnv {
	override val addressesApi get() = getAddressesApi()
	override fun goBack() { goBack.invoke() }
	override fun notifyDistrictSelected(district: District) { onDistrictSelected(district) }
}
