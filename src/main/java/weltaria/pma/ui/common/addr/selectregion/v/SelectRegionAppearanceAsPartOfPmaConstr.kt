/*
 * Builds the PMA-backed region picker from a given view and a condition whose booleanValue is read
 * on each isActive call, so activity can change after construction.
 */
package weltaria.pma.ui.common.addr.selectregion.v

import ic.ifaces.condition.Condition
import weltaria.pma.ui.pma.v.PmaV

internal fun SelectRegionAppearanceAsPartOfPma(
    pmaV: PmaV,
    isActiveCondition: Condition
): SelectRegionAppearanceAsPartOfPma {
    val pmaVArg = pmaV
    return object : SelectRegionAppearanceAsPartOfPma() {

        override val pmaV: PmaV
            get() = pmaVArg

        override fun isActive() = isActiveCondition.booleanValue

    }
}
