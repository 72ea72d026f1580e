/*
 * A card view that wraps one child view and forwards fixed values to the CardView base. The
 * child's width, height and alignment are read on each access. Weight, elevation, shadow opacity,
 * inset, blur, outline settings and colours come from the constructor unchanged. Every corner
 * radius is computed as a sum of four values.
 */
package weltaria.pma.ui.common.view.cards

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.card.CardView

class PmaCardKt24(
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
     * Layout weight is the one layout value not taken from the child.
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
     * The top-left radius adds its given value, the left-side and top-side radii and
     * cornersRadius: given 0, left 2, top 2 and corners 6 give 10. The other corners follow the
     * same pattern with their own sides. There is no clamping.
     */
    override val topLeftCornerRadius: Float get() = givenTopLeftCornerRadius + leftCornersRadius + topCornersRadius + cornersRadius
    override val topRightCornerRadius: Float get() = givenTopRightCornerRadius + rightCornersRadius + topCornersRadius + cornersRadius
    override val bottomLeftCornerRadius: Float get() = givenBottomLeftCornerRadius + leftCornersRadius + bottomCornersRadius + cornersRadius
    override val bottomRightCornerRadius: Float get() = givenBottomRightCornerRadius + rightCornersRadius + bottomCornersRadius + cornersRadius

    override val outlineThickness: Float get() = givenOutlineThickness
    override val outlineDashLength: Float get() = givenOutlineDashLength

    override val subview: View get() = child

    /**
     * Both colours are handed back exactly as constructed, with no mixing or alpha change.
     */
    override val backgroundColor: Color get() = givenBackgroundColor
    override val outlineColor: Color get() = givenOutlineColor
}
