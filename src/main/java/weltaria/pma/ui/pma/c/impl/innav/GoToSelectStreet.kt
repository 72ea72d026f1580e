/*
 * Switches PmaC to a street selection state for the given city, passing the current state along;
 * search text starts empty.
 */
package weltaria.pma.ui.pma.c.impl.innav

import weltaria.pma.ui.common.addr.selectstreet.c.SelectStreetCState
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState

/**
 * selectedStreetId may be null when none is preselected.
 */
internal fun PmaC.goToSelectStreet(cityId: Long, selectedStreetId: Long?) {
	setState(
		PmaCState.SelectStreet(
			selectStreetCState = SelectStreetCState(
				cityId = cityId,
				selectedStreetId = selectedStreetId,
				searchText = ""
			),
			state
		),
		Unit
	)
}
