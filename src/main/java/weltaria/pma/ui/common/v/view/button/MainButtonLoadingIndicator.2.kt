package weltaria.pma.ui.common.v.view.button

import ic.gui.view.View
import ic.struct.value.cached.CachedVal1
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.thirdparty.ext.LoadingIndicatorContent
import weltaria.pma.ui.common.thirdparty.ext.LoadingIndicatorWhite

/**
 * The indicator is keyed on the current style. Solid gets the white indicator and Outline the
 * content-coloured one, both at size 25.
 */
class MainButtonLoadingIndicator(

    private val getStyle: () -> MainButtonStyle,
    private val thirdPartyViews: PmaThirdPartyViews,

) : CachedVal1<View, MainButtonStyle>() {

    override fun getKey(): MainButtonStyle = getStyle()

    override fun initValue(key: MainButtonStyle): View = when (key) {
        MainButtonStyle.Solid -> LoadingIndicatorWhite(thirdPartyViews, 25)
        MainButtonStyle.Outline -> LoadingIndicatorContent(thirdPartyViews, 25)
    }

}
