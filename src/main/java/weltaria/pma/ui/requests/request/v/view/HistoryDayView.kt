/*
 * Builds the block for one day of a request's history: a padded column with the day's date as a
 * heading, a spacer, and an inner column with one HistoryItemView per HistoryItem in
 * historyDay.items. The inner column's children come from a CacheConvertListWithItemsInBetween,
 * which turns each source item into a view through convertItem and puts a Space from
 * initItemInBetween between neighbours. Almost every property is a getter, so dateText and items
 * are read from historyDay each time they are queried, not copied when the view is made.
 */
package weltaria.pma.ui.requests.request.v.view

import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.graphics.color.Color
import ic.struct.list.List
import ic.struct.list.cache.CacheConvertListWithItemsInBetween
import weltaria.pma.ui.requests.request.v.RequestVState.HistoryDay
import weltaria.pma.ui.requests.request.v.RequestVState.HistoryItem
import weltaria.pma.ui.res.PmaGuiResources

/**
 * Returns an anonymous PaddingView that keeps res and historyDay in its closure; every spacing,
 * font and color comes from res.
 */
fun HistoryDayView(
    res: PmaGuiResources,
    historyDay: HistoryDay,
) = object : PaddingView() {

    override val translationY get() = 0f
    // One dimension, res.dim.padding, is used for all four sides and for both kinds of spacer
    // below, so changing it rescales the whole day block evenly.
    override val leftPadding get() = res.dim.padding
    override val rightPadding get() = res.dim.padding
    override val topPadding get() = res.dim.padding
    override val bottomPadding get() = res.dim.padding
    override val layoutWeight get() = 1f

    override val debugName: String? get() = null
    override val debugColor: Color? get() = null
    override val touchDebugName: String? get() = null

    override val subview = object : ColumnView() {

        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = center
        override val opacity get() = 1f

        override val toAnimateLayoutChanges get() = false

        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null

        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}

        override val children = List<View>(

            object : TextView() {
                override val layoutWidth get() = Float.POSITIVE_INFINITY
                override val layoutHeight get() = Float.NEGATIVE_INFINITY
                override val layoutWeight get() = 1f
                override val layoutHorizontalAlign get() = center
                override val layoutVerticalAlign get() = center
                override val opacity get() = 1f

                override val textHorizontalAlign get() = left
                override val size get() = 14f
                override val font: Font get() = res.fnt.w500
                override val color get() = res.clr.content
                // Read through a getter, so the heading shows whatever dateText holds when the
                // text is queried.
                override val text get() = historyDay.dateText
                // With both limits at Int.MAX_VALUE and toEllipsize false, nothing here shortens
                // the date text.
                override val maxLength get() = Int.MAX_VALUE
                override val maxLinesCount get() = Int.MAX_VALUE
                override val lineSpacingExtra get() = 0f
                override val toEllipsize get() = false
                override val toUnderscore get() = false
                override val toStrikeThrough get() = false
                // Unlike the getters around it, spans is stored once as an empty list, so no part
                // of the date gets extra styling.
                override val spans: List<Span> = List()
                override val isSelectable get() = false
                override val input: Nothing? get() = null

                override val debugName: String? get() = null
                override val debugColor: Color? get() = null
            },

            Space(height = res.dim.padding),

            object : ColumnView() {

                override val layoutWidth get() = Float.POSITIVE_INFINITY
                override val layoutHeight get() = Float.NEGATIVE_INFINITY
                override val layoutWeight get() = 1f
                override val layoutHorizontalAlign get() = center
                override val layoutVerticalAlign get() = center
                override val opacity get() = 1f

                override val toAnimateLayoutChanges get() = false

                override val debugName: String? get() = null
                override val debugColor: Color? get() = null
                override val touchDebugName: String? get() = null

                override fun beforeUpdateContainer() {}
                override fun onCloseContainer() {}
                override fun onOpenContainer() {}

                // History items of the day, separated by spaces
                override val children = object : CacheConvertListWithItemsInBetween<View, HistoryItem>() {

                    // Supplies the gap view between two converted items; for three HistoryItems
                    // the inner column holds item, space, item, space, item, five views in all.
                    override fun initItemInBetween() = Space(height = res.dim.padding)

                    // Fetched from historyDay on each access rather than captured at construction.
                    override val sourceList get() = historyDay.items

                    override fun convertItem(sourceItem: HistoryItem) = HistoryItemView(res, sourceItem)

                    override val isListImmutable get() = false
                }

            }

        )
    }

}
