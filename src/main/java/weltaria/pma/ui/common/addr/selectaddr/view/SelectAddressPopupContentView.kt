package weltaria.pma.ui.common.addr.selectaddr.view

import ic.gui.view.container.group.column.ColumnView
import weltaria.pma.ui.common.addr.selectaddr.v.SelectAddressVCallback
import weltaria.pma.ui.common.addr.selectaddr.v.SelectAddressVState
import weltaria.pma.ui.common.v.view.profilelike.ProfileLikeItem
import weltaria.pma.ui.common.v.view.profilelike.ProfileLikeList
import weltaria.pma.ui.res.PmaGuiResources

/**
 * The title, then one row per address of the profile, the selected one marked; a tap on a row
 * reports its address id.
 */
fun SelectAddressPopupContentView(
	resources: PmaGuiResources,
	getState: () -> SelectAddressVState,
	callback: SelectAddressVCallback
): ColumnView = ProfileLikeList(
	res = resources,
	title = resources.str.selectAddressTitle,
	getItems = { getState().items }
) { item ->
	ProfileLikeItem(
		res = resources,
		icon = if (item.isSelected) resources.ico.radioButtonChecked else resources.ico.radioButtonUnchecked,
		title = item.nameText,
		subtitle = { item.descriptionText },
		onClick = { callback.notifyClickItem(item.addressId) }
	)
}
