/*
 * Wraps whichever view getChild returns at read time. Every layout property and the subview call
 * getChild again, so the wrapper follows the lambda's current choice. Opacity is always 1.
 */
package ic.gui.scope.ext.views.switch_

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView

fun Switch(
  debugName: String? = null,
  debugColor: Color? = null,
  touchDebugName: String? = null,
  getChild: () -> View
): SizePreservingDecoratorView = object : SizePreservingDecoratorView() {
  override val debugName get() = debugName
  override val debugColor get() = debugColor
  override val touchDebugName get() = touchDebugName
  override val layoutWidth get() = getChild().layoutWidth
  override val layoutHeight get() = getChild().layoutHeight
  override val layoutWeight get() = getChild().layoutWeight
  override val layoutHorizontalAlign get() = getChild().layoutHorizontalAlign
  override val layoutVerticalAlign get() = getChild().layoutVerticalAlign
  // Layout values and subview come from separate calls, so they match only if getChild returns the
  // same view each time.
  override val subview get() = getChild()
  override val opacity get() = 1f
}
