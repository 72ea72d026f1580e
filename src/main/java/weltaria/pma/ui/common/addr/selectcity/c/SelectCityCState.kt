/*
 * Controller snapshot; assigning one to SelectCityC.state restarts the city search.
 */
package weltaria.pma.ui.common.addr.selectcity.c

data class SelectCityCState(
	val districtId: Long,
	val selectedCityId: Long?,
	val searchText: String
) {
	
	companion object
	
}
