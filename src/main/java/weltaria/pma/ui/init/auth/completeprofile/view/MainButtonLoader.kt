/*
 * Supplies the spinner shown while the main button is Waiting. Solid buttons get a white indicator
 * and Outline buttons a content-colored one, both at size 25.
 */
package weltaria.pma.ui.init.auth.completeprofile.view

import ic.gui.view.View
import ic.struct.value.cached.CachedVal1
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.thirdparty.ext.LoadingIndicatorContent
import weltaria.pma.ui.common.thirdparty.ext.LoadingIndicatorWhite
import weltaria.pma.ui.common.v.view.button.MainButtonStyle

class MainButtonLoader(
    private val thirdPartyViews: PmaThirdPartyViews,
    private val buttonStyle: MainButtonStyle
) : CachedVal1<View, MainButtonStyle>() {
    override fun initValue(key: MainButtonStyle): View {
        return when (key) {
            MainButtonStyle.Solid -> thirdPartyViews.LoadingIndicatorWhite(25F)
            MainButtonStyle.Outline -> thirdPartyViews.LoadingIndicatorContent(25F)
        }
    }
    /**
     * The style is fixed in the constructor, so the key never varies for a given loader.
     */
    override fun getKey() = buttonStyle
}
