package weltaria.pma.ui.pma.c.impl.childc

import weltaria.pma.features.PmaFeatures
import weltaria.pma.io.bills.BillsApi
import weltaria.pma.model.bills.Bill
import weltaria.pma.model.profile.Profile
import weltaria.pma.ui.bills.c.BillsC
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.impl.innav.goBack
import weltaria.pma.ui.pma.c.impl.innav.goToAuth
import weltaria.pma.ui.pma.c.impl.innav.goToBill

internal fun PmaC.initBillsC(): BillsC {
    return object : BillsC() {

        /**
         * Getters read environment on every access, so the child never holds its own copy of these
         * values.
         */
        override val billsApi: BillsApi get() = environment.billsApi
        override val features: PmaFeatures get() = environment.features

        override fun goBack() =
            this@initBillsC.goBack()

        override fun goToAuth() =
            this@initBillsC.goToAuth()

        /**
         * Passing c makes this resolve to the top-level goToBill, not to this override.
         */
        override fun goToBill(profile: Profile, bill: Bill) =
            goToBill(c = this@initBillsC, profile = profile, bill = bill)
    }
}
