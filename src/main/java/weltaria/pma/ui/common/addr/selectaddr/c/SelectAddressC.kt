/*
 * Builds the address-picker list from a profile and handles its clicks. When a state is set, it
 * works out which address counts as selected, turns every profile address into a view item flagged
 * by that choice, and pushes the result to the view subject. Tapping an item saves its id as the
 * stored selection and then asks the environment to go back and update, while back only returns.
 */
package weltaria.pma.ui.common.addr.selectaddr.c

import ic.base.throwables.IndexOutOfBoundsException
import ic.design.control.BaseSetStateControllerWithEnv
import ic.struct.list.editable.default_.DefaultEditableList
import weltaria.pma.io.profile.storage.selectedAddressId
import weltaria.pma.model.address.Address
import weltaria.pma.ui.common.addr.selectaddr.v.SelectAddressV
import weltaria.pma.ui.common.addr.selectaddr.v.SelectAddressVCallback
import weltaria.pma.ui.common.addr.selectaddr.v.SelectAddressVState

class SelectAddressC :
	BaseSetStateControllerWithEnv<SelectAddressV, SelectAddressCState, SelectAddressCEnv>(),
	SelectAddressVCallback
{
	
	override fun onSetState(state: SelectAddressCState) {
		val addresses = state.profile.addresses
		// The stored selection if it still exists, otherwise the first address, otherwise none
		val address = run {
			// Example: a stored id of 7 with addresses [3, 5] matches nothing, so address 3 is
			// marked; with an empty list the result is null and no item is marked.
			val selectedId = selectedAddressId
			if (selectedId == null) {
				try {
					addresses.getOrThrowIndexOutOfBounds(0)
				} catch (e: IndexOutOfBoundsException) {
					null
				}
			} else {
				var foundAddress: Address? = null
				for (index in 0L until addresses.length) {
					val candidate = addresses.get(index)
					if (candidate.id == selectedId) {
						foundAddress = candidate
						break
					}
				}
				foundAddress
					?: try {
						addresses.getOrThrowIndexOutOfBounds(0)
					} catch (e: IndexOutOfBoundsException) {
						null
					}
			}
		}
		subject.setState(
			SelectAddressVState(items = DefaultEditableList<SelectAddressVState.Item>().apply {
				for (index in 0L until addresses.length) {
					val address2 = addresses.get(index)
					add(SelectAddressVState.Item(
						addressId = address2.id,
						nameText = address2.name,
						descriptionText = address2.description,
						isSelected = address?.id == address2.id
					))
				}
			}),
			Unit
		)
	}
	
	override fun notifyClickBack() {
		environment.goBack()
	}
	
	override fun notifyClickItem(addressId: Long) {
		// This is saved before goBackAndUpdate runs, so whatever that call triggers already reads
		// the new id.
		selectedAddressId = addressId
		environment.goBackAndUpdate()
	}
	
}
