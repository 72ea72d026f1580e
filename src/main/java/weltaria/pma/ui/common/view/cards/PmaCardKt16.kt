/*
 * Wraps one child view in a card that copies the child's size and alignment and fixes shadow,
 * opacity, inset, blur and outline. The background color is taken from a supplier each time it is
 * read.
 */
package weltaria.pma.ui.common.view.cards

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.card.CardView

class PmaCardKt16 (
    private val child: View,
    override val layoutWeight: Float,
    override val opacity: Float,
    override val elevation: Float,
    override val shadowOpacity: Float,
    override val inset: Float,
    override val blurRadius: Float,
    private val topLeftCorner: Float,
    private val leftCorners: Float,
    private val topCorners: Float,
    private val corners: Float,
    private val topRightCorner: Float,
    private val rightCorners: Float,
    private val bottomLeftCorner: Float,
    private val bottomCorners: Float,
    private val bottomRightCorner: Float,
    private val backgroundColorProvider: () -> Color,
    override val outlineThickness: Float,
    override val outlineDashLength: Float,
    override val outlineColor: Color,
) : CardView() {

    /**
     * These delegate to the child on every read, so the card's size and alignment follow the
     * child's current values.
     */
    override val layoutWidth get() = child.layoutWidth
    override val layoutHeight get() = child.layoutHeight

    override val layoutHorizontalAlign get() = child.layoutHorizontalAlign
    override val layoutVerticalAlign get() = child.layoutVerticalAlign

    /**
     * The four corner inputs are summed and not clamped. For example, bottomRightCorner 0,
     * rightCorners 3, bottomCorners 0 and corners 5 give 8, while every untouched corner keeps
     * only the shared 5.
     */
    override val topLeftCornerRadius get() = topLeftCorner + leftCorners + topCorners + corners
    override val topRightCornerRadius get() = topRightCorner + rightCorners + topCorners + corners
    override val bottomLeftCornerRadius get() = bottomLeftCorner + leftCorners + bottomCorners + corners
    override val bottomRightCornerRadius get() = bottomRightCorner + rightCorners + bottomCorners + corners

    /**
     * This is re-evaluated on each access, so a supplier backed by changing state recolours the
     * card.
     */
    override val backgroundColor get() = backgroundColorProvider.invoke()

    override val subview get() = child

}
