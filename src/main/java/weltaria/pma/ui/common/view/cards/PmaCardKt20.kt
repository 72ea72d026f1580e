/*
 * Wraps one child view in a card whose size and alignment come from the child. The background
 * mixes the given color with the resource title background, and the outline color keeps its hue
 * with its opacity cut to a third.
 */
package weltaria.pma.ui.common.view.cards

import ic.graphics.color.Color
import ic.graphics.color.ext.alpha
import ic.graphics.color.ext.copy
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.math.lerp

import weltaria.pma.ui.res.PmaGuiResources

class PmaCardKt20 (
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
    private val res: PmaGuiResources,
    private val background: Color,
    private val outline: Color,
) : CardView() {

    /**
     * These delegate to the child on every read, so the card has no layout size of its own.
     */
    override val layoutWidth get() = child.layoutWidth
    override val layoutHeight get() = child.layoutHeight

    override val layoutHorizontalAlign get() = child.layoutHorizontalAlign
    override val layoutVerticalAlign get() = child.layoutVerticalAlign

    /**
     * The four corner inputs are summed without clamping. For example, bottomLeftCorner 0,
     * leftCorners 2, bottomCorners 3 and corners 4 give 9.
     */
    override val topLeftCornerRadius get() = topLeftCorner + leftCorners + topCorners + corners
    override val topRightCornerRadius get() = topRightCorner + rightCorners + topCorners + corners
    override val bottomLeftCornerRadius get() = bottomLeftCorner + leftCorners + bottomCorners + corners
    override val bottomRightCornerRadius get() = bottomRightCorner + rightCorners + bottomCorners + corners

    override val subview get() = child

    /**
     * This mixes the title background from the resources and the given color at the fixed fraction
     * 0.33333334. It is computed again on every read, so a change in the resource colors shows up.
     */
    override val backgroundColor get() = lerp(0.33333334f, res.clr.titleBackground, background)
    /**
     * Only the alpha changes. An outline alpha of 0.9 becomes 0.3, and a fully transparent outline
     * stays transparent.
     */
    override val outlineColor get() = outline.copy(alpha = outline.alpha * 1f / 3)

}
