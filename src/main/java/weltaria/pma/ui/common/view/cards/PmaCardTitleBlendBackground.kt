/*
 * Wraps a child view in a card whose background blends the title background color from the
 * resources with a color produced by a function. Its outline is a fixed color with its alpha cut
 * to one third; outlineColorSource is a plain Color, not a function. Both colors are getters, so
 * the resource color and the function are read again each time the card asks for them. The
 * geometry, shadow settings, outline thickness and dash length are fixed at construction, and
 * layout size and alignment follow the child on every read.
 */
package weltaria.pma.ui.common.view.cards

import ic.graphics.color.Color
import ic.graphics.color.ext.copy
import ic.graphics.color.ext.alpha
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.math.lerp

import weltaria.pma.ui.res.PmaGuiResources

class PmaCardTitleBlendBackground(
    child: View,
    weight: Float,
    opacity: Float,
    elevation: Float,
    shadowOpacity: Float,
    inset: Float,
    blurRadius: Float,
    topLeft: Float,
    leftCornersRadius: Float,
    topCornersRadius: Float,
    cornersRadius: Float,
    topRight: Float,
    rightCornersRadius: Float,
    bottomLeft: Float,
    bottomCornersRadius: Float,
    bottomRight: Float,
    outlineThickness: Float,
    outlineDashLength: Float,
    private val res: PmaGuiResources,
    private val backgroundColorSource: () -> Color,
    private val outlineColorSource: Color
) : CardView() {

    private val child = child

    override val layoutWidth get() = child.layoutWidth
    override val layoutHeight get() = child.layoutHeight
    override val layoutWeight = weight
    override val layoutHorizontalAlign get() = child.layoutHorizontalAlign
    override val layoutVerticalAlign get() = child.layoutVerticalAlign

    override val opacity = opacity
    override val elevation = elevation
    override val shadowOpacity = shadowOpacity
    override val inset = inset
    override val blurRadius = blurRadius

    /**
     * Each radius adds a per-corner value, two per-side values and one shared value; for example
     * top 2 and shared 6, with all others 0, give 8.
     */
    override val topLeftCornerRadius =
        topLeft + leftCornersRadius + topCornersRadius + cornersRadius
    override val topRightCornerRadius =
        topRight + rightCornersRadius + topCornersRadius + cornersRadius
    override val bottomLeftCornerRadius =
        bottomLeft + leftCornersRadius + bottomCornersRadius + cornersRadius
    override val bottomRightCornerRadius =
        bottomRight + rightCornersRadius + bottomCornersRadius + cornersRadius

    /**
     * Thickness and dash length stay constant; only the outline's color is derived from another
     * value.
     */
    override val outlineThickness = outlineThickness
    override val outlineDashLength = outlineDashLength

    override val subview get() = child

    // Mixes the title background with the card background at a ratio of one third
    override val backgroundColor get() = lerp(
        1f / 3,
        res.clr.titleBackground,
        backgroundColorSource()
    )

    // Same outline color with a third of its alpha
    override val outlineColor get() = outlineColorSource.copy(alpha = outlineColorSource.alpha * 1f / 3)
}
