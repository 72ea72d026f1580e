/*
 * Wraps one child view in a card whose size and alignment come from the child. The background and
 * outline colors are fixed values given at construction rather than read from a supplier.
 */
package weltaria.pma.ui.common.view.cards

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.card.CardView

class PmaCardKt19 (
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
    override val outlineThickness: Float,
    override val outlineDashLength: Float,
    override val backgroundColor: Color,
    override val outlineColor: Color,
) : CardView() {

    /**
     * These read the child on each access, so the card tracks the child's layout values instead of
     * storing its own.
     */
    override val layoutWidth get() = child.layoutWidth
    override val layoutHeight get() = child.layoutHeight

    override val layoutHorizontalAlign get() = child.layoutHorizontalAlign
    override val layoutVerticalAlign get() = child.layoutVerticalAlign

    /**
     * Each radius is the sum of four inputs. For example, topRightCorner 1, rightCorners 0,
     * topCorners 2 and corners 6 give 9. The sum is neither clamped nor checked for negatives.
     */
    override val topLeftCornerRadius get() = topLeftCorner + leftCorners + topCorners + corners
    override val topRightCornerRadius get() = topRightCorner + rightCorners + topCorners + corners
    override val bottomLeftCornerRadius get() = bottomLeftCorner + leftCorners + bottomCorners + corners
    override val bottomRightCornerRadius get() = bottomRightCorner + rightCorners + bottomCorners + corners

    override val subview get() = child

}
