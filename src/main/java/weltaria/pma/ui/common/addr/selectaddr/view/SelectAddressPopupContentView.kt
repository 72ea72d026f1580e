package weltaria.pma.ui.common.addr.selectaddr.view

import ic.gui.align.left
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List
import ic.struct.list.cache.CacheConvertList
import weltaria.pma.ui.common.addr.selectaddr.v.SelectAddressVCallback
import weltaria.pma.ui.common.addr.selectaddr.v.SelectAddressVState
import weltaria.pma.ui.common.v.view.profilelike.ProfileLikeItem
import weltaria.pma.ui.res.PmaGuiResources

/**
 * The title, then one row per address of the profile, the selected one marked; a tap on a row
 * reports its address id.
 */
fun SelectAddressPopupContentView(
	resources: PmaGuiResources,
	getState: () -> SelectAddressVState,
	callback: SelectAddressVCallback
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
				getText = { resources.str.selectAddressTitle }
			)
		),
		Column(
			width = Float.POSITIVE_INFINITY,
			height = Float.NEGATIVE_INFINITY,
			children = object : CacheConvertList<View, SelectAddressVState.Item>() {
				override val sourceList get() = getState().items
				override fun convertItem(sourceItem: SelectAddressVState.Item): View = ProfileLikeItem(
					res = resources,
					icon = if (sourceItem.isSelected) resources.ico.radioButtonChecked else resources.ico.radioButtonUnchecked,
					title = sourceItem.nameText,
					subtitle = { sourceItem.descriptionText },
					onClick = { callback.notifyClickItem(sourceItem.addressId) }
				)
				override val isListImmutable get() = false
			}
		)
	)
)
