/*
 * Builds a TermsAppearanceAsPartOfPma whose view and activity check come from the given arguments.
 */
package weltaria.pma.ui.terms.appear

import ic.ifaces.condition.Condition
import weltaria.pma.ui.pma.v.PmaV

@Suppress("FunctionName")
inline fun TermsAppearanceAsPartOfPma(
	pmaV: PmaV,
	isActiveCondition: Condition
) : TermsAppearanceAsPartOfPma =
	object : TermsAppearanceAsPartOfPma() {

		override val pmaV get() = pmaV

		// Read again on every setState call, never cached.
		override fun isActive() = isActiveCondition.booleanValue

	}
