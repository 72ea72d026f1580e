/*
 * Builds a CameraAppearanceAsPartOfPma; isActive rereads the Condition on each access, so activity
 * may change over time.
 */
package weltaria.pma.ui.cameras.camera.appear

import ic.ifaces.condition.Condition

import weltaria.pma.ui.pma.v.PmaV

fun CameraAppearanceAsPartOfPma(
    pmaV: PmaV,
    isActiveCondition: Condition
): CameraAppearanceAsPartOfPma =
    object : CameraAppearanceAsPartOfPma() {
        override val pmaV: PmaV get() = pmaV
        override val isActive: Boolean get() = isActiveCondition.booleanValue
    }
