package weltaria.pma.ui.common.addr.selectaddrtype.v.view

import ic.gui.align.left
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List
import ic.struct.list.cache.CacheConvertList
import weltaria.pma.ui.common.addr.selectaddrtype.v.SelectAddressTypeVCallback
import weltaria.pma.ui.common.addr.selectaddrtype.v.SelectAddressTypeVState
import weltaria.pma.ui.common.v.view.profilelike.ProfileLikeItem
import weltaria.pma.ui.res.PmaGuiResources

/**
 * The title, then one row per address type with its icon, the selected one in the title colour;
 * a tap on a row reports its type id.
 */
fun SelectAddressTypeView(
	resources: PmaGuiResources,
	stateGetter: () -> SelectAddressTypeVState,
	callback: SelectAddressTypeVCallback
): ColumnView = Column(
	width = Float.POSITIVE_INFINITY,
	height = Float.NEGATIVE_INFINITY,
	children = List(
		Padding(
			horizontal = resources.dim.padding,
			vertical = resources.dim.padding,
			child = Text(
				width = Float.POSITIVE_INFINITY,
				textHorizontalAlign = left,
				size = 18f,
				font = resources.fnt.w600,
				color = resources.clr.content,
				getText = { resources.str.selectHouseType }
			)
		),
		Column(
			width = Float.POSITIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			children = object : CacheConvertList<View, SelectAddressTypeVState.Item>() {
				override val sourceList get() = stateGetter().items
				override fun convertItem(sourceItem: SelectAddressTypeVState.Item): View = ProfileLikeItem(
					res = resources,
					icon = when (sourceItem.icon) {
						SelectAddressTypeVState.Icon.Apartment -> resources.ico.houseTypeApartment
						SelectAddressTypeVState.Icon.PrivateHouse -> resources.ico.houseTypePrivate
					},
					title = sourceItem.text,
					color = if (sourceItem.isSelected) resources.clr.link else resources.clr.content,
					onClick = { callback.notifyClickItem(sourceItem.addressTypeId) }
				)
				override val isListImmutable get() = false
			}
		)
	)
)
