package weltaria.pma.ui.common.v.view.button

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.card.CardView
import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.res.PmaGuiResources

class MainButtonCard(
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
    private val backgroundStyle: () -> MainButtonStyle,
    private val backgroundRes: PmaGuiResources,
    private val inlinedBackgroundColor: Color,
    private val outlineStyle: () -> MainButtonStyle,
    private val outlineRes: PmaGuiResources,
    private val state: ButtonVState,
) : CardView() {

    /**
     * Size and alignment come from the child, so the card wraps the child.
     */
    override val layoutWidth: Float get() = child.layoutWidth
    override val layoutHeight: Float get() = child.layoutHeight
    override val layoutHorizontalAlign: Float get() = child.layoutHorizontalAlign
    override val layoutVerticalAlign: Float get() = child.layoutVerticalAlign

    // Each corner radius is the sum of its own, side, and overall radii.
    override val topLeftCornerRadius: Float
        get() = topLeftCorner + leftCorners + topCorners + corners

    /**
     * For example, with corners 8, topCorners 4 and both right-side values 0, the top-right radius
     * is 12.
     */
    override val topRightCornerRadius: Float
        get() = topRightCorner + rightCorners + topCorners + corners

    override val bottomLeftCornerRadius: Float
        get() = bottomLeftCorner + leftCorners + bottomCorners + corners

    override val bottomRightCornerRadius: Float
        get() = bottomRightCorner + rightCorners + bottomCorners + corners

    override val subview: View get() = child

    /**
     * Styles are read through lambdas on every access, so a style change shows without rebuilding
     * the card. Solid uses the inactive color unless Active, while Outline keeps the caller's
     * inlinedBackgroundColor.
     */
    override val backgroundColor: Color get() = when (backgroundStyle()) {
        MainButtonStyle.Solid -> if (state == ButtonVState.Inactive) backgroundRes.clr.buttonInactive else backgroundRes.clr.button
        MainButtonStyle.Outline -> inlinedBackgroundColor
    }

    /**
     * Solid draws a transparent outline, so only the fill shows. Outline uses the card outline
     * color.
     */
    override val outlineColor: Color get() = when (outlineStyle()) {
        MainButtonStyle.Solid -> Color.transparent
        MainButtonStyle.Outline -> outlineRes.clr.cardOutline
    }

}
