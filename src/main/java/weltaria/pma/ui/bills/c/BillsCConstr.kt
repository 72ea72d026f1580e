/*
 * Builds a BillsC from lambdas, so callers supply the API, feature flags and navigation without
 * writing a subclass. billsApi and features call their supplier on every access rather than
 * caching the result.
 */
package weltaria.pma.ui.bills.c

import weltaria.pma.features.PmaFeatures
import weltaria.pma.io.bills.BillsApi
import weltaria.pma.model.bills.Bill
import weltaria.pma.model.profile.Profile

fun BillsC(
    getBillsApi: () -> BillsApi,
    getFeatures: () -> PmaFeatures,
    goBack: () -> Unit,
    goToAuth: () -> Unit,
    goToBill: (
        profile: Profile,
        bill: Bill
    ) -> Unit
): BillsC = object : BillsC() {

    override val billsApi: BillsApi get() = getBillsApi()

    override val features: PmaFeatures get() = getFeatures()


    override fun goBack() = goBack.invoke()

    override fun goToAuth() = goToAuth.invoke()

    override fun goToBill(
        profile: Profile,
        bill: Bill
    ) = goToBill.invoke(profile, bill)
}
