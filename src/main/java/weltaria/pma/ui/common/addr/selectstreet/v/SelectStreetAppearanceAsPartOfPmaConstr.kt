/*
 * Builds a SelectStreetAppearanceAsPartOfPma whose isActive re-reads the given Condition on every
 * call.
 */
package weltaria.pma.ui.common.addr.selectstreet.v

import ic.ifaces.condition.Condition
import weltaria.pma.ui.pma.v.PmaV

internal fun SelectStreetAppearanceAsPartOfPma(
	pmaV: PmaV,
	isActiveCondition: Condition
) = object : SelectStreetAppearanceAsPartOfPma() {
	override val pmaV get() = pmaV
	override fun isActive() = isActiveCondition.booleanValue
}
