/*
 * Adds padding around one child view and applies a fixed vertical shift. Each side's padding is a
 * sum of its own value, an axis value and a uniform value. The debug name and touch debug name
 * pass through, and the debug color may be null.
 */
package weltaria.pma.ui.common.view.cards

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

class PmaCardKt4(
    private val translationYValue: Float,
    private val left: Float,
    private val horizontal: Float,
    private val padding: Float,
    private val right: Float,
    private val top: Float,
    private val vertical: Float,
    private val bottom: Float,
    private val child: View,
    private val weight: Float,
    private val debugNameValue: String,
    private val debugColorValue: Color?,
    private val touchDebugNameValue: String,
) : PaddingView() {

    override val translationY: Float get() = translationYValue
    override val leftPadding: Float
        get() {
            // Left 0, horizontal 6 and padding 4 give 10; the right side uses the same horizontal
            // and padding, so it always gets that same share.
            return left + horizontal + padding
        }
    override val rightPadding: Float
        get() {
            return right + horizontal + padding
        }
    override val topPadding: Float
        get() {
            // Top 3, vertical 2 and padding 4 give 9; the bottom side reuses vertical and padding.
            return top + vertical + padding
        }
    override val bottomPadding: Float
        get() {
            return bottom + vertical + padding
        }
    override val subview: View get() = child
    override val layoutWeight: Float get() = weight
    override val debugName: String get() = debugNameValue
    override val debugColor: Color? get() = debugColorValue
    override val touchDebugName: String get() = touchDebugNameValue

}
