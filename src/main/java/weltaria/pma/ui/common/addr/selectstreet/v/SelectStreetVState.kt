/*
 * View state for street selection; items is nullable, so a state can carry search text without a
 * list.
 */
package weltaria.pma.ui.common.addr.selectstreet.v

import ic.struct.list.List
import weltaria.pma.ui.init.auth.completeprofile.v.SelectItem

data class SelectStreetVState(
	val searchText: String,
	val items: List<SelectItem>?
)
