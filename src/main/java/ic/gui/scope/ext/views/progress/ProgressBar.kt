/*
 * Builds a horizontal progress bar by stacking a left-aligned card in the done color over a solid
 * strip in the remaining color. The card's width is worked out again on each read, so a bar 200
 * wide at progress 0.25 shows 50 done.
 */
package ic.gui.scope.ext.views.progress

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.view.card.CardView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.ext.width
import ic.struct.list.List

fun ProgressBar (
	width: Float = Float.POSITIVE_INFINITY,
	height: Float,
	doneColor: Color,
	remainingColor: Color,
	getProgress: () -> Float
) : StackView {
	// The card's width getter reads this variable, so that getter must not run before the
	// assignment below, or Kotlin throws UninitializedPropertyAccessException.
	lateinit var view: StackView
	view = Stack(
		width = width,
		height = height,
		horizontalAlign = center,
		verticalAlign = center,
		children = List(
			Solid(
				color = remainingColor
			),
			object : CardView() {

				// The done card fills the bar's full height, so only its width shows progress.
				override val layoutHeight = Float.POSITIVE_INFINITY
				override val layoutWeight = 1f

				override val layoutHorizontalAlign = left
				override val layoutVerticalAlign = center

				override val opacity = 1f
				override val backgroundColor = doneColor

				// Done part is the bar's current width scaled by the current progress
				override val layoutWidth get() = view.width * getProgress()
			}
		)
	)
	return view
}
