/*
 * Opens the resident-type popup in this window, using the window's resources and third-party views
 * and passing the callback through.
 */
package weltaria.pma.ui.residents.create.popup

import ic.gui.window.scope.ext.openPopup

import weltaria.pma.model.residents.Resident
import weltaria.pma.ui.common.window.PmaWindow

internal fun PmaWindow.openCreateResidentPopup(onResidentTypeSelected: (Resident.Type) -> Unit) {
	openPopup(
		CreateResidentPopup(
			resources = res,
			thirdPartyViews = thirdPartyViews,
			onResidentTypeSelected = onResidentTypeSelected
		)
	)
}
