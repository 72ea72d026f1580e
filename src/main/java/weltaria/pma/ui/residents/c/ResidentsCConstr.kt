/*
 * Builds a ResidentsC from lambdas, so a caller can wire navigation and the API without declaring
 * a named subclass.
 */
package weltaria.pma.ui.residents.c

import weltaria.pma.io.residents.ResidentsApi
import weltaria.pma.model.residents.Resident

fun ResidentsC(
    getResidentsApi: () -> ResidentsApi,
    goBack: () -> Unit,
    goToAuth: () -> Unit,
    goToCreateResidentInfo: () -> Unit,
    goToResidentMenu: (Resident) -> Unit
): ResidentsC = object : ResidentsC() {

    // This is a getter, so getResidentsApi runs on every access instead of the result being stored
    // once.
    override val residentsApi: ResidentsApi get() = getResidentsApi()
    override fun goBack() = goBack.invoke()
    override fun goToAuth() = goToAuth.invoke()
    override fun goToCreateResidentInfo() = goToCreateResidentInfo.invoke()
    override fun goToResidentMenu(resident: Resident) = goToResidentMenu.invoke(resident)

}
