/*
 * Supplies the loading indicator shown inside a main button, as a cached view keyed by the button
 * style.
 */
package weltaria.pma.ui.init.auth.entersmscode

import ic.gui.view.View
import ic.struct.value.cached.CachedVal1

import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.thirdparty.ext.LoadingIndicatorContent
import weltaria.pma.ui.common.thirdparty.ext.LoadingIndicatorWhite
import weltaria.pma.ui.common.v.view.button.MainButtonStyle

internal class ButtonLoadingIndicator (
    private val thirdPartyViews: PmaThirdPartyViews,
    private val style: MainButtonStyle,
) : CachedVal1<View, MainButtonStyle>() {

    override fun getKey() = style

    /**
     * Solid buttons get the white indicator and outline buttons the content-coloured one, both at
     * size 25. The key is the fixed style, so the same choice is made whenever a value is built.
     */
    override fun initValue(key: MainButtonStyle) =
        when (key) {

            MainButtonStyle.Solid ->
                thirdPartyViews.LoadingIndicatorWhite(
                    size = 25F
                )

            MainButtonStyle.Outline ->
                thirdPartyViews.LoadingIndicatorContent(
                    size = 25F
                )

        }

}
