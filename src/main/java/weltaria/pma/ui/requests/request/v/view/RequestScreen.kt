/*
 * Builds the request detail screen on ScreenWithTopBar. The title joins the request label, " № "
 * and the request number. A date line sits under the title, a status view sits to its right, and
 * RequestContentView fills the body. Each part gets a lambda that calls getState rather than a
 * copied value, and back clicks go to the callback.
 */
package weltaria.pma.ui.requests.request.v.view

import ic.gui.align.center
import ic.gui.align.left
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.scope.ext.views.text.Text
import ic.gui.window.scope.WindowScope
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.view.screens.ScreenWithTopBar
import weltaria.pma.ui.requests.common.view.RequestStatusView
import weltaria.pma.ui.requests.request.v.RequestVCallback
import weltaria.pma.ui.requests.request.v.RequestVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * Returns whatever ScreenWithTopBar returns. The date text takes infinite width, so it spans the
 * padded bar while its text stays left-aligned.
 */
fun WindowScope.RequestScreen(
	res: PmaGuiResources,
	thirdPartyViews: PmaThirdPartyViews,
	getState: () -> RequestVState,
	callback: RequestVCallback,
) = ScreenWithTopBar(
	res = res,
	getTitleText = { res.str.request + " № " + getState().numberText },
	onClickBack = callback::notifyClickBack,
	initContent = { RequestContentView(res = res, thirdPartyViews = thirdPartyViews, getState = getState, callback = callback) },
	initTitleBottomContent = {
		val padding = res.dim.padding
		PaddingView(
			horizontal = padding,
			top = 8f,
			child = Text(
				getText = { getState().dateText },
				width = Float.POSITIVE_INFINITY,
				horizontalAlign = center,
				textHorizontalAlign = left,
				font = res.fnt.w400,
				size = 14f,
				color = res.clr.titleContentInactive,
			)
		)
	},
	initTitleRightContent = { RequestStatusView(res = res, getStatus = { getState().status }) }
)
