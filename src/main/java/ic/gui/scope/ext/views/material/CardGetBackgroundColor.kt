/*
 * Builds a CardView that wraps one child view and answers each property from the arguments
 * captured at the call, except backgroundColor, which calls getBackgroundColor on every read so
 * the color can change without rebuilding the card. Layout width, height and alignment are derived
 * from the child, and each corner radius is the sum of the per-corner, per-side and overall radius
 * arguments.
 */
package ic.gui.scope.ext.views.material

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.card.CardView

inline fun Material (
	child: View,
	weight: Float = 1f,
	opacity: Float = 1f,
	rotationDeg: Float = 0f,
	crossinline getBackgroundColor: () -> Color,
	elevation: Float = 0f,
	shadowOpacity: Float = 1f,
	topLeftCornerRadius: Float = 0f,
	topRightCornerRadius: Float = 0f,
	bottomLeftCornerRadius: Float = 0f,
	bottomRightCornerRadius: Float = 0f,
	leftCornersRadius: Float = 0f,
	rightCornersRadius: Float = 0f,
	topCornersRadius: Float = 0f,
	bottomCornersRadius: Float = 0f,
	cornersRadius: Float = 0f,
	outlineThickness: Float = 0f,
	outlineColor: Color = Color.white,
	outlineDashLength: Float = 0f,
	inset: Float = 0f,
	blurRadius: Float = 0f,
	debugName: String? = null,
	debugColor: Color? = null,
	touchDebugName: String? = null
) : CardView = object :

	CardView()
{
	// Passes on only whether the child's width is POSITIVE_INFINITY: a child width of 120f, or
	// even NEGATIVE_INFINITY, gives NEGATIVE_INFINITY here, and only POSITIVE_INFINITY comes
	// through unchanged.
	override val layoutWidth: Float get() =

		if (child.layoutWidth != Float.POSITIVE_INFINITY)
			Float.NEGATIVE_INFINITY
		else
			Float.POSITIVE_INFINITY

	override val layoutHeight: Float get() =

		if (child.layoutHeight != Float.POSITIVE_INFINITY)
			Float.NEGATIVE_INFINITY
		else
			Float.POSITIVE_INFINITY

	override val layoutWeight: Float get() = weight
	override val opacity: Float get() = opacity
	override val rotationDeg: Float get() = rotationDeg
	override val inset: Float get() = inset
	override val blurRadius: Float get() = blurRadius

	override val layoutHorizontalAlign: Float get() =
		child.layoutHorizontalAlign

	override val layoutVerticalAlign: Float get() =
		child.layoutVerticalAlign

	override val elevation: Float get() = elevation
	override val shadowOpacity: Float get() = shadowOpacity

	// Radius arguments add up rather than override each other: cornersRadius = 8f with
	// topCornersRadius = 4f gives 12f for both top corners and 8f for both bottom ones.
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

	// Evaluated on each read. crossinline is required because the lambda is invoked from inside
	// this object's getter rather than from the function body itself.
	override val backgroundColor: Color get() =
		getBackgroundColor()

	override val subview: View get() = child
	override val debugName get() = debugName
	override val debugColor get() = debugColor
	override val touchDebugName get() = touchDebugName
}
