/*
 * Builds a fixed-size icon button from a stack of two views: an image view that draws the icon and
 * a transparent overlay that forwards taps to onClick. The first overload reads the icon and the
 * tint through lambdas each time the image view's properties are read, so the button follows
 * changing values without being rebuilt. The second overload wraps fixed values in constant
 * lambdas and delegates to the first.
 */
package weltaria.pma.ui.common.v.view.button.flaticon

import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode
import ic.struct.list.List

fun FlatIconButton(
	width: Float = 48F,
	height: Float = 48F,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	getTint: () -> Color? = { null },
	getIcon: () -> Image,
	touchDebugName: String? = null,
	onClick: () -> Unit,
): StackView {
	// Captured under another name, as the overlay's own touchDebugName would shadow it
	val clickTouchDebugName = touchDebugName
	// Built once and returned by every read of the stack's children, so the same two view
	// instances stay in place, with the overlay listed after the image.
	val views = List<View>(
		object : ImageView() {
			// The icon uses negative infinity for its size, while the overlay uses positive
			// infinity, so the two sizes differ in sign.
			override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
			override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
			override val layoutWeight: Float get() = 1F
			override val layoutHorizontalAlign: Float get() = center
			override val layoutVerticalAlign: Float get() = center
			override val opacity: Float get() = 1F
			// getIcon is called on every read, so a lambda that returns a different image changes
			// the drawn icon.
			override val image: Image get() = getIcon()
			override val tint: Color? get() = getTint()
			override val scaleMode: ScaleMode get() = ScaleMode.Fit
			override val toUseAntialiasing: Boolean get() = true
		},
		// Transparent overlay that receives the clicks over the whole button
		object : ClickableView() {
			// Primary clicks are always on, and secondary clicks are turned off with a handler
			// that does nothing.
			override fun isClickEnabled(): Boolean = true
			override fun onClick() { onClick.invoke() }
			override val touchExtraRadius: Float get() = 0F
			override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
			override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
			override val layoutWeight: Float get() = 1F
			override val layoutHorizontalAlign: Float get() = center
			override val layoutVerticalAlign: Float get() = center
			override val debugName: String? get() = null
			override val debugColor: Color? get() = null
			override val touchDebugName: String? get() = clickTouchDebugName
			override fun isSecondaryClickEnabled(): Boolean = false
			override fun onSecondaryClick() {}
		}
	)
	return object : StackView() {
		override val children: List<View> get() = views
		override val layoutWidth: Float get() = width
		override val layoutHeight: Float get() = height
		override val layoutWeight: Float get() = 1F
		override val layoutHorizontalAlign: Float get() = horizontalAlign
		override val layoutVerticalAlign: Float get() = verticalAlign
		override val opacity: Float get() = 1F
		override val debugName: String? get() = null
		override val debugColor: Color? get() = null
		// The outer stack has no touchDebugName of its own; only the overlay carries the caller's
		// name.
		override val touchDebugName: String? get() = null
	}
}

/**
 * This overload takes no touchDebugName, so the overlay's touchDebugName is always null.
 */
fun FlatIconButton(
	width: Float = 48F,
	height: Float = 48F,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	tint: Color? = null,
	icon: Image,
	onClick: () -> Unit,
): StackView = FlatIconButton(
	width = width,
	height = height,
	horizontalAlign = horizontalAlign,
	verticalAlign = verticalAlign,
	getTint = { tint },
	getIcon = { icon },
	onClick = onClick
)
