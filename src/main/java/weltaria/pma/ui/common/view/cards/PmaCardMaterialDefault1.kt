/*
 * Puts one child view inside a CardView and forwards each style setting from the constructor
 * unchanged, while size and alignment come from the child. Each corner radius adds four inputs:
 * its own value, the left or right side value, the top or bottom value, and the shared
 * cornersRadius. Background and outline colors are returned exactly as their providers give them,
 * with no blending or alpha change.
 */
package weltaria.pma.ui.common.view.cards

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.card.CardView

class PmaCardMaterialDefault1(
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
    private val backgroundColorProvider: () -> Color,
    private val outlineThicknessValue: Float,
    private val outlineColorProvider: () -> Color,
    private val outlineDashLengthValue: Float,
) : CardView() {
    /**
     * Read from the child on every access, so the card always reports the child's current size.
     */
    override val layoutWidth: Float
        get() = child.layoutWidth
    override val layoutHeight: Float
        get() = child.layoutHeight
    /**
     * The constructor weight replaces the child's layoutWeight.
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
     * The inputs are summed without clamping, so 0 + 2 + 2 + 4 gives 8. One side or shared
     * argument can round several corners at once.
     */
    override val topLeftCornerRadius: Float
        get() = topLeftCornerRadiusValue + leftCornersRadius + topCornersRadius + cornersRadius
    override val topRightCornerRadius: Float
        get() = topRightCornerRadiusValue + rightCornersRadius + topCornersRadius + cornersRadius
    override val bottomLeftCornerRadius: Float
        get() = bottomLeftCornerRadiusValue + leftCornersRadius + bottomCornersRadius + cornersRadius
    override val bottomRightCornerRadius: Float
        get() = bottomRightCornerRadiusValue + rightCornersRadius + bottomCornersRadius + cornersRadius
    /**
     * The provider is invoked on each read and its result is not cached, so it decides whether the
     * color can differ between reads.
     */
    override val backgroundColor: Color get() = backgroundColorProvider()
    override val outlineThickness: Float
        get() = outlineThicknessValue
    /**
     * Passed through as given, with no alpha scaling.
     */
    override val outlineColor: Color get() = outlineColorProvider()
    override val outlineDashLength: Float
        get() = outlineDashLengthValue

    override val subview: View get() = child
}
