/*
 * Turns the selected address type into a list screen state and relays the view's back and item
 * clicks to its environment. Each onSetState call rebuilds one item per entry of Address.Type.all
 * and pushes the result to the subject appearance in one step. Item ids are positions in that
 * list, and notifyClickItem uses them to look the type back up, so ids and lookup must come from
 * the same ordering.
 */
package weltaria.pma.ui.common.addr.selectaddrtype.c

import ic.design.control.BaseSetStateControllerWithEnv
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

import weltaria.pma.model.address.Address
import weltaria.pma.ui.common.addr.selectaddrtype.v.SelectAddressTypeAppearance
import weltaria.pma.ui.common.addr.selectaddrtype.v.SelectAddressTypeVCallback
import weltaria.pma.ui.common.addr.selectaddrtype.v.SelectAddressTypeVState

class SelectAddressTypePresenter :
	BaseSetStateControllerWithEnv<SelectAddressTypeAppearance, SelectAddressTypeCState, SelectAddressTypePresentationEnv>(),
	SelectAddressTypeVCallback
{


	override fun onSetState(state: SelectAddressTypeCState) {
		val all = Address.Type.all
		val items: EditableList<SelectAddressTypeVState.Item> = DefaultEditableList()
		// The index in Address.Type.all serves as the item's address type id
		for (addressTypeId in 0L until all.length) {
			val addressType = all[addressTypeId]
			items.add(
				SelectAddressTypeVState.Item(
					addressTypeId = addressTypeId,
					icon = when (addressType) {
						// Only PrivateHouse gets the house icon, and every other type shows the
						// Apartment icon.
						Address.Type.PrivateHouse -> SelectAddressTypeVState.Icon.PrivateHouse
						else -> SelectAddressTypeVState.Icon.Apartment
					},
					text = environment.resources.str.getAddressTypeText(addressType),
					isSelected = addressType == state.selectedAddressType
				)
			)
		}
		// The whole view state is replaced at once, and Unit is passed as the transition.
		subject.setState(
			state = SelectAddressTypeVState(
				items = items
			),
			transition = Unit
		)
	}


	override fun notifyClickBack() {
		environment.goBack()
	}


	// Maps the id back by position, so it only matches while Address.Type.all keeps the order that
	// was used when the items were built.
	override fun notifyClickItem(addressTypeId: Long) {
		environment.notifyAddressTypeSelected(
			addressType = Address.Type.all[addressTypeId]
		)
	}


}
