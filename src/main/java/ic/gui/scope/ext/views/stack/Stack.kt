/*
 * Builds a stack container view whose getters return the values captured from this call, so they
 * never change after construction. Children come from the given list; width and height default to
 * positive infinity, weight to 1, both alignments to center and opacity to 1.
 */
package ic.gui.scope.ext.views.stack

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

fun Stack (
  width: Float = Float.POSITIVE_INFINITY,
  height: Float = Float.POSITIVE_INFINITY,
  weight: Float = 1f,
  horizontalAlign: Float = center,
  verticalAlign: Float = center,
  opacity: Float = 1f,
  children: List<View>,
  debugName: String? = null,
  debugColor: Color? = null,
  touchDebugName: String? = null
): StackView = object : StackView() {
  override val children get() = children
  override val layoutWidth get() = width
  override val layoutHeight get() = height
  override val layoutWeight get() = weight
  override val layoutHorizontalAlign get() = horizontalAlign
  override val layoutVerticalAlign get() = verticalAlign
  override val opacity get() = opacity
  override val debugName get() = debugName
  override val debugColor get() = debugColor
  override val touchDebugName get() = touchDebugName
}
