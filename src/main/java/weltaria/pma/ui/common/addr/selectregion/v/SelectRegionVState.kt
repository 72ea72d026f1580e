/*
 * The region picker view state holds the current search text and an optional list of selectable
 * items.
 */
package weltaria.pma.ui.common.addr.selectregion.v

import ic.struct.list.List
import weltaria.pma.ui.init.auth.completeprofile.v.SelectItem

data class SelectRegionVState(
    val searchText: String,
    val items: List<SelectItem>?
)
