/*
 * Builds a SelectDistrictAppearanceAsPartOfPma bound to one PmaV; the condition's booleanValue is
 * read again on every setState call.
 */
package weltaria.pma.ui.common.addr.selectdistrict.v

import ic.ifaces.condition.Condition
import weltaria.pma.ui.pma.v.PmaV

internal inline fun SelectDistrictAppearanceAsPartOfPma(
    pmaV: PmaV,
    isActiveCondition: Condition
): SelectDistrictAppearanceAsPartOfPma {
    return object : SelectDistrictAppearanceAsPartOfPma() {
        override fun getPmaV() = pmaV
        override fun isEnabled() = isActiveCondition.booleanValue
    }
}
