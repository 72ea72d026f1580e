/*
 * Window for emergency requests that, for now, shows only an under-construction screen.
 */
package weltaria.pma.ui.requests.emergency

import weltaria.pma.ui.common.view.screens.UnderConstructionScreen
import weltaria.pma.ui.common.window.PmaWindow
import weltaria.pma.ui.res.PmaGuiResources

class EmergencyRequestWindow(
	override val resources: PmaGuiResources
) : PmaWindow() {

	/**
	 * The screen's back action closes this window, and it shows a fixed string resource.
	 */
	override fun initView() = UnderConstructionScreen(
		onClickBack = ::close,
		text = res.str.emergencyRequestUnderConstruction
	)

}
