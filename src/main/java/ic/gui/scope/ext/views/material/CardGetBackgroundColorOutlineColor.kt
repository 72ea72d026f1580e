/*
 * Builds a CardView around child whose background and outline colors are both re-read from the
 * given lambdas each time those properties are accessed, while every other property returns the
 * value captured at the call. Unlike the getBackgroundColor-only variant, layout width and height
 * pass through the child's values unchanged, and there are no rotation or debug properties. Corner
 * radii are still summed from the per-corner, per-side and overall arguments.
 */
package ic.gui.scope.ext.views.material

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.card.CardView

@Suppress("LocalVariableName")
inline fun Material (
	weight: Float = 1f,
	opacity: Float = 1f,
	elevation: Float = 0f,
	topLeftCornerRadius: Float = 0f,
	topRightCornerRadius: Float = 0f,
	bottomLeftCornerRadius: Float = 0f,
	bottomRightCornerRadius: Float = 0f,
	leftCornersRadius: Float = 0f,
	rightCornersRadius: Float = 0f,
	topCornersRadius: Float = 0f,
	bottomCornersRadius: Float = 0f,
	cornersRadius: Float = 0f,
	crossinline getBackgroundColor: () -> Color,
	shadowOpacity: Float = 1f,
	inset: Float = 0f,
	blurRadius: Float = 0f,
	outlineThickness: Float = 0f,
	crossinline getOutlineColor: () -> Color,
	outlineDashLength: Float = 0f,
	child: View
) : CardView = object : CardView() {

	// Width and height are the child's own values, so the card reports exactly the size its child
	// reports.
	override val layoutWidth: Float get() = child.layoutWidth
	override val layoutHeight: Float get() = child.layoutHeight

	override val layoutWeight: Float get() = weight
	override val layoutHorizontalAlign: Float get() = child.layoutHorizontalAlign
	override val layoutVerticalAlign: Float get() = child.layoutVerticalAlign

	override val opacity: Float get() = opacity
	override val elevation: Float get() = elevation
	override val shadowOpacity: Float get() = shadowOpacity
	override val inset: Float get() = inset
	override val blurRadius: Float get() = blurRadius

	override val topLeftCornerRadius: Float get() =
		topLeftCornerRadius +
				leftCornersRadius +
				topCornersRadius +
				cornersRadius

	override val topRightCornerRadius: Float get() =
		topRightCornerRadius +
				rightCornersRadius +
				topCornersRadius +
				cornersRadius

	override val bottomLeftCornerRadius: Float get() =
		bottomLeftCornerRadius +
				leftCornersRadius +
				bottomCornersRadius +
				cornersRadius

	override val bottomRightCornerRadius: Float get() =
		bottomRightCornerRadius +
				rightCornersRadius +
				bottomCornersRadius +
				cornersRadius

	override val backgroundColor: Color get() = getBackgroundColor()
	override val outlineThickness: Float get() = outlineThickness
	// Called on every read, like getBackgroundColor, so the outline can change color without
	// creating a new card.
	override val outlineColor: Color get() = getOutlineColor()
	override val outlineDashLength: Float get() = outlineDashLength

	override val subview: View get() = child
}
