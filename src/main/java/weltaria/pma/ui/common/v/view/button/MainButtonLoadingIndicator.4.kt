package weltaria.pma.ui.common.v.view.button

import ic.gui.view.View
import ic.struct.value.cached.CachedVal1
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.thirdparty.ext.LoadingIndicatorContent
import weltaria.pma.ui.common.thirdparty.ext.LoadingIndicatorWhite

/**
 * Loading indicator chosen by the current style alone. Solid gets the white indicator, matching
 * the white text and icon on a solid fill. Outline gets the content-coloured one.
 */
internal class MainButtonLoadingIndicator (

    private val getStyle: () -> MainButtonStyle,
    private val thirdPartyViews: PmaThirdPartyViews

) : CachedVal1<MainButtonStyle, View>() {


    /**
     * getStyle is read each time the key is taken, so a style change selects the other indicator.
     */
    protected override val key get() = getStyle()

    protected override fun initValue(key: MainButtonStyle) = when (key) {
        MainButtonStyle.Solid -> LoadingIndicatorWhite(thirdPartyViews, 25)
        MainButtonStyle.Outline -> LoadingIndicatorContent(thirdPartyViews, 25)
    }

}
