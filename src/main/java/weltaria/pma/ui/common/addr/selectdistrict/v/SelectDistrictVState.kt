/*
 * View state for the district picker: the current search text and a nullable list of selectable
 * items.
 */
package weltaria.pma.ui.common.addr.selectdistrict.v

import ic.struct.list.List
import weltaria.pma.ui.init.auth.completeprofile.v.SelectItem

data class SelectDistrictVState(
    val searchText: String,
    val items: List<SelectItem>?
)
