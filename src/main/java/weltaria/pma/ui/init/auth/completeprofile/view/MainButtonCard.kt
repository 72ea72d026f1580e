/*
 * Draws the main button's rounded card. It takes its size and alignment from the content it wraps.
 * It picks its fill and outline from the button style and the current next-button state.
 */
package weltaria.pma.ui.init.auth.completeprofile.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.card.CardView
import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.common.v.view.button.MainButtonStyle
import weltaria.pma.ui.init.auth.completeprofile.v.CompleteProfileVState
import weltaria.pma.ui.res.PmaGuiResources

class MainButtonCard(
    private val buttonChild: View,
    private val res: PmaGuiResources,
    private val outlineStyleBackground: Color,
    private val buttonStyle: MainButtonStyle,
    private val getState: () -> CompleteProfileVState
) : CardView() {
    /**
     * Corner radius and outline thickness are read from resources once, when the card is built,
     * and are not read again on later draws.
     */
    private val buttonCornersRadius = res.dim.cardCornersRadius
    private val buttonOutlineThickness = res.dim.cardOutlineThickness

    /**
     * Size and alignment mirror the child, so the card is exactly as large as the content stack
     * the screen builds for it.
     */
    override val layoutWidth: Float get() = buttonChild.layoutWidth
    override val layoutHeight: Float get() = buttonChild.layoutHeight
    override val layoutWeight: Float get() = 1f
    override val layoutHorizontalAlign: Float get() = buttonChild.layoutHorizontalAlign
    override val layoutVerticalAlign: Float get() = buttonChild.layoutVerticalAlign
    override val opacity: Float get() = 1f
    override val elevation: Float get() = 0f
    override val shadowOpacity: Float get() = 1f
    override val inset: Float get() = 0f
    override val blurRadius: Float get() = 0f
    override val subview: View get() = buttonChild

    override val backgroundColor: Color get() = when (buttonStyle) {
        // The fill dims to the inactive button color only when the state equals Inactive. Any
        // other state, such as Active or Waiting, uses the normal button color.
        MainButtonStyle.Solid ->
            if (getState().nextButtonState == ButtonVState.Inactive) res.clr.buttonInactive else res.clr.button
        MainButtonStyle.Outline -> outlineStyleBackground
    }

    override val topLeftCornerRadius: Float get() = buttonCornersRadius
    override val topRightCornerRadius: Float get() = buttonCornersRadius

    override val bottomLeftCornerRadius: Float get() = buttonCornersRadius
    override val bottomRightCornerRadius: Float get() = buttonCornersRadius

    override val outlineThickness: Float get() = buttonOutlineThickness
    override val outlineDashLength: Float get() = 0f
    /**
     * Solid cards hide the outline with a transparent color, and Outline cards draw it in the
     * resource outline color.
     */
    override val outlineColor: Color get() = when (buttonStyle) {
        MainButtonStyle.Solid -> Color.Transparent
        MainButtonStyle.Outline -> res.clr.cardOutline
    }
}
