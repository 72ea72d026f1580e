/*
 * Cancels each of the three task fields that is set and resets all three to null.
 */
package weltaria.pma.ui.init.auth.completeprofile.c.impl

import weltaria.pma.ui.init.auth.completeprofile.c.CompleteProfileC

fun CompleteProfileC.cancelAllTasks() {
	getRegionDistrictAndCityTask?.cancel()
	getRegionDistrictAndCityTask = null
	getStreetAndHouseTask?.cancel()
	getStreetAndHouseTask = null
	saveProfileTask?.cancel()
	saveProfileTask = null
}
