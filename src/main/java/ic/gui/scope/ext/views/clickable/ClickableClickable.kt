/*
 * Implements ClickableView with values fixed at construction: the enabled flag and click callback
 * stay private, while size, alignment, touch radius and debug fields are exposed as overrides.
 */
package ic.gui.scope.ext.views.clickable

import ic.graphics.color.Color
import ic.gui.view.container.empty.touch.ClickableView

internal class ClickableClickable (

	private val clickEnabled: Boolean,

	private val onClickCallback: () -> Unit,

	override val touchExtraRadius: Float,
	override val layoutWidth: Float,
	override val layoutHeight: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val debugName: String?,
	override val debugColor: Color?,
	override val touchDebugName: String?

) : ClickableView() {

	/**
	 * Constant for the life of the instance; toggling needs a new view.
	 */
	override fun isClickEnabled() = clickEnabled

	override fun onClick() {
		onClickCallback()
	}

	/**
	 * Secondary clicks are always off, so the empty handler below is never meant to act.
	 */
	override fun isSecondaryClickEnabled() = false

	override fun onSecondaryClick() {}

}
