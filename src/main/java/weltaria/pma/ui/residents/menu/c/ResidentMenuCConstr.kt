/*
 * Builds a ResidentMenuC whose API access and navigation actions are all forwarded to lambdas
 * supplied by the caller, so the controller holds no such behaviour itself.
 */
package weltaria.pma.ui.residents.menu.c

import weltaria.pma.io.residents.ResidentsApi
import weltaria.pma.model.residents.Resident

fun ResidentMenuC(
	getResidentsApi: () -> ResidentsApi,
	goBack: () -> Unit,
	goBackAndDeleteResident: (residentId: Long) -> Unit,
	goToAuth: () -> Unit,
	goToSelectResidentType: (Resident) -> Unit,
): ResidentMenuC {
	
	return object : ResidentMenuC() {
		
		/**
		 * The getter runs the supplier again on each read rather than caching its result.
		 */
		override val residentsApi get() = getResidentsApi.invoke()
		override fun goBack() { goBack.invoke() }
		override fun goBackAndDeleteResident(residentId: Long) { goBackAndDeleteResident.invoke(residentId) }
		override fun goToAuth() { goToAuth.invoke() }
		override fun goToSelectResidentType(resident: Resident) { goToSelectResidentType.invoke(resident) }
		
	}

}
