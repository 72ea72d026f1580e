/*
 * Switches PmaC to a region selection state with an optional preselected region, empty search text
 * and the current state passed along.
 */
package weltaria.pma.ui.pma.c.impl.innav

import weltaria.pma.ui.common.addr.selectregion.c.SelectRegionCState
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState

internal fun PmaC.goToSelectRegion(selectedRegionId: Long?) {
	setState(
		PmaCState.SelectRegion(
			selectRegionCState = SelectRegionCState(
				selectedRegionId = selectedRegionId,
				searchText = ""
			),
			state
		),
		Unit
	)
}
