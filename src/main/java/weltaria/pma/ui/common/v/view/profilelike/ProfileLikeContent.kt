package weltaria.pma.ui.common.v.view.profilelike

import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List
import weltaria.pma.ui.res.PmaGuiResources

/**
 * Stacks content in a horizontally centered column, wrapped in a zero-padding PaddingView; both
 * take weight 1 so the wrapper keeps the column's share.
 */
@Deprecated(message = "To remove")
fun ProfileLikeContent(
    verticalAlign: Float = center,
    res: PmaGuiResources,
    content: List<View>,
) = ColumnView(
    width = Float.POSITIVE_INFINITY,
    height = Float.NEGATIVE_INFINITY,
    weight = 1f,
    horizontalAlign = center,
    verticalAlign = verticalAlign,
    children = content,
).let { view ->
    PaddingView(
        padding = 0f,
        weight = 1f,
        child = view,
    )
}
