/*
 * Popup that shows a SelectAddressTypeView and owns its state. The view reads state through a
 * getter lambda, so it always sees the latest value. Each assignment stores the value and then
 * calls updateAllViews, so the view re-renders with it.
 */
package weltaria.pma.ui.common.addr.selectaddrtype.v.popup

import ic.gui.popup.Popup
import ic.gui.view.container.group.column.ColumnView

import weltaria.pma.ui.common.addr.selectaddrtype.v.SelectAddressTypeVCallback
import weltaria.pma.ui.common.addr.selectaddrtype.v.SelectAddressTypeVState
import weltaria.pma.ui.common.addr.selectaddrtype.v.view.SelectAddressTypeView
import weltaria.pma.ui.common.popups.PmaPopup
import weltaria.pma.ui.res.PmaGuiResources

abstract class SelectAddressTypePopup(
	private val selectAddressTypeVCallback: SelectAddressTypeVCallback,
	override val resources: PmaGuiResources
) :
	PmaPopup()
{

	override val behavior: Popup.Behavior.Closeable get() = Popup.Behavior.Closeable
	
	private var _state: SelectAddressTypeVState? = null
	/**
	 * Must be assigned before the view first reads it, because the getter uses !! and throws while
	 * nothing has been set.
	 */
	var state: SelectAddressTypeVState
		get() = _state!!
		set(value) { _state = value; updateAllViews() }
	
	override fun ContentView(): ColumnView = SelectAddressTypeView(
		resources = resources,
		stateGetter = { state },
		callback = selectAddressTypeVCallback
	)
	
}
