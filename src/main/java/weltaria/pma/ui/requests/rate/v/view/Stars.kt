/*
 * Builds a horizontal row of five tappable star icons with fixed spacers between them, used to
 * pick a rating. Each star rereads the rating through getState whenever its image is fetched, so
 * it holds no state of its own, and a tap sends its 1-based number to callback.notifyChangeRating.
 */
package weltaria.pma.ui.requests.rate.v.view

import ic.gui.align.center
import ic.gui.scope.ViewScope
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import weltaria.pma.ui.requests.rate.v.RateRequestVCallback
import weltaria.pma.ui.requests.rate.v.RateRequestVState
import weltaria.pma.ui.res.PmaGuiResources

fun ViewScope.Stars(
	res: PmaGuiResources,
	getState: () -> RateRequestVState,
	callback: RateRequestVCallback
): RowView {

	val list: EditableList<View> = DefaultEditableList()
	// Five stars on even positions, spacers between them
	for (i in 0 until 9) {
		if (i % 2 == 0) {
			// Even positions map to stars by halving, so i = 4 gives starIndex 2, the third star.
			val starIndex = i / 2
			val size = 40f
			list.add(StackView(
				width = size,
				height = size,
				children = List(
					ImageView(
						scaleMode = ScaleMode.Fit,
						getImage = {
							when (starIndex + 1 <= (getState().rating ?: 0)) {
								// A star is lit when its 1-based number is at most the rating; a
								// null rating counts as 0, so all stay unselected, while rating 3
								// lights stars one to three.
								true -> res.ico.starSelected
								else -> res.ico.starUnselected
							}
						}
					),
					ClickableView(
						onClick = {
							callback.notifyChangeRating(starIndex + 1)
						}
					)
				)
			))
		} else {
			list.add(Space(16f))
		}
	}

	return RowView(children = list, verticalAlign = center)
}
