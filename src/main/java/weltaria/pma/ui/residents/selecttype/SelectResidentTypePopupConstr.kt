/*
 * Builds a concrete SelectResidentTypePopup from plain arguments as an anonymous subclass that
 * fills in the abstract resources and third-party views and implements the selection hook with the
 * given lambda, so callers need not subclass the popup themselves.
 */
package weltaria.pma.ui.residents.selecttype

import weltaria.pma.model.residents.Resident
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.res.PmaGuiResources

fun SelectResidentTypePopup(
    res: PmaGuiResources,
    thirdPartyViews: PmaThirdPartyViews,
    onResidentTypeSelected: (residentType: Resident.Type) -> Unit
): SelectResidentTypePopup {
    return object: SelectResidentTypePopup() {
        override val resources = res
        override val thirdPartyViews = thirdPartyViews
        override fun onResidentTypeSelected(residentType: Resident.Type) {
            onResidentTypeSelected(residentType)
        }
    }
}
