/*
 * Lays out every child in the same box, positioning each one by its alignment fraction inside this
 * view and sizing it from its layout size, where the infinities mean min size or full size. The
 * stack's own min size is the largest min size among its children.
 */
package ic.gui.view.container.group.stack

import ic.base.throwables.EmptyException
import ic.gui.view.View
import ic.gui.view.container.group.GroupView
import ic.gui.view.ext.height
import ic.gui.view.ext.minHeight
import ic.gui.view.ext.minWidth
import ic.gui.view.ext.width

abstract class StackView: GroupView() {

    /**
     * The spare horizontal room is multiplied by the alignment fraction. In a 100-wide stack, a
     * 40-wide subview with align 0.5 gets x = (100 - 40) * 0.5 = 30.
     */
    override fun getLocalXOf(subview: View) = ((width - subview.width) * subview.layoutHorizontalAlign)

    override fun getLocalYOf(subview: View) = ((height - subview.height) * subview.layoutVerticalAlign)

    // Negative infinity stands for the subview's min size, positive infinity for this view's size:
    override fun getWidthOf(subview: View): Float {
        val layoutWidth = subview.layoutWidth
        return if (layoutWidth == Float.NEGATIVE_INFINITY) subview.minWidth
        else if (layoutWidth == Float.POSITIVE_INFINITY) width
        else layoutWidth
    }

    /**
     * Uses the same rule as width: NEGATIVE_INFINITY gives the subview's min height,
     * POSITIVE_INFINITY gives this view's height, and any other value is used as given.
     */
    override fun getHeightOf(subview: View): Float {
        val layoutHeight = subview.layoutHeight
        return if (layoutHeight == Float.NEGATIVE_INFINITY) subview.minHeight
        else if (layoutHeight == Float.POSITIVE_INFINITY) height
        else layoutHeight
    }

    // The largest min width among the children:
    override val intrinsicMinWidth: Float get() {
        val children = children
        // With no children the loop never runs and isFound stays false. The EmptyException is then
        // turned into a plain RuntimeException, so an empty stack yields no min width.
        try {
            val length = children.length
            var max = Float.NEGATIVE_INFINITY
            var isFound = false
            for (index in 0L until length) {
                val minWidth = children[index].minWidth
                if (isFound) {
                    if (minWidth > max) max = minWidth
                } else {
                    max = minWidth
                    isFound = true
                }
            }
            if (!isFound) throw EmptyException
            return max
        } catch (e: EmptyException) {
            throw RuntimeException()
        }
    }

    // The largest min height among the children:
    override val intrinsicMinHeight: Float get() {
        val children = children
        try {
            val length = children.length
            var max = Float.NEGATIVE_INFINITY
            var isFound = false
            for (index in 0L until length) {
                val minHeight = children[index].minHeight
                if (isFound) {
                    if (minHeight > max) max = minHeight
                } else {
                    max = minHeight
                    isFound = true
                }
            }
            if (!isFound) throw EmptyException
            return max
        } catch (e: EmptyException) {
            throw RuntimeException()
        }
    }

}
