/*
 * Puts together the requests screen from a title bar and a body. ContentView supplies the body, a
 * tab row sits under the title, and a plus button sits at the title's right side. The body and the
 * tabs receive the same getState and callback unchanged, so they read one state source and report
 * to one callback.
 */
package weltaria.pma.ui.requests.view

import ic.gui.align.center
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.view.View
import ic.gui.window.scope.WindowScope
import ic.struct.list.List
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.view.screens.ScreenWithTopBar
import weltaria.pma.ui.requests.v.RequestsVCallback
import weltaria.pma.ui.requests.v.RequestsVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * The tabs sit in a centered column below a spacer one padding tall. The plus button is a Stack
 * sized to the icon, with a Clickable placed beneath the icon. Its click calls
 * notifyClickCreateRequest, which is the same action as the button on the empty-list screen, so
 * both entry points lead to one handler.
 */
fun WindowScope.RequestsScreen(
	res: PmaGuiResources,
	thirdPartyViews: PmaThirdPartyViews,
	getState: () -> RequestsVState,
	callback: RequestsVCallback
): View = ScreenWithTopBar(
	res = res,
	titleText = res.str.requests,
	titleTextSize = 32F,
	initContent = { ContentView(res, thirdPartyViews, getState, callback) },
	initTitleBottomContent = {
		Column(
			width = Float.POSITIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			weight = 1f,
			horizontalAlign = center,
			verticalAlign = center,
			children = List(
				Space(
					height = res.dim.padding
				),
				Tabs(
					res = res,
					getState = getState,
					callback = callback
				)
			)
		)
	},
	initTitleRightContent = {
		val padding = res.dim.padding
		val plusIcon = Image(
			width = Float.NEGATIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			image = res.ico.plusButton,
			tint = res.clr.titleContent
		)
		Row(
			width = Float.NEGATIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			horizontalAlign = center,
			verticalAlign = center,
			children = List(
				// The clickable area fills the icon's bounds, extended by the padding
				Stack(
					width = plusIcon.layoutWidth,
					height = plusIcon.layoutHeight,
					horizontalAlign = center,
					verticalAlign = center,
					children = List(
						Clickable(
							clickExtraRadius = padding,
							width = Float.POSITIVE_INFINITY,
							height = Float.POSITIVE_INFINITY,
							horizontalAlign = center,
							verticalAlign = center,
							onClick = { callback.notifyClickCreateRequest() }
						),
						plusIcon
					)
				)
			)
		)
	}
)
