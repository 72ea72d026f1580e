/*
 * Water-delivery window that only shows an under-construction screen with a localized message,
 * where pressing back closes the window.
 */
package weltaria.pma.ui.water

import ic.gui.view.View
import weltaria.pma.ui.common.view.screens.UnderConstructionScreen
import weltaria.pma.ui.common.window.PmaWindow
import weltaria.pma.ui.res.PmaGuiResources

class WaterDeliveryWindow(
    override val resources: PmaGuiResources
): PmaWindow() {

    override fun initView(): View {
        return UnderConstructionScreen(
            onClickBack = ::close,
            text = res.str.waterDeliveryUnderConstruction
        )
    }

}
