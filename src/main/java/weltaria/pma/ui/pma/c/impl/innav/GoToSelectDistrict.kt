/*
 * Switches PmaC to a district selection state for the given region, passing the current state
 * along and starting with empty search text.
 */
package weltaria.pma.ui.pma.c.impl.innav

import weltaria.pma.ui.common.addr.selectdistrict.c.SelectDistrictCState
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState

/**
 * selectedDistrictId may be null when nothing is preselected.
 */
internal fun PmaC.goToSelectDistrict(regionId: Long, selectedDistrictId: Long?) {
	setState(
		PmaCState.SelectDistrict(
			selectDistrictCState = SelectDistrictCState(
				regionId = regionId,
				selectedDistrictId = selectedDistrictId,
				searchText = ""
			),
			state
		),
		Unit
	)
}
