/*
 * Builds a clickable area handling primary and secondary clicks, passing arguments positionally to
 * ClickableOnSecondaryClickClickable.
 */
package ic.gui.scope.ext.views.clickable

import ic.gui.align.center
import ic.gui.view.container.empty.touch.ClickableView

/**
 * No enable flag is taken, because that class always enables both click kinds.
 */
fun Clickable (

	width: Float = Float.POSITIVE_INFINITY,
	height: Float = Float.POSITIVE_INFINITY,
	weight: Float = 1f,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,

	onClick: () -> Unit,
	onSecondaryClick: () -> Unit,

) : ClickableView = ClickableOnSecondaryClickClickable(
	onClick,
	onSecondaryClick,
	width,
	height,
	weight,
	horizontalAlign,
	verticalAlign
)
