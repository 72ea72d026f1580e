package weltaria.pma.ui.pma.c.impl.innav

import weltaria.pma.ui.common.addr.selectstreet.c.SelectStreetCState
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState

/**
 * Filter text always starts empty; the current state is nested inside.
 */
internal fun PmaC.goToSelectStreet(cityId: Long, selectedStreetId: Long?) {
	setState(
		PmaCState.SelectStreet(
			cState = SelectStreetCState(
				cityId = cityId,
				selectedStreetId = selectedStreetId,
				filterText = ""
			),
			state
		),
		Unit
	)
}
