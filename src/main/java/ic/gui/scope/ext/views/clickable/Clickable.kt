/*
 * Builds a stand-alone clickable area from layout, touch and debug settings by handing them all to
 * ClickableClickable, where secondary clicks stay disabled; defaults fill all available space with
 * weight 1 and centered alignment.
 */
package ic.gui.scope.ext.views.clickable

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.container.empty.touch.ClickableView

/**
 * clickExtraRadius becomes touchExtraRadius, and isClickEnabled is read once here, so the enabled
 * state cannot change after the view is built.
 */
fun Clickable (

	width: Float = Float.POSITIVE_INFINITY,
	height: Float = Float.POSITIVE_INFINITY,
	weight: Float = 1f,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,

	isClickEnabled: Boolean = true,
	clickExtraRadius: Float = 0f,
	debugName: String? = null,
	debugColor: Color? = null,
	touchDebugName: String? = null,
	onClick: () -> Unit,

) : ClickableView = ClickableClickable(
	clickEnabled = isClickEnabled,
	onClickCallback = onClick,
	touchExtraRadius = clickExtraRadius,
	layoutWidth = width,
	layoutHeight = height,
	layoutWeight = weight,
	layoutHorizontalAlign = horizontalAlign,
	layoutVerticalAlign = verticalAlign,
	debugName = debugName,
	debugColor = debugColor,
	touchDebugName = touchDebugName
)
