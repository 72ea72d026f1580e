/*
 * Draws the main button's card around a given subview and copies the subview's size and alignment,
 * so the card fits whatever it wraps. The outline and background come from MainButtonStyle. A
 * solid button has no outline and a fill that follows the button state. An outline button has the
 * card outline color and a fixed background. Each corner radius is built from four separate
 * constructor values. The state is a function, so every read of the background sees the current
 * state.
 */
package weltaria.pma.ui.init.auth.entersmscode

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.card.CardView
import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.common.v.view.button.MainButtonStyle
import weltaria.pma.ui.init.auth.smscode.appear.EnterSmsCodeVState
import weltaria.pma.ui.res.PmaGuiResources

class MainButtonCard(
    override val subview: View,
    override val layoutWeight: Float,
    override val opacity: Float,
    override val elevation: Float,
    override val shadowOpacity: Float,
    override val inset: Float,
    override val blurRadius: Float,
    private val ownTopLeftCornerRadius: Float,
    private val leftCornersRadius: Float,
    private val topCornersRadius: Float,
    private val cornersRadius: Float,
    private val ownTopRightCornerRadius: Float,
    private val rightCornersRadius: Float,
    private val ownBottomLeftCornerRadius: Float,
    private val bottomCornersRadius: Float,
    private val ownBottomRightCornerRadius: Float,
    override val outlineThickness: Float,
    override val outlineDashLength: Float,
    private val res: PmaGuiResources,
    private val outlineBackgroundColor: Color,
    private val resCopy: PmaGuiResources,
    private val style: MainButtonStyle,
    private val state: () -> EnterSmsCodeVState,
): CardView() {

    /**
     * The card has no size rules of its own, so changing the subview's layout changes the card's
     * layout too.
     */
    override val layoutWidth get() = subview.layoutWidth
    override val layoutHeight get() = subview.layoutHeight
    override val layoutHorizontalAlign get() = subview.layoutHorizontalAlign
    override val layoutVerticalAlign get() = subview.layoutVerticalAlign

    override val outlineColor get() = when (style) {
        MainButtonStyle.Solid -> Color.transparent
        MainButtonStyle.Outline -> resCopy.clr.cardOutline
    }

    // Each corner adds its own radius, the radii of both adjacent sides and the common radius
    override val topLeftCornerRadius get() =
        ownTopLeftCornerRadius
            .plus(leftCornersRadius)
            .plus(topCornersRadius)
            .plus(cornersRadius)

    /**
     * For example, own 2, right 0, top 4 and common 8 give a top-right radius of 14.
     */
    override val topRightCornerRadius get() =
        ownTopRightCornerRadius
            .plus(rightCornersRadius)
            .plus(topCornersRadius)
            .plus(cornersRadius)

    override val bottomLeftCornerRadius get() =
        ownBottomLeftCornerRadius
            .plus(leftCornersRadius)
            .plus(bottomCornersRadius)
            .plus(cornersRadius)

    override val bottomRightCornerRadius get() =
        ownBottomRightCornerRadius
            .plus(rightCornersRadius)
            .plus(bottomCornersRadius)
            .plus(cornersRadius)

    /**
     * Only the solid style depends on state: Inactive uses the inactive button color, and any
     * other state, including waiting, uses the normal button color.
     */
    override val backgroundColor get() = when(style) {
        MainButtonStyle.Solid -> if (state().nextButtonState == ButtonVState.Inactive) {
            res.clr.buttonInactive
        } else {
            res.clr.button
        }
        MainButtonStyle.Outline -> outlineBackgroundColor
    }

}
