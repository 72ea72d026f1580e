/*
 * Draws the card background behind a main button's content, taking its size and alignment from the
 * child it wraps. Elevation, inset, blur, outline and corner measurements come straight from
 * constructor values. Colors are worked out again on each read from the style and the current
 * state supplier. Solid style fills the card and hides the outline, while Outline style uses a
 * fixed background color and the outline resources' card outline color.
 */
package weltaria.pma.ui.common.v.view.button

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.card.CardView
import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.res.PmaGuiResources

internal class MainButtonBackground(

    private val child: View,

    override val layoutWeight: Float,
    override val opacity: Float,

    override val elevation: Float,
    override val shadowOpacity: Float,

    override val inset: Float,
    override val blurRadius: Float,
    private val topLeftRadius: Float,
    private val leftRadius: Float,
    private val topRadius: Float,
    private val radius: Float,
    private val topRightRadius: Float,
    private val rightRadius: Float,
    private val bottomLeftRadius: Float,
    private val bottomRadius: Float,
    private val bottomRightRadius: Float,

    override val outlineThickness: Float,
    override val outlineDashLength: Float,

    private val getState: () -> ButtonVState,
    private val res: PmaGuiResources,
    private val outlineBackgroundColor: Color,
    private val outlineRes: PmaGuiResources,
    private val style: MainButtonStyle,

) : CardView() {

    /**
     * These getters read the child each time, so the card follows the child's layout values rather
     * than fixing them at construction.
     */
    override val layoutWidth get() = child.layoutWidth
    override val layoutHeight get() = child.layoutHeight
    override val layoutHorizontalAlign get() = child.layoutHorizontalAlign
    override val layoutVerticalAlign get() = child.layoutVerticalAlign

    // Each corner adds up the specific, side-wide and overall radii
    override val topLeftCornerRadius get() = topLeftRadius + leftRadius + topRadius + radius
    /**
     * Example: topRightRadius 2, rightRadius 0, topRadius 4 and radius 6 give 12, and topRadius
     * never affects the bottom corners.
     */
    override val topRightCornerRadius get() = topRightRadius + rightRadius + topRadius + radius
    override val bottomLeftCornerRadius get() = bottomLeftRadius + leftRadius + bottomRadius + radius
    override val bottomRightCornerRadius get() = bottomRightRadius + rightRadius + bottomRadius + radius

    override val subview get() = child

    /**
     * Because getState is called on every read, an Inactive state switches the color to
     * buttonInactive without rebuilding the view; every other state uses button.
     */
    override val backgroundColor get() =
        when (style) {
            MainButtonStyle.Solid ->
                if (getState() == ButtonVState.Inactive) {
                    res.clr.buttonInactive
                } else {
                    res.clr.button
                }
            MainButtonStyle.Outline -> outlineBackgroundColor
        }

    /**
     * Transparent keeps a solid button's outline invisible even when outlineThickness is nonzero.
     */
    override val outlineColor get() =
        when (style) {
            MainButtonStyle.Solid -> Color.transparent
            MainButtonStyle.Outline -> outlineRes.clr.cardOutline
        }

}
