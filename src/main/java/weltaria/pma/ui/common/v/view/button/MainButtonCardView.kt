/*
 * Wraps a child view in a card whose size and alignment are read from the child. Opacity,
 * elevation, shadow, inset, blur and outline dimensions are fixed at construction. Fill and
 * outline colors are recomputed on every read from two separate style lambdas and resource sets,
 * so the card follows style changes without being rebuilt. Corner radii are combined once, at
 * construction, from nine overlapping parameters.
 */
package weltaria.pma.ui.common.v.view.button

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.card.CardView

import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.res.PmaGuiResources

class MainButtonCardView(
	private val child: View,
	override val layoutWeight: Float,
	override val opacity: Float,
	override val elevation: Float,
	override val shadowOpacity: Float,
	override val inset: Float,
	override val blurRadius: Float,
	topLeftCornerRadius: Float,
	leftCornersRadius: Float,
	topCornersRadius: Float,
	cornersRadius: Float,
	topRightCornerRadius: Float,
	rightCornersRadius: Float,
	bottomLeftCornerRadius: Float,
	bottomCornersRadius: Float,
	bottomRightCornerRadius: Float,
	override val outlineThickness: Float,
	override val outlineDashLength: Float,
	private val getStyle: () -> MainButtonStyle,
	private val res: PmaGuiResources,
	private val outlineBackgroundColor: Color,
	private val outlineGetStyle: () -> MainButtonStyle,
	private val outlineRes: PmaGuiResources,
	private val state: ButtonVState
) : CardView() {

	override val layoutWidth: Float get() = child.layoutWidth
	override val layoutHeight: Float get() = child.layoutHeight
	override val layoutHorizontalAlign: Float get() = child.layoutHorizontalAlign
	override val layoutVerticalAlign: Float get() = child.layoutVerticalAlign

	override val subview: View get() = child

	/**
	 * Solid buttons switch to the inactive color only when the state is Inactive. Outline buttons
	 * ignore the state and use the supplied background color.
	 */
	override val backgroundColor: Color get() = when (getStyle()) {
		MainButtonStyle.Solid ->
			if (state == ButtonVState.Inactive) {
				res.clr.buttonInactive
			} else {
				res.clr.button
			}

		MainButtonStyle.Outline ->
			outlineBackgroundColor
	}

	/**
	 * Reads outlineGetStyle and outlineRes rather than getStyle and res, so the fill and the
	 * outline may follow different styles.
	 */
	override val outlineColor: Color get() = when (outlineGetStyle()) {
		MainButtonStyle.Solid -> Color.transparent
		MainButtonStyle.Outline -> outlineRes.clr.cardOutline
	}

	// Each corner sums its own radius, the radii of its two sides and the common radius
	override val topLeftCornerRadius: Float = topLeftCornerRadius + leftCornersRadius + topCornersRadius + cornersRadius
	/**
	 * For example, a top-right radius of 0, right sides of 2, top sides of 4 and a common radius
	 * of 8 give 14.
	 */
	override val topRightCornerRadius: Float = topRightCornerRadius + rightCornersRadius + topCornersRadius + cornersRadius
	override val bottomLeftCornerRadius: Float = bottomLeftCornerRadius + leftCornersRadius + bottomCornersRadius + cornersRadius
	override val bottomRightCornerRadius: Float = bottomRightCornerRadius + rightCornersRadius + bottomCornersRadius + cornersRadius

}
