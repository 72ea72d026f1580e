/*
 * Switches PmaC to a city selection state for the given district, passing the current state along;
 * search text starts empty.
 */
package weltaria.pma.ui.pma.c.impl.innav

import weltaria.pma.ui.common.addr.selectcity.c.SelectCityCState
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState

/**
 * selectedCityId may be null when no city has been chosen yet.
 */
internal fun PmaC.goToSelectCity(districtId: Long, selectedCityId: Long?) {
	setState(
		PmaCState.SelectCity(
			selectCityCState = SelectCityCState(
				districtId = districtId,
				selectedCityId = selectedCityId,
				searchText = ""
			),
			state
		),
		Unit
	)
}
