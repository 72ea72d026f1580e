/*
 * Lays out a full-size column that places a child between the window's top and bottom decor
 * spaces. The three children are built once when the view is created, and all container hooks are
 * left empty.
 */
package ic.gui.scope.ext.views.decor

import ic.gui.align.center
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.gui.window.scope.WindowScope
import ic.graphics.color.Color
import ic.struct.list.List

////////////////////////////////////////////////////////////////////////////////////////////////////

fun WindowScope.DecorPadding (child: View) = object : ColumnView() {

	override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
	override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
	override val layoutWeight: Float get() = 1f
	override val layoutHorizontalAlign: Float get() = center
	override val layoutVerticalAlign: Float get() = center

	override val opacity get() = 1f

	// Built once when the object is created, unlike the other members, which are getters. The
	// child is wrapped in an infinite-size Stack so that it fills the height left between the two
	// decor spaces.
	override val children = List(
		TopDecorSpace(),
		Stack(width = Float.POSITIVE_INFINITY, height = Float.POSITIVE_INFINITY, children = List(child)),
		BottomDecorSpace()
	)

	// Layout changes in this column are applied without animation.
	override val toAnimateLayoutChanges get() = false

	override val debugName: String? get() = null
	override val debugColor: Color? get() = null

	override val touchDebugName: String? get() = null

	// Nothing needs preparing or releasing here, because the children list never changes after
	// construction.
	override fun beforeUpdateContainer() {}
	override fun onOpenContainer() {}
	override fun onCloseContainer() {}

}

////////////////////////////////////////////////////////////////////////////////////////////////////
