/*
 * Builds a SelectCityC from lambdas. addressesApi calls getAddressesApi on every read, so each
 * search start fetches the API anew.
 */
package weltaria.pma.ui.common.addr.selectcity.c

import weltaria.pma.io.addresses.AddressesApi
import weltaria.pma.model.address.city.City

fun SelectCityC(
	getAddressesApi: () -> AddressesApi,
	goBack: () -> Unit,
	onCitySelected: (city: City) -> Unit
) = object : SelectCityC() {
	
	override val addressesApi: AddressesApi get() = getAddressesApi()
	
	override fun onCitySelected(city: City) { onCitySelected(city) }
	
	override fun goBack() { goBack() }
	
}
