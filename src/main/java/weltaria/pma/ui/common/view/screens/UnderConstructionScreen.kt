/*
 * Builds a placeholder screen for an unfinished feature: a top-bar screen on white with an empty
 * title, whose content is a centered column holding a construction graphic and the given message
 * between two Space views.
 */
package weltaria.pma.ui.common.view.screens

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.struct.list.List
import weltaria.pma.ui.common.view.UnderConstructionView
import weltaria.pma.ui.common.window.PmaWindow

/**
 * onClickBack goes straight to the top bar's back action, and text is shown at size 20, centered,
 * inside the standard padding.
 */
fun PmaWindow.UnderConstructionScreen(
	onClickBack: () -> Unit,
	text: String
) : View {
	// The content column asks for infinite width and height, so its centered alignment applies
	// across the content area.
	return ScreenWithTopBar(
		res, Color.White, "",
		onClickBack = onClickBack,
		initContent = {
			Column(
				width = Float.POSITIVE_INFINITY,
				height = Float.POSITIVE_INFINITY,
				children = List(
					Space(),
					UnderConstructionView(thirdPartyViews),
					Padding(
						padding = res.dim.padding,
						child = Text(
							width = Float.POSITIVE_INFINITY,
							textHorizontalAlign = center,
							size = 20F,
							font = res.fnt.w500,
							color = res.clr.content,
							text = text,
							horizontalAlign = center,
							verticalAlign = center,
						)
					),
					Space(),
					BottomDecorSpace()
				),
				horizontalAlign = center,
				verticalAlign = center,
			)
		}
	)
}
