/*
 * Builds one worker row for a request screen: an avatar inside a PmaCard on the left, a
 * dim.padding space, then a column with the worker's name over their position. The avatar branch
 * depends on worker.avatarImageUrl. When it is null, img.defaultAvatarSmall is drawn inside a
 * fixed 40 by 40 StackView. Otherwise the URL image is shown at 40 by 40, cropped, and requested
 * with ResizeMode.MaxDimension(128). The whole row is wrapped in padding of dim.padding.
 */
package weltaria.pma.ui.requests.request.v.view

import ic.graphics.util.ResizeMode
import ic.gui.align.left
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.image.ScaleMode
import ic.gui.view.simple.text.TextView
import ic.struct.list.List
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.requests.request.v.RequestVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * res.run makes the resources the receiver, so img, dim, fnt and clr come from res, and this is
 * passed to PmaCard. The function's result is the PaddingView built inside.
 */
fun WorkerView(res: PmaGuiResources, worker: RequestVState.Worker): PaddingView = res.run {

    // Both text lines are limited to one line with toEllipsize, so a long name or position is cut
    // off instead of wrapping. The gap between the two lines is a quarter of dim.padding; for
    // example, padding 16 gives a gap of 4.
    PaddingView(
        child = RowView(
            width = Float.POSITIVE_INFINITY,
            children = List(
                PmaCard(
                    this, content = (
                        if (worker.avatarImageUrl == null) StackView(
                            width = 40f, height = 40f,
                            children = List(
                                Image(width = Float.POSITIVE_INFINITY, height = Float.POSITIVE_INFINITY, image = img.defaultAvatarSmall),
                            ),
                        ) else Image(
                            width = 40f, height = 40f,
                            imageUrl = worker.avatarImageUrl,
                            scaleMode = ScaleMode.Crop,
                            resizeMode = ResizeMode.MaxDimension(128),
                        )
                    )
                ),
                Space(dim.padding),
                ColumnView(
                    width = Float.POSITIVE_INFINITY,
                    children = List(
                        TextView(
                            width = Float.POSITIVE_INFINITY,
                            text = worker.nameText,
                            size = 16f,
                            font = fnt.w500, color = clr.content,
                            weight = 1f,
                            maxLinesCount = 1,
                            toEllipsize = true,
                            textHorizontalAlign = left,
                        ),
                        Space(height = dim.padding / 4),
                        TextView(
                            width = Float.POSITIVE_INFINITY,
                            text = worker.positionText,
                            size = 14f,
                            font = fnt.w400, color = clr.contentInactive,
                            weight = 1f,
                            maxLinesCount = 1,
                            toEllipsize = true,
                            textHorizontalAlign = left,
                        ),
                    )
                )
            )
        ),
        padding = dim.padding
    )

}
