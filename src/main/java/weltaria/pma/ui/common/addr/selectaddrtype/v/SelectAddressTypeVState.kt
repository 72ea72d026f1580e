/*
 * Immutable view state: the rows of the address type list, each with an icon, a label and a
 * selected flag.
 */
package weltaria.pma.ui.common.addr.selectaddrtype.v

import ic.struct.list.List

data class SelectAddressTypeVState(val items: List<Item>) {


	sealed class Icon {
		object Apartment : Icon()
		object PrivateHouse : Icon()
	}


	data class Item(
		val addressTypeId: Long,
		val icon: Icon,
		val text: String,
		val isSelected: Boolean
	)


}
