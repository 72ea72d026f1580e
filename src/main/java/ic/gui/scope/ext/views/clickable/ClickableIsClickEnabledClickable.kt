/*
 * ClickableView whose primary click is enabled according to one callback and forwards to another;
 * secondary clicks are always disabled.
 */
package ic.gui.scope.ext.views.clickable

import ic.gui.view.container.empty.touch.ClickableView

internal class ClickableIsClickEnabledClickable (

	private val isClickEnabledCallback: () -> Boolean,
	private val onClickCallback: () -> Unit,

	override val layoutWidth: Float,
	override val layoutHeight: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float

) : ClickableView() {

	/**
	 * Called on every check, so the answer can change while the view lives.
	 */
	override fun isClickEnabled(): Boolean {
		return isClickEnabledCallback()
	}

	override fun onClick() {
		onClickCallback()
	}

	/**
	 * Fixed off, which leaves the empty secondary handler below unused.
	 */
	override fun isSecondaryClickEnabled() = false

	override fun onSecondaryClick() {}

}
