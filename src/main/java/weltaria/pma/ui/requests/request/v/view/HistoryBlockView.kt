/*
 * Builds the request's history section: a 32-unit gap, a left-aligned heading with no line limit,
 * a padding gap, then a card listing one HistoryDayView per day. The card's column uses a
 * CacheConvertList whose source is fetched from getState on each access rather than captured once.
 */
package weltaria.pma.ui.requests.request.v.view

import ic.gui.align.left
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.simple.text.TextView
import ic.struct.list.List
import ic.struct.list.cache.CacheConvertList
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.requests.request.v.RequestVState
import weltaria.pma.ui.res.PmaGuiResources

fun HistoryBlockView(
    res: PmaGuiResources,
    getState: () -> RequestVState,
) = ColumnView(
    children = List(
        Space(height = 32.0f),
        TextView(
            size = 18.0f,
            font = res.fnt.w500,
            color = res.clr.content,
            text = res.str.requestHistory,
            textHorizontalAlign = left,
            isSelectable = false,
            maxLinesCount = Int.MAX_VALUE,
        ),
        Space(height = res.dim.padding),
        PmaCard(
            res = res,
            content = ColumnView(
                children = object : CacheConvertList<View, RequestVState.HistoryDay>() {
                    // Reading the state on each access lets the list follow state changes; a null
                    // history throws NullPointerException here.
                    override val sourceList: List<RequestVState.HistoryDay> get() {
                        return getState().history!!
                    }
                    // Each day maps to a view that shares the block's resources.
                    override fun convertItem(sourceItem: RequestVState.HistoryDay): View {
                        return HistoryDayView(res = res, historyDay = sourceItem)
                    }
                    // The history changes with the state, so the cache must not treat it as fixed
                    override val isListImmutable: Boolean get() {
                        return false
                    }
                }
            )
        )
    )
)
