/*
 * Builds one day of the bills list. A padded date text in the inactive colour sits above a card.
 * Inside the card, a column turns each bill of the group into a clickable padded row. Each row has
 * the title across the row width and the amount right-aligned after it with weight 0. The group is
 * captured as a value rather than read through a getter.
 */
package weltaria.pma.ui.bills.view

import ic.gui.align.left
import ic.gui.align.right
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.struct.list.List
import ic.struct.list.cache.CacheConvertList
import weltaria.pma.ui.bills.v.BillsVCallback
import weltaria.pma.ui.bills.v.BillsVState
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.res.PmaGuiResources

/**
 * One day of the bills list: its date, then a card with a row per bill, title and amount.
 */
internal fun DayGroupView(res: PmaGuiResources, group: BillsVState.DayGroup, callback: BillsVCallback): View = Column(
	height = Float.NEGATIVE_INFINITY,
	children = List(
		Padding(
			vertical = res.dim.padding / 2,
			child = Text(
				width = Float.POSITIVE_INFINITY,
				textHorizontalAlign = left,
				size = 16f,
				font = res.fnt.w500,
				color = res.clr.contentInactive,
				getText = { group.dateText }
			)
		),
		PmaCard(
			res = res,
			content = Column(
				height = Float.NEGATIVE_INFINITY,
				children = object : CacheConvertList<View, BillsVState.Bill>() {
					// The group was captured when the view was built, so this returns that group's
					// bills list on every read.
					override val sourceList get() = group.bills
					// The value is true because this captured group's bills list is treated as
					// fixed, unlike the outer day list in BillsView.
					override val isListImmutable get() = true
					// Each row's click lambda closes over its own bill. For example, the row built
					// for bill 12 calls notifyClickBill(12).
					override fun convertItem(sourceItem: BillsVState.Bill): View = Clickable(
						child = Padding(
							padding = res.dim.padding,
							child = Row(
								width = Float.POSITIVE_INFINITY,
								height = Float.NEGATIVE_INFINITY,
								children = List(
									Text(
										width = Float.POSITIVE_INFINITY,
										textHorizontalAlign = left,
										size = 16f,
										font = res.fnt.w500,
										color = res.clr.content,
										getText = { sourceItem.titleText }
									),
									Text(
										width = Float.NEGATIVE_INFINITY,
										weight = 0f,
										textHorizontalAlign = right,
										size = 16f,
										font = res.fnt.w600,
										color = res.clr.content,
										getText = { sourceItem.amountText }
									)
								)
							)
						),
						onClick = { callback.notifyClickBill(sourceItem.billId) }
					)
				}
			)
		)
	)
)
