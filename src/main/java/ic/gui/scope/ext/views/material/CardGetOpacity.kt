/*
 * Builds a CardView around child whose opacity is recomputed from getOpacity on every read, while
 * colors, elevation, outline and radii are the values captured at the call. Alignment comes from
 * the horizontalAlign and verticalAlign arguments, both defaulting to center, instead of from the
 * child, while size still passes through from the child. Background and outline colors default to
 * Color.transparent.
 */
package ic.gui.scope.ext.views.material

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.card.CardView

@Suppress("NOTHING_TO_INLINE")
inline fun Material (
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	weight: Float = 1f,
	crossinline getOpacity: () -> Float,
	backgroundColor: Color = Color.transparent,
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
	inset: Float = 0f,
	blurRadius: Float = 0f,
	shadowOpacity: Float = 1f,
	outlineThickness: Float = 0f,
	outlineColor: Color = Color.transparent,
	outlineDashLength: Float = 0f,
	child: View
) : CardView = object : CardView() {

	override val layoutWidth: Float get() = child.layoutWidth
	override val layoutHeight: Float get() = child.layoutHeight
	override val layoutWeight: Float get() = weight
	// Ignores the child's own alignment; without explicit arguments the card reports center on
	// both axes.
	override val layoutHorizontalAlign: Float get() = horizontalAlign
	override val layoutVerticalAlign: Float get() = verticalAlign

	// This is the only value here that is read through a lambda, so opacity can be animated by
	// changing what getOpacity returns.
	override val opacity: Float get() = getOpacity()
	override val backgroundColor: Color get() = backgroundColor
	override val elevation: Float get() = elevation
	override val inset: Float get() = inset
	override val blurRadius: Float get() = blurRadius
	override val shadowOpacity: Float get() = shadowOpacity

	// The same additive rule applies: topLeftCornerRadius = 2f plus cornersRadius = 6f gives 8f
	// here and 6f at the other three corners.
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

	override val outlineThickness: Float get() = outlineThickness
	override val outlineColor: Color get() = outlineColor
	override val outlineDashLength: Float get() = outlineDashLength
	override val subview: View get() = child
}
