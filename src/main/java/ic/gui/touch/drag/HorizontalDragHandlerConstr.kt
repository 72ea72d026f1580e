/*
 * Builds a HorizontalDragHandler from lambdas, and each override forwards to the parameter of the
 * same name.
 */
package ic.gui.touch.drag

import ic.gui.touch.TouchEvent

/**
 * Suppressed because the factory is capitalized to read like a constructor call.
 */
@Suppress("FunctionName")
fun HorizontalDragHandler(
	onDragStart: (TouchEvent.Down) -> Unit,
	onDragMove: (TouchEvent.Move) -> Unit,
	onDragEnd: (TouchEvent.Up) -> Unit,
	onDragCancel: () -> Unit,
	getDebugName: () -> String
) = object: HorizontalDragHandler() {

	override fun getDebugName() = getDebugName()

	override fun onDragStart(event: TouchEvent.Down) { onDragStart(event) }
	override fun onDragMove(event: TouchEvent.Move) { onDragMove(event) }
	override fun onDragEnd(event: TouchEvent.Up) { onDragEnd(event) }
	override fun onDragCancel() { onDragCancel() }

}
