/*
 * Builds the residents-list child controller, which forwards back, auth and resident-menu
 * navigation to PmaC and asks the environment to show the create-resident popup.
 */
package weltaria.pma.ui.pma.c.impl.childc

import weltaria.pma.io.residents.ResidentsApi
import weltaria.pma.model.residents.Resident
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.impl.innav.goBack
import weltaria.pma.ui.pma.c.impl.innav.goToAuth
import weltaria.pma.ui.pma.c.impl.innav.goToResidentMenu
import weltaria.pma.ui.residents.c.ResidentsC

internal fun PmaC.initResidentsC(): ResidentsC {
    return object : ResidentsC() {

        /**
         * Custom getter: the API is looked up from the environment on every access.
         */
        override val residentsApi: ResidentsApi get() = environment.getResidentsApi()

        override fun goBack() =
            this@initResidentsC.goBack()

        override fun goToAuth() =
            this@initResidentsC.goToAuth()

        /**
         * Opens a popup through the environment instead of calling one of PmaC's navigation
         * functions.
         */
        override fun goToCreateResidentInfo() {
            environment.openCreateResidentPopup()
        }

        /**
         * Calling it on PmaC selects the top-level goToResidentMenu, which receives the chosen resident.
         */
        override fun goToResidentMenu(resident: Resident) = this@initResidentsC.goToResidentMenu(
            resident = resident
        )
    }
}
