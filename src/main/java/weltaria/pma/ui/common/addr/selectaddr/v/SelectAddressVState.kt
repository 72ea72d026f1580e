/*
 * Render data for the address list: one item per address, with its selection flag.
 */
package weltaria.pma.ui.common.addr.selectaddr.v

import ic.struct.list.List

data class SelectAddressVState(
	val items: List<Item>
) {
	
	data class Item(
		val addressId: Long,
		val nameText: String,
		val descriptionText: String,
		val isSelected: Boolean
	)
	
}
