/*
 * Passes clicks to a lambda and allows them only while the current state is Active, reading the
 * state on every check. Secondary clicks are always disabled.
 */
package weltaria.pma.ui.common.v.view.button

import ic.gui.view.container.empty.touch.ClickableView

import weltaria.pma.ui.common.v.ButtonVState

class MainButtonClickableView(
	private val onClick: () -> Unit,
	override val layoutWidth: Float,
	override val layoutHeight: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	private val getState: () -> ButtonVState
) : ClickableView() {

	override fun onClick() {
		// Invokes the constructor lambda named onClick, not this method.
		onClick.invoke()
	}

	override fun isClickEnabled(): Boolean =
		getState() is ButtonVState.Active

	override fun isSecondaryClickEnabled(): Boolean =
		false

	override fun onSecondaryClick() {

	}
}
