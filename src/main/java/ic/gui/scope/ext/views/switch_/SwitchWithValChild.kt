/*
 * Same wrapper as the lambda variant, but it reads child.value on each access. Every layout
 * property and the subview follow the Val's current view, so changing the value swaps the shown
 * child. Opacity is always 1.
 */
package ic.gui.scope.ext.views.switch_

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.struct.value.Val

fun Switch (
  child: Val<View>,
  debugName: String? = null,
  debugColor: Color? = null,
  touchDebugName: String? = null
): SizePreservingDecoratorView = object : SizePreservingDecoratorView() {
  override val debugName get() = debugName
  override val debugColor get() = debugColor
  override val touchDebugName get() = touchDebugName
  override val layoutWidth get() = child.value.layoutWidth
  override val layoutHeight get() = child.value.layoutHeight
  override val layoutWeight get() = child.value.layoutWeight
  override val layoutHorizontalAlign get() = child.value.layoutHorizontalAlign
  override val layoutVerticalAlign get() = child.value.layoutVerticalAlign
  // The subview and the layout values are read separately, so they agree only while child.value
  // stays the same between reads.
  override val subview get() = child.value
  override val opacity get() = 1f
}
