package ic.gui.view.container.decor.padding

import ic.gui.scope.ext.views.padding.Padding
import ic.gui.view.View

/**
 * The builder under the class name: the same as Padding.
 */
fun PaddingView (
	weight: Float = 1f,
	left: Float = 0f,
	right: Float = 0f,
	top: Float = 0f,
	bottom: Float = 0f,
	horizontal: Float = 0f,
	vertical: Float = 0f,
	padding: Float = 0f,
	child: View
) : PaddingView = Padding(
	weight = weight, left = left, right = right, top = top, bottom = bottom,
	horizontal = horizontal, vertical = vertical, padding = padding, child = child
)
