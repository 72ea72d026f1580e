/*
 * Builds a SelectHouseAppearanceAsPartOfPma that writes to pmaV only while isActiveCondition
 * holds.
 */
package weltaria.pma.ui.common.addr.selecthouse.v

import ic.ifaces.condition.Condition
import weltaria.pma.ui.pma.v.PmaV

internal fun SelectHouseAppearanceAsPartOfPma(
    pmaV: PmaV,
    isActiveCondition: Condition
) : SelectHouseAppearanceAsPartOfPma {
    return object : SelectHouseAppearanceAsPartOfPma() {

        /**
         * Read on every setState call, not captured once.
         */
        override fun isEnabled() = isActiveCondition.booleanValue

        override val pmaV: PmaV get() = pmaV

    }
}
