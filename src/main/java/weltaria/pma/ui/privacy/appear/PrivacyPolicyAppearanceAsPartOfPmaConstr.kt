/*
 * Builds the appearance from a view and a condition; isActive re-reads the condition on every
 * access.
 */
package weltaria.pma.ui.privacy.appear

import ic.ifaces.condition.Condition

import weltaria.pma.ui.pma.v.PmaV

fun PrivacyPolicyAppearanceAsPartOfPma(pmaV: PmaV, isActiveCondition: Condition) = object: PrivacyPolicyAppearanceAsPartOfPma() {
    override val pmaV: PmaV get() = pmaV
    override val isActive: Boolean get() = isActiveCondition.booleanValue
}
