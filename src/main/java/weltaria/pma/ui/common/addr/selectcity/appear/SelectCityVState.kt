/*
 * Search text and city rows; items is null until search results arrive.
 */
package weltaria.pma.ui.common.addr.selectcity.appear

import ic.struct.list.List

import weltaria.pma.ui.init.auth.completeprofile.v.SelectItem

data class SelectCityVState(
	val searchText: String,
	val items: List<SelectItem>?
)
