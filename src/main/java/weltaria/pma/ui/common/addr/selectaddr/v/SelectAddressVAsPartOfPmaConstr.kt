/*
 * Builds the PmaV adapter; isActive rereads the condition on each check, so activity can change
 * after construction.
 */
package weltaria.pma.ui.common.addr.selectaddr.v

import ic.ifaces.condition.Condition
import weltaria.pma.ui.pma.v.PmaV

internal fun SelectAddressVAsPartOfPma(
	pmaV: PmaV,
	isActiveCondition: Condition
) = object : SelectAddressVAsPartOfPma() {
	
	override val pmaV
		get() = pmaV
	
	override val isActive
		get() = isActiveCondition.booleanValue
	
}
