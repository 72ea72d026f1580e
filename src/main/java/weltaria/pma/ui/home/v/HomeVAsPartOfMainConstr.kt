/*
 * Builds a HomeVAsPartOfMain that calls both lambdas anew on every property read.
 */
package weltaria.pma.ui.home.v

import weltaria.pma.ui.main.v.MainV

fun HomeVAsPartOfMain(
	getMainV: () -> MainV,
	toEnable: () -> Boolean
) = object : HomeVAsPartOfMain() {
	
	override val mainV get() = getMainV()
	override val isEnabled get() = toEnable()
	
}
