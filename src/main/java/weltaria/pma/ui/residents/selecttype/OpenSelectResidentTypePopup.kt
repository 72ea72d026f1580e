/*
 * Opens the resident-type selection popup in this window, passing the resources, third-party views
 * and selection handler straight to the SelectResidentTypePopup factory; the handler receives the
 * chosen Resident.Type.
 */
package weltaria.pma.ui.residents.selecttype

import ic.gui.window.scope.ext.openPopup
import weltaria.pma.model.residents.Resident
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.window.PmaWindow
import weltaria.pma.ui.res.PmaGuiResources

fun PmaWindow.openSelectResidentTypePopup(
    res: PmaGuiResources,
    thirdPartyViews: PmaThirdPartyViews,
    onResidentTypeSelected: (residentType: Resident.Type) -> Unit
) {
    openPopup(
        popup = SelectResidentTypePopup(
            res = res,
            thirdPartyViews = thirdPartyViews,
            onResidentTypeSelected = onResidentTypeSelected
        )
    )
}
