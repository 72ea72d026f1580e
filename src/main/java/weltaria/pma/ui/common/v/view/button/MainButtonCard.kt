/*
 * Wraps one child view in a card that copies its alignment and size from that child, while every
 * visual property comes from constructor values. Style picks the fill and outline colors. Solid
 * fills with the button color, or the inactive color when getState reports Inactive, and hides the
 * outline. Outline uses the given background color and takes the outline color from outlineRes.
 * All values are getters computed on each read, so state changes show without rebuilding the card.
 */
package weltaria.pma.ui.common.v.view.button

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.card.CardView
import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.res.PmaGuiResources

internal class MainButtonCard(

    private val child: View,
    private val weight: Float,

    private val opacityValue: Float,

    private val elevationValue: Float,
    private val shadowOpacityValue: Float,
    private val insetValue: Float,
    private val blurRadiusValue: Float,

    private val topLeftRadius: Float,
    private val leftCornersRadius: Float,
    private val topCornersRadius: Float,
    private val cornersRadius: Float,
    private val topRightRadius: Float,
    private val rightCornersRadius: Float,
    private val bottomLeftRadius: Float,
    private val bottomCornersRadius: Float,
    private val bottomRightRadius: Float,

    private val outlineThicknessValue: Float,
    private val outlineDashLengthValue: Float,

    private val getState: () -> ButtonVState,
    private val res: PmaGuiResources,
    private val backgroundColorValue: Color,
    private val outlineRes: PmaGuiResources,
    private val style: MainButtonStyle,

) : CardView() {

    /**
     * Alignment and size are read from child each time, so the card follows any change in the
     * child's layout values; only the weight belongs to the card itself.
     */
    override val layoutHorizontalAlign: Float get() = child.layoutHorizontalAlign
    override val layoutVerticalAlign: Float get() = child.layoutVerticalAlign
    override val layoutWidth: Float get() = child.layoutWidth
    override val layoutHeight: Float get() = child.layoutHeight
    override val layoutWeight: Float get() = weight

    override val opacity: Float get() = opacityValue

    override val elevation: Float get() = elevationValue
    override val shadowOpacity: Float get() = shadowOpacityValue
    override val inset: Float get() = insetValue
    override val blurRadius: Float get() = blurRadiusValue

    // Each corner radius adds up the corner's own, its sides' and the overall radius
    override val topLeftCornerRadius: Float get() =
        topLeftRadius + leftCornersRadius + topCornersRadius + cornersRadius

    /**
     * Example: topRightRadius 0, rightCornersRadius 2, topCornersRadius 4 and cornersRadius 8 give
     * a top-right radius of 14.
     */
    override val topRightCornerRadius: Float get() =
        topRightRadius + rightCornersRadius + topCornersRadius + cornersRadius

    override val bottomLeftCornerRadius: Float get() =
        bottomLeftRadius + leftCornersRadius + bottomCornersRadius + cornersRadius

    override val bottomRightCornerRadius: Float get() =
        bottomRightRadius + rightCornersRadius + bottomCornersRadius + cornersRadius

    /**
     * The same child is both the drawn content and the source of the layout values above.
     */
    override val subview: View get() = child

    override val outlineThickness: Float get() = outlineThicknessValue

    override val outlineDashLength: Float get() = outlineDashLengthValue

    /**
     * Under Solid, getState is called on every read, so only Inactive switches to buttonInactive;
     * every other state, Waiting included, keeps the normal button color. Outline ignores state
     * and res.
     */
    override val backgroundColor: Color get() =
        when (style) {
            MainButtonStyle.Solid ->
                if (getState() == ButtonVState.Inactive)
                    res.clr.buttonInactive
                else
                    res.clr.button
            MainButtonStyle.Outline -> backgroundColorValue
        }

    /**
     * Solid hides the outline with a transparent color even though thickness and dash length are
     * still passed through; Outline reads its color from outlineRes, not res.
     */
    override val outlineColor: Color get() =
        when (style) {
            MainButtonStyle.Solid -> Color.transparent
            MainButtonStyle.Outline -> outlineRes.clr.cardOutline
        }

}
