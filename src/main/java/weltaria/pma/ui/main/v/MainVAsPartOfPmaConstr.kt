/*
 * Creates a MainVAsPartOfPma whose activity flag re-reads the condition on every check.
 */
package weltaria.pma.ui.main.v

import ic.ifaces.condition.Condition

import weltaria.pma.ui.pma.v.PmaV

fun MainVAsPartOfPma(
	pmaV: PmaV,
	isActiveCondition: Condition,
) = object : MainVAsPartOfPma() {
	
	override val pmaV: PmaV = pmaV
	
	override val isActive: Boolean get() = isActiveCondition.booleanValue
	
}
