/*
 * Stacks the given views in a column, centered horizontally with vertical alignment chosen by the
 * caller, then wraps that column in a Padding of zero.
 */
package weltaria.pma.ui.common.v.view.profilelike

import ic.gui.align.center
import ic.gui.view.View
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.struct.list.List
import weltaria.pma.ui.res.PmaGuiResources

/**
 * Weight 1 is set on the outer Padding as well as the column, because the Padding is the view
 * returned to the parent layout.
 */
@Deprecated(message = "To remove")
fun ProfileLikeContent(
    verticalAlign: Float = center,
    res: PmaGuiResources,
    content: List<View>,
) = Column(
    width = Float.POSITIVE_INFINITY,
    height = Float.NEGATIVE_INFINITY,
    weight = 1f,
    horizontalAlign = center,
    verticalAlign = verticalAlign,
    children = content,
).let { view ->
    Padding(
        padding = 0f,
        weight = 1f,
        child = view,
    )
}
