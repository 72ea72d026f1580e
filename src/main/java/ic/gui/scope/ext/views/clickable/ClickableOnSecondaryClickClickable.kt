/*
 * ClickableView that forwards primary and secondary clicks to separate callbacks, keeping no state
 * beyond those callbacks and its fixed layout values.
 */
package ic.gui.scope.ext.views.clickable

import ic.gui.view.container.empty.touch.ClickableView

internal class ClickableOnSecondaryClickClickable (

	private val onClickCallback: () -> Unit,
	private val onSecondaryClickCallback: () -> Unit,

	override val layoutWidth: Float,
	override val layoutHeight: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float

) : ClickableView() {

	override fun onClick() {
		onClickCallback()
	}

	override fun onSecondaryClick() {
		onSecondaryClickCallback()
	}

	/**
	 * Both click kinds are unconditionally enabled, so neither callback can be switched off
	 * through this class.
	 */
	override fun isClickEnabled() = true
	override fun isSecondaryClickEnabled() = true

}
