package ic.gui.scope.ext.views.stack

import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

/**
 * A stack filling its container, over a list of children that may change.
 */
fun Stack (children: List<View>): StackView = Stack(
  width = Float.POSITIVE_INFINITY,
  height = Float.POSITIVE_INFINITY,
  children = children
)
