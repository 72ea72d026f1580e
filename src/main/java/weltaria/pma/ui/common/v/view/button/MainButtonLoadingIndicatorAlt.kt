/*
 * Maps MainButtonStyle to a loading indicator of size 25, with the same choices as
 * MainButtonLoadingIndicator: LoadingIndicatorWhite for Solid, LoadingIndicatorContent for
 * Outline.
 */
package weltaria.pma.ui.common.v.view.button

import ic.gui.view.View
import ic.struct.value.cached.CachedVal1
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.thirdparty.ext.LoadingIndicatorContent
import weltaria.pma.ui.common.thirdparty.ext.LoadingIndicatorWhite

class MainButtonLoadingIndicatorAlt(
    private val thirdPartyViews: PmaThirdPartyViews,
    private val style: MainButtonStyle,
) : CachedVal1<View, MainButtonStyle>() {

    /**
     * Returns the constructor's fixed style, so the key never varies for one instance.
     */
    override fun getKey(): MainButtonStyle = style

    override fun initValue(key: MainButtonStyle): View = when (key) {
        // run supplies thirdPartyViews as the receiver that the indicator builders are called on.
        MainButtonStyle.Solid -> thirdPartyViews.run {
            LoadingIndicatorWhite(25F)
        }
        MainButtonStyle.Outline -> thirdPartyViews.run {
            LoadingIndicatorContent(25F)
        }
    }

}
