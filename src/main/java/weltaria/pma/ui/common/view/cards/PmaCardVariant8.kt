/*
 * Wraps one child view in a CardView with fixed styling values and takes its size and alignment
 * from the child. Corner radii add a per-corner value to the side, top or bottom, and shared
 * inputs. The background blends res.clr.titleBackground with a fixed baseBackgroundColor at 1/3.
 * The outline comes from a provider whose alpha is cut to a third.
 */
package weltaria.pma.ui.common.view.cards

import ic.graphics.color.Color
import ic.graphics.color.ext.alpha
import ic.graphics.color.ext.copy
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.math.lerp
import weltaria.pma.ui.res.PmaGuiResources

class PmaCardVariant8(
    private val child: View,
    private val weight: Float,
    private val opacityValue: Float,
    private val elevationValue: Float,
    private val shadowOpacityValue: Float,
    private val insetValue: Float,
    private val blurRadiusValue: Float,
    private val topLeftCornerRadiusValue: Float,
    private val leftCornersRadius: Float,
    private val topCornersRadius: Float,
    private val cornersRadius: Float,
    private val topRightCornerRadiusValue: Float,
    private val rightCornersRadius: Float,
    private val bottomLeftCornerRadiusValue: Float,
    private val bottomCornersRadius: Float,
    private val bottomRightCornerRadiusValue: Float,
    private val outlineThicknessValue: Float,
    private val outlineDashLengthValue: Float,
    private val res: PmaGuiResources,
    private val outlineColorProvider: () -> Color,
    private val baseBackgroundColor: Color,
) : CardView() {
    /**
     * Forwarded from the child on each access rather than stored, so size changes in the child
     * carry through.
     */
    override val layoutWidth: Float
        get() = child.layoutWidth
    override val layoutHeight: Float
        get() = child.layoutHeight
    /**
     * Fixed at construction, ignoring the child's layoutWeight.
     */
    override val layoutWeight: Float
        get() = weight
    override val layoutHorizontalAlign: Float
        get() = child.layoutHorizontalAlign
    override val layoutVerticalAlign: Float
        get() = child.layoutVerticalAlign

    override val opacity: Float
        get() = opacityValue
    override val elevation: Float
        get() = elevationValue
    override val shadowOpacity: Float
        get() = shadowOpacityValue
    override val inset: Float
        get() = insetValue
    override val blurRadius: Float
        get() = blurRadiusValue
    /**
     * Summed with no clamping, so 3 + 1 + 0 + 4 gives 8. leftCornersRadius and topCornersRadius
     * also reach the other corners on their side.
     */
    override val topLeftCornerRadius: Float
        get() = topLeftCornerRadiusValue + leftCornersRadius + topCornersRadius + cornersRadius
    override val topRightCornerRadius: Float
        get() = topRightCornerRadiusValue + rightCornersRadius + topCornersRadius + cornersRadius
    override val bottomLeftCornerRadius: Float
        get() = bottomLeftCornerRadiusValue + leftCornersRadius + bottomCornersRadius + cornersRadius
    override val bottomRightCornerRadius: Float
        get() = bottomRightCornerRadiusValue + rightCornersRadius + bottomCornersRadius + cornersRadius
    override val outlineThickness: Float
        get() = outlineThicknessValue
    override val outlineDashLength: Float
        get() = outlineDashLengthValue

    override val subview: View get() = child

    /**
     * baseBackgroundColor never changes, but res.clr.titleBackground is read again on each access;
     * 1/3 is lerp's first argument.
     */
    override val backgroundColor: Color get() = lerp(1f / 3f, res.clr.titleBackground, baseBackgroundColor)
    /**
     * The provider is called on every read, and only its alpha is scaled, so 0.6 becomes 0.2.
     */
    override val outlineColor: Color get() = outlineColorProvider().let { it.copy(alpha = it.alpha * 1f / 3f) }
}
