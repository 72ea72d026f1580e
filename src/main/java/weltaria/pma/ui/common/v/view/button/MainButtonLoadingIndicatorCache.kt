/*
 * Builds a button's loading indicator for its current style: getKey reads the style through
 * getStyle, and initValue turns that style into an indicator view.
 */
package weltaria.pma.ui.common.v.view.button

import ic.gui.view.View
import ic.struct.value.cached.CachedVal1
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.thirdparty.ext.LoadingIndicatorContent
import weltaria.pma.ui.common.thirdparty.ext.LoadingIndicatorWhite

class MainButtonLoadingIndicatorCache(
    private val getStyle: () -> MainButtonStyle,
    private val thirdPartyViews: PmaThirdPartyViews,
) : CachedVal1<View, MainButtonStyle>() {

    override fun getKey(): MainButtonStyle = getStyle()

    /**
     * Exhaustive over the sealed styles, so adding a style requires a branch here.
     */
    override fun initValue(key: MainButtonStyle): View = when (key) {
        MainButtonStyle.Solid -> thirdPartyViews.LoadingIndicatorWhite(25F)
        MainButtonStyle.Outline -> thirdPartyViews.LoadingIndicatorContent(25F)
    }

}
