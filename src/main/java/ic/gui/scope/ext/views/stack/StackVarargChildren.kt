/*
 * Vararg shortcut that wraps the children array in a ListFromArray and forwards to the full Stack
 * with its default layout values and null debug fields.
 */
package ic.gui.scope.ext.views.stack

import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.fromarray.ListFromArray

fun Stack (vararg children: View): StackView = Stack(
  width = Float.POSITIVE_INFINITY,
  height = Float.POSITIVE_INFINITY,
  weight = 1f,
  horizontalAlign = center,
  verticalAlign = center,
  opacity = 1f,
  children = ListFromArray(children, true)
)
