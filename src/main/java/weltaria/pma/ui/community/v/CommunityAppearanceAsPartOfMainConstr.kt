/*
 * Builds a CommunityVAsPartOfMain whose MainV and enabled flag are read through lambdas on each
 * call.
 */
package weltaria.pma.ui.community.v

import weltaria.pma.ui.main.v.MainV

fun CommunityAppearanceAsPartOfMain(
	getMainV: () -> MainV,
	toEnable: () -> Boolean,
): CommunityVAsPartOfMain = object : CommunityVAsPartOfMain() {

	override val mainV get() = getMainV()

	override fun isEnabled() = toEnable()

}
