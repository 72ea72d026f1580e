/*
 * Builds a PaddingView with fixed values in which each side's padding is the sum of three inputs:
 * the amount for that side, the amount for its axis and the amount for all sides.
 */
package weltaria.pma.ui.bills.bill.details.v.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

class ItemViewPadding(
    translationY: Float,
    paddingLeft: Float,
    paddingHorizontal: Float,
    padding: Float,
    paddingRight: Float,
    paddingTop: Float,
    paddingVertical: Float,
    paddingBottom: Float,
    subview: View,
    layoutWeight: Float,
    debugName: String,
    debugColor: Color?,
    touchDebugName: String?,
) : PaddingView() {

    final override val translationY = translationY
    /**
     * Example: paddingLeft 4, paddingHorizontal 8 and padding 2 give leftPadding 14; the three
     * inputs add, so none replaces another.
     */
    final override val leftPadding = paddingLeft + paddingHorizontal + padding
    final override val rightPadding = paddingRight + paddingHorizontal + padding
    /**
     * The vertical sides follow the same rule, using paddingVertical in place of
     * paddingHorizontal.
     */
    final override val topPadding = paddingTop + paddingVertical + padding
    final override val bottomPadding = paddingBottom + paddingVertical + padding
    final override val subview = subview
    final override val layoutWeight = layoutWeight
    final override val debugName = debugName
    final override val debugColor = debugColor
    final override val touchDebugName = touchDebugName

}
