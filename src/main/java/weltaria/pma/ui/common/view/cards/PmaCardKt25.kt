/*
 * A card view that wraps one child view, follows its size and alignment, and reports shadow,
 * inset, blur and outline values given at construction. Corner radii are sums of constructor
 * values, and both colours are toned against the theme's title background from resources. Every
 * property is a getter, so each read recomputes it.
 */
package weltaria.pma.ui.common.view.cards

import ic.graphics.color.Color
import ic.graphics.color.ext.copy
import ic.graphics.color.ext.alpha
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.math.lerp

import weltaria.pma.ui.res.PmaGuiResources

class PmaCardKt25(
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
    private val resources: PmaGuiResources,
    private val givenBackgroundColor: Color,
    private val givenOutlineColor: Color,
) : CardView() {

    override val layoutWidth: Float get() = child.layoutWidth
    override val layoutHeight: Float get() = child.layoutHeight
    /**
     * Only the weight comes from the constructor; the other layout values follow the child on each
     * read.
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
     * Each corner adds its own given radius, the radius for both sides it touches and the
     * all-corner radius: given 2, left 4, top 0 and corners 8 give 14. The sum is not clamped.
     */
    override val topLeftCornerRadius: Float get() = givenTopLeftCornerRadius + leftCornersRadius + topCornersRadius + cornersRadius
    override val topRightCornerRadius: Float get() = givenTopRightCornerRadius + rightCornersRadius + topCornersRadius + cornersRadius
    override val bottomLeftCornerRadius: Float get() = givenBottomLeftCornerRadius + leftCornersRadius + bottomCornersRadius + cornersRadius
    override val bottomRightCornerRadius: Float get() = givenBottomRightCornerRadius + rightCornersRadius + bottomCornersRadius + cornersRadius

    override val outlineThickness: Float get() = givenOutlineThickness
    override val outlineDashLength: Float get() = givenOutlineDashLength

    override val subview: View get() = child

    /**
     * The background passes the fraction 0.33333334 to lerp with the resources' titleBackground
     * and the given colour; resources.clr is fetched again on every read.
     */
    override val backgroundColor: Color get() = lerp(0.33333334f, resources.clr.titleBackground, givenBackgroundColor)

    /**
     * Alpha becomes (alpha * 1) / 3 and the rest of the colour is copied, so 0.9 becomes 0.3 and 0
     * stays 0.
     */
    override val outlineColor: Color get() = givenOutlineColor.copy(alpha = givenOutlineColor.alpha * 1f / 3)

}
