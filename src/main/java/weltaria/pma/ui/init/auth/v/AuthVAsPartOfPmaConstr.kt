/*
 * Builds an AuthVAsPartOfPma from a fixed PmaV and a Condition, reading booleanValue again on
 * every isActive call.
 */
package weltaria.pma.ui.init.auth.v

import ic.ifaces.condition.Condition
import weltaria.pma.ui.pma.v.PmaV

internal fun AuthVAsPartOfPma (
    pmaV: PmaV,
    isActiveCondition: Condition,
): AuthVAsPartOfPma = object : AuthVAsPartOfPma() {

    override fun getPmaV (): PmaV = pmaV

    override fun isActive (): Boolean = isActiveCondition.booleanValue
}
