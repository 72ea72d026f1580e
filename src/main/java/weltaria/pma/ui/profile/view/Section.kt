/*
 * Builds a titled block as a vertical column: a left-aligned title label at the top, then a gap as
 * tall as the theme padding, then a card whose inner column stacks the given views in their list
 * order.
 */
package weltaria.pma.ui.profile.view

import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.simple.text.TextView
import ic.struct.list.List
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.res.PmaGuiResources

/**
 * Font, size 18f and colour of the title come from res, so the label follows the theme; items go
 * into the inner column as given, so an empty list yields a card with no rows.
 */
fun Section(
    res: PmaGuiResources,
    name: String,
    items: List<View>
) = ColumnView(
    children = List(
        TextView(
            text = name,
            width = Float.POSITIVE_INFINITY,
            weight = 1f,
            horizontalAlign = center,
            verticalAlign = center,
            textHorizontalAlign = left,
            font = res.fnt.w500,
            size = 18f,
            color = res.clr.titleContent
        ),
        Space(
            height = res.dim.padding
        ),
        PmaCard(
            res,
            content = ColumnView(
                children = items,
                width = Float.POSITIVE_INFINITY,
                weight = 1f,
                horizontalAlign = center,
                verticalAlign = center
            )
        )
    ),
    width = Float.POSITIVE_INFINITY,
    weight = 1f,
    horizontalAlign = center,
    verticalAlign = center
)
