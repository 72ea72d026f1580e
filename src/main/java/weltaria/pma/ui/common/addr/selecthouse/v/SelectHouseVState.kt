/*
 * View state for the house list: search text plus optional items.
 */
package weltaria.pma.ui.common.addr.selecthouse.v

import ic.struct.list.List
import weltaria.pma.ui.init.auth.completeprofile.v.SelectItem

data class SelectHouseVState(val searchText: String, val items: List<SelectItem>?)
