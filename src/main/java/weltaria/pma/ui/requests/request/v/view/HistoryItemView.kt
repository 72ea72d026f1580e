/*
 * Builds one row of a request's history: the item's time in small, inactive-colored text, followed
 * by a RequestStatusView for the item's status. Both children read from item through a getter or a
 * lambda, so they show what the HistoryItem holds when they are queried. HistoryDayView creates
 * one of these rows per HistoryItem and puts a spacer between rows.
 */
package weltaria.pma.ui.requests.request.v.view

import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.view.View
import ic.gui.view.container.group.row.RowView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.graphics.color.Color
import ic.struct.list.List
import weltaria.pma.ui.requests.common.view.RequestStatusView
import weltaria.pma.ui.requests.request.v.RequestVState.HistoryItem
import weltaria.pma.ui.res.PmaGuiResources

fun HistoryItemView(
    res: PmaGuiResources,
    item: HistoryItem,
) = object : RowView() {

    override val layoutWidth get() = Float.POSITIVE_INFINITY
    override val layoutHeight get() = Float.NEGATIVE_INFINITY
    override val layoutWeight get() = 1f
    override val layoutHorizontalAlign get() = center
    override val layoutVerticalAlign get() = center
    override val opacity get() = 1f

    override val debugName: String? get() = null
    override val debugColor: Color? get() = null
    override val touchDebugName: String? get() = null

    override val children = List<View>(

        object : TextView() {
            override val layoutWidth get() = Float.POSITIVE_INFINITY
            override val layoutHeight get() = Float.NEGATIVE_INFINITY
            override val layoutWeight get() = 1f
            override val layoutHorizontalAlign get() = center
            override val layoutVerticalAlign get() = center
            override val opacity get() = 1f

            override val textHorizontalAlign get() = left
            // 12f regular-weight text in contentInactive is smaller and lighter than the 14f w500
            // date heading in HistoryDayView, so the time reads as secondary.
            override val size get() = 12f
            override val font: Font get() = res.fnt.w400
            override val color get() = res.clr.contentInactive
            override val text get() = item.timeText
            override val maxLength get() = Int.MAX_VALUE
            override val maxLinesCount get() = Int.MAX_VALUE
            override val lineSpacingExtra get() = 0f
            override val toEllipsize get() = false
            override val toUnderscore get() = false
            override val toStrikeThrough get() = false
            override val spans: List<Span> = List()
            override val isSelectable get() = false
            override val input: Nothing? get() = null

            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
        },

        RequestStatusView(
            res = res,
            getStatus = { item.status },
        )

    )

}
