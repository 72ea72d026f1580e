/*
 * Builds the bills-list child controller for PmaC: its API and feature flags come from PmaC's
 * environment, and its navigation requests are forwarded to PmaC's own navigation functions.
 */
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
         * Both are custom getters, so each access reads the environment again instead of keeping
         * what it held when this child was built.
         */
        override val billsApi: BillsApi get() = environment.getBillsApi()
        override val features: PmaFeatures get() = environment.getFeatures()

        override fun goBack() =
            this@initBillsC.goBack()

        override fun goToAuth() =
            this@initBillsC.goToAuth()

        /**
         * Calling it on PmaC makes this resolve to the top-level goToBill, not to this override.
         */
        override fun goToBill(profile: Profile, bill: Bill) =
            this@initBillsC.goToBill(profile = profile, bill = bill)
    }
}
