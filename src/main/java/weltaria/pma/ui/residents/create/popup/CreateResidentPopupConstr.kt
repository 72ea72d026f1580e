/*
 * Builds a concrete CreateResidentPopup from plain arguments, so callers pass values and a lambda
 * instead of subclassing.
 */
package weltaria.pma.ui.residents.create.popup

import weltaria.pma.model.residents.Resident
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.res.PmaGuiResources

/**
 * noinline is needed because the lambda is kept in the anonymous object and called later.
 */
internal inline fun CreateResidentPopup(
	resources: PmaGuiResources,
	thirdPartyViews: PmaThirdPartyViews,
	noinline onResidentTypeSelected: (Resident.Type) -> Unit
): CreateResidentPopup = object : CreateResidentPopup() {
	override val resources: PmaGuiResources = resources
	override val thirdPartyViews: PmaThirdPartyViews = thirdPartyViews

	override fun onResidentTypeSelected(residentType: Resident.Type) {
		onResidentTypeSelected(residentType)
	}

}
