package weltaria.pma.ui.common.v.view.button

import ic.gui.view.View
import ic.struct.value.cached.CachedVal1
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.thirdparty.ext.LoadingIndicatorContent
import weltaria.pma.ui.common.thirdparty.ext.LoadingIndicatorWhite

// The indicator is created anew only when the style key changes
internal class MainButtonLoadingIndicator(
    private val thirdPartyViews: PmaThirdPartyViews,
    private val style: MainButtonStyle,
) : CachedVal1<MainButtonStyle, View>() {

    /**
     * Both sizes are 25. Solid pairs white with the white text of MainButtonText, and Outline
     * pairs with its content colour.
     */
    override fun initValue(key: MainButtonStyle): View = when (key) {
        MainButtonStyle.Solid -> thirdPartyViews.LoadingIndicatorWhite(25)
        MainButtonStyle.Outline -> thirdPartyViews.LoadingIndicatorContent(25)
    }

    /**
     * The key is fixed per instance, so each instance builds its view once.
     */
    override fun getKey() = style

}
