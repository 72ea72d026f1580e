/*
 * Chooses the 25-unit loading indicator shown while the main button waits, keyed by button style:
 * Solid gives the white indicator and Outline the content-colored one.
 */
package weltaria.pma.ui.common.v.view.button

import ic.gui.view.View
import ic.struct.value.cached.CachedVal1

import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.thirdparty.ext.LoadingIndicatorContent
import weltaria.pma.ui.common.thirdparty.ext.LoadingIndicatorWhite

class MainButtonLoadingCache (
	private val thirdPartyViews: PmaThirdPartyViews,
) : CachedVal1<View, MainButtonStyle>() {

	/**
	 * The key is fixed to Solid, so initValue only receives Solid and builds the white indicator.
	 */
	override fun getKey(): MainButtonStyle = MainButtonStyle.Solid

	override fun initValue(key: MainButtonStyle): View = when (key) {

		MainButtonStyle.Solid   -> thirdPartyViews.LoadingIndicatorWhite(25F)

		MainButtonStyle.Outline -> thirdPartyViews.LoadingIndicatorContent(25F)

	}

}
