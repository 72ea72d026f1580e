package weltaria.pma.ui.home.view.bills

import ic.gui.align.left
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.struct.list.List

import weltaria.pma.ui.home.v.HomeVCallback
import weltaria.pma.ui.home.v.HomeVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * One bill of the home bills card: the bill icon, its title and description, then its amount. A
 * tap reports the bill's id.
 */
fun BillsItemView(
    res: PmaGuiResources,
    bill: HomeVState.Bill,
    callback: HomeVCallback
): View = Clickable(
    child = Padding(
        padding = res.dim.padding,
        child = Row(
            width = Float.POSITIVE_INFINITY,
            height = Float.NEGATIVE_INFINITY,
            children = List(
                Image(width = Float.NEGATIVE_INFINITY, height = Float.NEGATIVE_INFINITY, image = res.ico.billDefault),
                Space(width = res.dim.padding / 2),
                Column(
                    width = Float.POSITIVE_INFINITY,
                    height = Float.NEGATIVE_INFINITY,
                    children = List(
                        Text(width = Float.POSITIVE_INFINITY, textHorizontalAlign = left, size = 14F, font = res.fnt.w500, color = res.clr.content, text = bill.titleText),
                        Text(width = Float.POSITIVE_INFINITY, textHorizontalAlign = left, size = 12F, font = res.fnt.w400, color = res.clr.contentInactive, text = bill.descriptionText)
                    )
                ),
                Space(width = res.dim.padding / 2),
                Text(size = 14F, font = res.fnt.w500, color = res.clr.content, text = bill.amountText)
            )
        )
    ),
    onClick = { callback.notifyClickBill(bill.billId) }
)
