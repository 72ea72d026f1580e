/*
 * Builds a ProfileVAsPartOfMain whose main view and enabled flag are re-read from the lambdas on
 * every access.
 */
package weltaria.pma.ui.profile.v

import weltaria.pma.ui.main.v.MainV

internal fun ProfileVAsPartOfMain(
    getMainV: () -> MainV,
    toEnable: () -> Boolean
): ProfileVAsPartOfMain = object : ProfileVAsPartOfMain() {

    override val mainV: MainV get() = getMainV()

    override val isEnabled: Boolean get() = toEnable()

}
