/*
 * Switches PmaC to a house selection state for the given street, passing the current state along;
 * search text starts empty.
 */
package weltaria.pma.ui.pma.c.impl.innav

import weltaria.pma.ui.common.addr.selecthouse.c.SelectHouseCState
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState

/**
 * selectedHouseId may be null.
 */
internal fun PmaC.goToSelectHouse(streetId: Long, selectedHouseId: Long?) {
	setState(
		PmaCState.SelectHouse(
			selectHouseCState = SelectHouseCState(
				streetId = streetId,
				selectedHouseId = selectedHouseId,
				searchText = ""
			),
			state
		),
		Unit
	)
}
