/*
 * Places one child view inside a card that copies the child's width, height and alignment and
 * takes everything else from the constructor. Colors pass through unchanged. Each corner radius is
 * the sum of its own value, the matching side value, the matching edge value and an overall value,
 * so the inputs stack. No state is shared beyond the child reference, and every getter is
 * recomputed on each read.
 */
package weltaria.pma.ui.common.view.cards

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.card.CardView

/**
 * Holds fixed values; the child's layout properties are the only inputs that can change between
 * reads.
 */
class PmaCardKt28(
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
    private val backgroundColorValue: Color,
    private val outlineColorValue: Color,
) : CardView() {


    /**
     * The card reports the child's size and alignment on each read rather than storing them, so it
     * follows the child if the child's layout changes.
     */
    override val layoutWidth: Float get() = child.layoutWidth
    override val layoutHeight: Float get() = child.layoutHeight
    override val layoutWeight: Float get() = weight
    override val layoutHorizontalAlign: Float get() = child.layoutHorizontalAlign
    override val layoutVerticalAlign: Float get() = child.layoutVerticalAlign
    override val opacity: Float get() = opacityValue
    override val elevation: Float get() = elevationValue
    override val shadowOpacity: Float get() = shadowOpacityValue
    override val inset: Float get() = insetValue
    override val blurRadius: Float get() = blurRadiusValue
    override val topLeftCornerRadius: Float
        get() {
            return topLeftCornerRadiusValue + leftCornersRadius + topCornersRadius + cornersRadius
        }
    override val topRightCornerRadius: Float
        get() {
            return topRightCornerRadiusValue + rightCornersRadius + topCornersRadius + cornersRadius
        }
    override val bottomLeftCornerRadius: Float
        get() {
            // With bottom-left 1, left 0, bottom 2 and overall 4, this corner is 7; the inputs add
            // up, so a negative value lowers the total.
            return bottomLeftCornerRadiusValue + leftCornersRadius + bottomCornersRadius + cornersRadius
        }
    override val bottomRightCornerRadius: Float
        get() {
            // Shares rightCornersRadius with the top-right corner and bottomCornersRadius with the
            // bottom-left corner.
            return bottomRightCornerRadiusValue + rightCornersRadius + bottomCornersRadius + cornersRadius
        }
    override val outlineThickness: Float get() = outlineThicknessValue
    override val outlineDashLength: Float get() = outlineDashLengthValue
    override val subview: View get() = child
    /**
     * Background and outline use the given colors unchanged.
     */
    override val backgroundColor: Color get() = backgroundColorValue
    override val outlineColor: Color get() = outlineColorValue

}
