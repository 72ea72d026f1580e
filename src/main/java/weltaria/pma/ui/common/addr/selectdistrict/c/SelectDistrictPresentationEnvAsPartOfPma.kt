/*
 * Builds a SelectDistrictPresentationEnv from a PmaCEnv and two callbacks. addressesApi is fetched
 * from pmaPresentEnv on every read rather than stored.
 */
package weltaria.pma.ui.common.addr.selectdistrict.c

import weltaria.pma.model.address.district.District
import weltaria.pma.ui.pma.c.PmaCEnv

internal fun SelectDistrictPresentationEnv(
	pmaPresentEnv: PmaCEnv,
	goBack: () -> Unit,
	onDistrictSelected: (District) -> Unit,
) = object : SelectDistrictPresentationEnv {
	override val addressesApi get() = pmaPresentEnv.getAddressesApi()
	override fun goBack() { goBack.invoke() }
	override fun notifyDistrictSelected(district: District) { onDistrictSelected(district) }
}
