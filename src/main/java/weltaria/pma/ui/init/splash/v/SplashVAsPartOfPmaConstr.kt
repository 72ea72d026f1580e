/*
 * Builds a SplashVAsPartOfPma from a PmaV and a Condition, rereading the condition on every access
 * to isActive.
 */
package weltaria.pma.ui.init.splash.v

import ic.ifaces.condition.Condition

import weltaria.pma.ui.pma.v.PmaV

fun SplashVAsPartOfPma(
    pmaV: PmaV,
    isActiveCondition: Condition,
) : SplashVAsPartOfPma = object : SplashVAsPartOfPma() {

    override val pmaV: PmaV get() = pmaV
    override val isActive: Boolean get() = isActiveCondition.booleanValue

}
