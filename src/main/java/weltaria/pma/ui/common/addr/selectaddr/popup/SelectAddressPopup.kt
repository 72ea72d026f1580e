/*
 * A closeable popup that shows the address list and passes taps to the given callback. The content
 * view reads state through a lambda, so each redraw sees the latest value. Assigning state stores
 * it and then redraws all views. Reading state before the first assignment throws.
 */
package weltaria.pma.ui.common.addr.selectaddr.popup

import ic.gui.popup.Popup
import ic.gui.view.container.group.column.ColumnView
import weltaria.pma.ui.common.addr.selectaddr.v.SelectAddressVCallback
import weltaria.pma.ui.common.addr.selectaddr.v.SelectAddressVState
import weltaria.pma.ui.common.addr.selectaddr.view.SelectAddressPopupContentView
import weltaria.pma.ui.common.popups.PmaPopup
import weltaria.pma.ui.res.PmaGuiResources

abstract class SelectAddressPopup(
	val selectAddressVCallback: SelectAddressVCallback,
	protected override val resources: PmaGuiResources
) : PmaPopup() {
	
	protected override fun ContentView(): ColumnView = SelectAddressPopupContentView(
		resources,
		{ state },
		selectAddressVCallback
	)
	
	protected override val behavior get() = Popup.Behavior.Closeable
	
	private var stateField: SelectAddressVState? = null
	
	var state: SelectAddressVState
		get() = stateField!!
		set(value) {
			stateField = value
			updateAllViews()
		}
	
}
