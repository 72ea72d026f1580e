/*
 * Builds the list row for one loaded camera: a 120 by 80 image cropped inside a card, then the
 * camera's name beside it. The row is padded and laid over a clickable layer of the same size, so
 * a tap on any part of the row calls onClick.
 */
package weltaria.pma.ui.cameras.view

import ic.gui.align.bottom
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.top
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.image.ScaleMode
import ic.gui.view.simple.text.TextView
import ic.struct.list.List
import weltaria.pma.ui.cameras.v.CamerasVState
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.res.PmaGuiResources

/**
 * The warning is suppressed because inlining brings little here; onClick is noinline because it is
 * handed to ClickableView as a value.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun CameraView(
    res: PmaGuiResources,
    state: CamerasVState.Loaded.Camera,
    noinline onClick: () -> Unit,
): View {
    // One padding value sets both the outer inset and the gap between image and text, so changing
    // it moves both.
    val p = res.dim.padding
    // Built before the stack so the stack can take its layout size; the text's weight of 1 gives
    // the name the row width left after the image and the gap.
    val content = PaddingView(
        padding = p,
        child = RowView(
            List(
                PmaCard(
                    res,
                    content = Image(
                        width = 120f,
                        height = 80f,
                        scaleMode = ScaleMode.Crop,
                        imageUrl = state.imageUrl,
                    ),
                ),
                Space(width = p),
                TextView(
                    horizontalAlign = center,
                    text = state.nameText,
                    size = 14f,
                    font = res.fnt.w500,
                    color = res.clr.content,
                    verticalAlign = bottom,
                    weight = 1f,
                    textHorizontalAlign = left,
                ),
            )
        ),
    )
    // The click area lies under the content and takes its size
    return StackView(
        width = content.layoutWidth,
        height = content.layoutHeight,
        children = List(
            ClickableView(onClick = onClick),
            content,
        ),
        verticalAlign = top,
    )
}
