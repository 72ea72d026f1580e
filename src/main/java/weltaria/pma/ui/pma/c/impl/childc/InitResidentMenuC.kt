package weltaria.pma.ui.pma.c.impl.childc

import weltaria.pma.io.residents.ResidentsApi
import weltaria.pma.model.residents.Resident
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.impl.innav.goBack
import weltaria.pma.ui.pma.c.impl.innav.goBackAndDeleteResident
import weltaria.pma.ui.pma.c.impl.innav.goToAuth
import weltaria.pma.ui.residents.menu.c.ResidentMenuC

internal fun PmaC.initResidentMenuC(): ResidentMenuC {
    return object : ResidentMenuC() {

        /**
         * Read from environment on every access.
         */
        override val residentsApi: ResidentsApi get() = environment.getResidentsApi()

        override fun goBack() =
            this@initResidentMenuC.goBack()

        /**
         * Calling it on PmaC selects the top-level goBackAndDeleteResident with the id to remove; without
         * it, the call would recurse into this override.
         */
        override fun goBackAndDeleteResident(residentId: Long) =
            this@initResidentMenuC.goBackAndDeleteResident(
                residentId = residentId
            )

        override fun goToAuth() =
            this@initResidentMenuC.goToAuth()

        override fun goToSelectResidentType(resident: Resident) {
            // Intentionally does nothing.
        }
    }
}
