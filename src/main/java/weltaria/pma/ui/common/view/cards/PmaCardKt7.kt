/*
 * Wraps one child view in a card whose size and alignment come from the child, with weight,
 * opacity, shadow, corners, outline and background set in the constructor. The outline color is
 * not stored; it comes from a function that is called on every read, so the outline can change
 * while the card stays the same. Each corner radius is the sum of its own value, a side value, an
 * edge value and an overall value.
 */
package weltaria.pma.ui.common.view.cards

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.card.CardView

/**
 * Unlike the fixed-color cards, this card takes a color provider instead of a color, and its
 * background color is passed through unchanged.
 */
class PmaCardKt7(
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
    private val outlineColorProvider: () -> Color,
    private val outlineDashLengthValue: Float,
    private val backgroundColorValue: Color,
) : CardView() {


    /**
     * The card takes the child's width, height and alignment on every read, so it follows the
     * child's layout.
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
            // The four inputs add: top-left 2, left 0, top 2 and overall 6 give 10, and
            // topCornersRadius also adds to the top-right corner.
            return topLeftCornerRadiusValue + leftCornersRadius + topCornersRadius + cornersRadius
        }
    override val topRightCornerRadius: Float
        get() {
            return topRightCornerRadiusValue + rightCornersRadius + topCornersRadius + cornersRadius
        }
    override val bottomLeftCornerRadius: Float
        get() {
            return bottomLeftCornerRadiusValue + leftCornersRadius + bottomCornersRadius + cornersRadius
        }
    override val bottomRightCornerRadius: Float
        get() {
            return bottomRightCornerRadiusValue + rightCornersRadius + bottomCornersRadius + cornersRadius
        }
    override val outlineThickness: Float get() = outlineThicknessValue
    override val outlineColor: Color
        get() {
            // Calls the provider on every read and keeps no cached result, so any cost or side
            // effect in the provider happens each time the outline color is read.
            return outlineColorProvider()
        }
    override val outlineDashLength: Float get() = outlineDashLengthValue
    override val subview: View get() = child
    override val backgroundColor: Color get() = backgroundColorValue

}
