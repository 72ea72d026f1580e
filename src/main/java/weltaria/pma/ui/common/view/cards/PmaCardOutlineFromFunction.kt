/*
 * Wraps a child view in a card whose outline color is produced by a function each time it is read,
 * while the background color, corner radii, shadow settings and the outline's thickness and dash
 * length are fixed at construction. Layout size and alignment are read through from the child on
 * demand, the layout weight is captured once, and the child serves as the single subview.
 */
package weltaria.pma.ui.common.view.cards

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.card.CardView

class PmaCardOutlineFromFunction(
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
    private val outlineColorSource: () -> Color,
    outlineDashLength: Float,
    backgroundColor: Color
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
     * Corners combine four inputs by addition, so a shared radius and side-specific extras stack;
     * for example topRight 2, right 0, top 0 and shared 6 yield 8.
     */
    override val topLeftCornerRadius =
        topLeft + leftCornersRadius + topCornersRadius + cornersRadius
    override val topRightCornerRadius =
        topRight + rightCornersRadius + topCornersRadius + cornersRadius
    override val bottomLeftCornerRadius =
        bottomLeft + leftCornersRadius + bottomCornersRadius + cornersRadius
    override val bottomRightCornerRadius =
        bottomRight + rightCornersRadius + bottomCornersRadius + cornersRadius

    override val outlineThickness = outlineThickness
    /**
     * Nothing is cached here: the function runs on every read.
     */
    override val outlineColor: Color get() = outlineColorSource()
    override val outlineDashLength = outlineDashLength

    override val subview get() = child

    override val backgroundColor = backgroundColor
}
