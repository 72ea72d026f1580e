package weltaria.pma.ui.common.addr.selectaddrtype.v.view

import ic.gui.view.container.group.column.ColumnView
import weltaria.pma.ui.common.addr.selectaddrtype.v.SelectAddressTypeVCallback
import weltaria.pma.ui.common.addr.selectaddrtype.v.SelectAddressTypeVState
import weltaria.pma.ui.common.v.view.profilelike.ProfileLikeItem
import weltaria.pma.ui.common.v.view.profilelike.ProfileLikeList
import weltaria.pma.ui.res.PmaGuiResources

/**
 * The title, then one row per address type with its icon, the selected one in the link colour;
 * a tap on a row reports its type id.
 */
fun SelectAddressTypeView(
	resources: PmaGuiResources,
	stateGetter: () -> SelectAddressTypeVState,
	callback: SelectAddressTypeVCallback
): ColumnView = ProfileLikeList(
	res = resources,
	title = resources.str.selectHouseType,
	getItems = { stateGetter().items }
) { item ->
	ProfileLikeItem(
		res = resources,
		icon = when (item.icon) {
			SelectAddressTypeVState.Icon.Apartment -> resources.ico.houseTypeApartment
			SelectAddressTypeVState.Icon.PrivateHouse -> resources.ico.houseTypePrivate
		},
		title = item.text,
		color = if (item.isSelected) resources.clr.link else resources.clr.content,
		onClick = { callback.notifyClickItem(item.addressTypeId) }
	)
}
