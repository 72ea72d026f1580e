package weltaria.pma.ui.common.v.view.button

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.card.CardView
import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * Card around a single child. Size and alignment always come from the child, while weight comes
 * from the constructor, so the card takes up exactly the child's space.
 */
internal class MainButtonCard(
    private val child: View,
    private val weight: Float,
    opacity: Float,
    elevation: Float,
    shadowOpacity: Float,
    inset: Float,
    blurRadius: Float,
    topLeftCornerRadius: Float,
    private val leftCornersRadius: Float,
    private val topCornersRadius: Float,
    private val cornersRadius: Float,
    topRightCornerRadius: Float,
    private val rightCornersRadius: Float,
    bottomLeftCornerRadius: Float,
    private val bottomCornersRadius: Float,
    bottomRightCornerRadius: Float,
    outlineThickness: Float,
    outlineDashLength: Float,
    private val style: () -> MainButtonStyle,
    private val state: () -> ButtonVState,
    private val res: PmaGuiResources,
    private val fallbackColor: Color,
    private val outlineStyle: () -> MainButtonStyle,
    private val outlineRes: PmaGuiResources,
) : CardView() {

    override val layoutWidth get() = child.layoutWidth

    override val layoutHeight get() = child.layoutHeight

    override val layoutWeight get() = weight

    override val layoutHorizontalAlign get() = child.layoutHorizontalAlign

    override val layoutVerticalAlign get() = child.layoutVerticalAlign

    override val opacity = opacity

    override val elevation = elevation

    override val shadowOpacity = shadowOpacity

    override val inset = inset

    override val blurRadius = blurRadius

    // Each corner adds its own radius, the radii of both sides it belongs to and the common radius
    override val topLeftCornerRadius =
        topLeftCornerRadius + leftCornersRadius + topCornersRadius + cornersRadius

    /**
     * With topRight 0, right 2, top 4 and common 8, this corner gets 0 + 2 + 4 + 8 = 14.
     */
    override val topRightCornerRadius =
        topRightCornerRadius + rightCornersRadius + topCornersRadius + cornersRadius

    override val bottomLeftCornerRadius =
        bottomLeftCornerRadius + leftCornersRadius + bottomCornersRadius + cornersRadius

    override val bottomRightCornerRadius =
        bottomRightCornerRadius + rightCornersRadius + bottomCornersRadius + cornersRadius

    override val outlineThickness = outlineThickness

    override val outlineDashLength = outlineDashLength

    override val subview get() = child

    /**
     * Style and state are read on every access, so the colour follows later changes. Outline uses
     * fallbackColor whatever the state.
     */
    override val backgroundColor get() = when (style()) {
        MainButtonStyle.Solid -> if (state() == ButtonVState.Inactive) {
            res.clr.buttonInactive
        } else {
            res.clr.button
        }
        MainButtonStyle.Outline -> fallbackColor
    }

    /**
     * This follows outlineStyle and outlineRes, not style and res, so outline and fill can
     * disagree. Solid hides the outline with transparent.
     */
    override val outlineColor get() = when (outlineStyle()) {
        MainButtonStyle.Solid -> Color.transparent
        MainButtonStyle.Outline -> outlineRes.clr.cardOutline
    }

}
