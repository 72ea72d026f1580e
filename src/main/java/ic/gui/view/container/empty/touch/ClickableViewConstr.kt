package ic.gui.view.container.empty.touch

import ic.gui.scope.ext.views.clickable.Clickable

/**
 * The builder under the class name: the same as Clickable, whose click radius is extraTouchRadius.
 */
fun ClickableView (
	width: Float = Float.POSITIVE_INFINITY,
	height: Float = Float.POSITIVE_INFINITY,
	extraTouchRadius: Float = 0f,
	onClick: () -> Unit
) : ClickableView = Clickable(
	width = width, height = height, clickExtraRadius = extraTouchRadius, onClick = onClick
)
