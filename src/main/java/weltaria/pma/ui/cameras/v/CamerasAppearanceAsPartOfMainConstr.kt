/*
 * Wraps a main view and an activity condition into a CamerasAppearanceAsPartOfMain.
 */
package weltaria.pma.ui.cameras.v

import ic.ifaces.condition.Condition

import weltaria.pma.ui.main.v.MainV

fun CamerasAppearanceAsPartOfMain(
	mainV: MainV,
	isActive: Condition,
): CamerasAppearanceAsPartOfMain = object : CamerasAppearanceAsPartOfMain() {

	override val mainV get() = mainV
	// The condition is read anew on every access and never cached.
	override val isActive get() = isActive.booleanValue

}
