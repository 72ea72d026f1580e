/*
 * Builds the embedded appearance from a PmaV and a Condition, and the condition is read again on
 * each setState.
 */
package weltaria.pma.ui.common.addr.selectaddrtype.v

import ic.ifaces.condition.Condition

import weltaria.pma.ui.pma.v.PmaV

internal fun SelectAddressTypeAppearanceAsPartOfPma(
	pmaV: PmaV,
	isActiveCondition: Condition
) : SelectAddressTypeAppearanceAsPartOfPma = object : SelectAddressTypeAppearanceAsPartOfPma() {
	override val pmaV: PmaV get() = pmaV
	override val isActive get() = isActiveCondition.booleanValue
}
