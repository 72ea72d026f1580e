/*
 * Wraps one child view in a card that takes its size and alignment from the child, while the card
 * sets its own weight, opacity, shadow, corners and outline. Every property is a getter over
 * constructor values, so each read recomputes it. The child-delegated properties follow whatever
 * the child reports at that moment. Each corner radius adds up four inputs. The background is
 * mixed with the title background from res, and the outline color is used with reduced alpha.
 */
package weltaria.pma.ui.common.view.cards

import ic.graphics.color.Color
import ic.graphics.color.ext.alpha
import ic.graphics.color.ext.copy
import ic.gui.view.View
import ic.gui.view.card.CardView
import ic.math.lerp

import weltaria.pma.ui.res.PmaGuiResources

/**
 * The constructor values never change, so between reads only the child's layout properties and the
 * title background read through res can vary.
 */
class PmaCardKt26(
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
    private val backgroundColorValue: Color,
    private val outlineColorValue: Color,
) : CardView() {

    /**
     * The card has no size of its own; it reports the child's width and height, so it is as large
     * as its content.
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
            // The corner, side, edge and overall radii add together rather than override each
            // other: with top-left 0, left 0, top 4 and overall 8, this corner is 12.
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
    override val outlineDashLength: Float get() = outlineDashLengthValue
    override val subview: View get() = child
    // Two thirds of the way from the title background towards the given background color
    override val backgroundColor: Color get() = lerp(2F / 3, res.clr.titleBackground, backgroundColorValue)
    /**
     * Multiplies the given color's alpha by 2/3 and keeps its other channels, so an alpha of 0.9
     * becomes 0.6 and a zero alpha stays zero.
     */
    override val outlineColor: Color get() = outlineColorValue.copy(alpha = outlineColorValue.alpha * 2F / 3)

}
