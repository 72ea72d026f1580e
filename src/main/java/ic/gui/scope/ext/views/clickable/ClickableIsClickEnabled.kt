/*
 * Builds a clickable area whose enabled state comes from a lambda, by passing the arguments
 * positionally to ClickableIsClickEnabledClickable.
 */
package ic.gui.scope.ext.views.clickable

import ic.gui.align.center
import ic.gui.view.container.empty.touch.ClickableView

/**
 * Argument order must match that constructor's parameters exactly, since none are named.
 */
fun Clickable (

	width: Float = Float.POSITIVE_INFINITY,
	height: Float = Float.POSITIVE_INFINITY,
	weight: Float = 1f,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,

	isClickEnabled: () -> Boolean,
	onClick: () -> Unit,

) : ClickableView = ClickableIsClickEnabledClickable(
	isClickEnabled,
	onClick,
	width,
	height,
	weight,
	horizontalAlign,
	verticalAlign
)
