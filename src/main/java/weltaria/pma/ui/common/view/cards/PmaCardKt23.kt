/*
 * A card view that wraps one child view and passes constructor values straight to the CardView
 * base. Width, height and alignment are taken from the child on every read. Layout weight,
 * elevation, shadow, inset, blur, outline and colours come from the constructor unchanged. Each
 * corner radius is a sum of four inputs.
 */
package weltaria.pma.ui.common.view.cards

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.card.CardView

class PmaCardKt23(
    private val child: View,
    private val weight: Float,
    private val givenOpacity: Float,
    private val givenElevation: Float,
    private val givenShadowOpacity: Float,
    private val givenInset: Float,
    private val givenBlurRadius: Float,
    private val givenTopLeftCornerRadius: Float,
    private val leftCornersRadius: Float,
    private val topCornersRadius: Float,
    private val cornersRadius: Float,
    private val givenTopRightCornerRadius: Float,
    private val rightCornersRadius: Float,
    private val givenBottomLeftCornerRadius: Float,
    private val bottomCornersRadius: Float,
    private val givenBottomRightCornerRadius: Float,
    private val givenOutlineThickness: Float,
    private val givenOutlineDashLength: Float,
    private val givenBackgroundColor: Color,
    private val givenOutlineColor: Color,
) : CardView() {

    override val layoutWidth: Float get() = child.layoutWidth
    override val layoutHeight: Float get() = child.layoutHeight
    /**
     * The weight is supplied by the caller, while the rest of the layout follows the child.
     */
    override val layoutWeight: Float get() = weight
    override val layoutHorizontalAlign: Float get() = child.layoutHorizontalAlign
    override val layoutVerticalAlign: Float get() = child.layoutVerticalAlign

    override val opacity: Float get() = givenOpacity

    override val elevation: Float get() = givenElevation
    override val shadowOpacity: Float get() = givenShadowOpacity
    override val inset: Float get() = givenInset
    override val blurRadius: Float get() = givenBlurRadius
    /**
     * Each corner sums its own radius, the radii of the two sides that meet at it and the radius
     * shared by all corners: given 1, left 6, top 0 and corners 4 give 11. The result is not
     * clamped.
     */
    override val topLeftCornerRadius: Float get() = givenTopLeftCornerRadius + leftCornersRadius + topCornersRadius + cornersRadius
    override val topRightCornerRadius: Float get() = givenTopRightCornerRadius + rightCornersRadius + topCornersRadius + cornersRadius
    override val bottomLeftCornerRadius: Float get() = givenBottomLeftCornerRadius + leftCornersRadius + bottomCornersRadius + cornersRadius
    override val bottomRightCornerRadius: Float get() = givenBottomRightCornerRadius + rightCornersRadius + bottomCornersRadius + cornersRadius

    override val outlineThickness: Float get() = givenOutlineThickness
    override val outlineDashLength: Float get() = givenOutlineDashLength

    override val subview: View get() = child

    /**
     * Background and outline colours are passed through as given, with no theme blend or alpha
     * change.
     */
    override val backgroundColor: Color get() = givenBackgroundColor
    override val outlineColor: Color get() = givenOutlineColor
}
