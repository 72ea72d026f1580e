package weltaria.pma.ui.bills.bill.view

import ic.gui.align.left
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.struct.list.List

import weltaria.pma.ui.bills.bill.v.BillVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * The bill's title and description above its data block; both texts are read from getState on
 * every update.
 */
fun TitleBlock(
	res: PmaGuiResources,
	getState: () -> BillVState,
): View = Column(
	width = Float.POSITIVE_INFINITY,
	height = Float.NEGATIVE_INFINITY,
	children = List(
		Text(
			width = Float.POSITIVE_INFINITY,
			textHorizontalAlign = left,
			size = 18F,
			font = res.fnt.w500,
			color = res.clr.content,
			getText = { getState().billTitleText }
		),
		Space(height = res.dim.padding / 2),
		Text(
			width = Float.POSITIVE_INFINITY,
			textHorizontalAlign = left,
			size = 14F,
			font = res.fnt.w400,
			color = res.clr.content,
			getText = { getState().billDescriptionText }
		)
	)
)
