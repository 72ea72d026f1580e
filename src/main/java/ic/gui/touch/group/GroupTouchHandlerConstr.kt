/*
 * Builds anonymous GroupTouchHandler instances from plain values or from lambdas. The first form
 * takes a fixed child list and a debug name. The second takes factories and builds its child list
 * only on first access. Both default to a touchable area that accepts every position.
 */
package ic.gui.touch.group

import ic.gui.ifaces.HasGlobalPosition
import ic.gui.touch.TouchHandler
import ic.struct.list.List

fun GroupTouchHandler (
	children: List<TouchHandler>,
	isInTouchableArea: (HasGlobalPosition) -> Boolean = { true },
	debugName: String? = null
) = object : GroupTouchHandler() {

	override val children = children

	override fun isInTouchableArea(event: HasGlobalPosition) = isInTouchableArea(event)

	override fun getDebugName(): String? = debugName

}

fun GroupTouchHandler (
	initChildren: () -> List<TouchHandler>,
	isInTouchableArea: (HasGlobalPosition) -> Boolean = { true },
	getDebugName: () -> String? = { null }
) = object : GroupTouchHandler() {

	private var childrenField: List<TouchHandler>? = null

	// The first read of children calls initChildren and caches the list, so later Down events
	// reuse the same list.
	override val children: List<TouchHandler> get() {
		var children = childrenField
		if (children == null) {
			children = initChildren()
			childrenField = children
		}
		return children
	}

	override fun isInTouchableArea(event: HasGlobalPosition) = isInTouchableArea(event)

	override fun getDebugName(): String? = getDebugName()

}
