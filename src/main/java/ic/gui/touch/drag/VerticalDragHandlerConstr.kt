/*
 * Builds a VerticalDragHandler from lambdas; getDebugName defaults to one returning null, so
 * callers may omit it.
 */
package ic.gui.touch.drag

import ic.gui.touch.TouchEvent

/**
 * The capitalized name lets callers write VerticalDragHandler(...) as if it were a constructor.
 */
@Suppress("FunctionName")
fun VerticalDragHandler (
	onDragStart: (TouchEvent.Down) -> Unit,
	onDragMove: (TouchEvent.Move) -> Unit,
	onDragEnd: (TouchEvent.Up) -> Unit,
	onDragCancel: () -> Unit,
	getDebugName: () -> String? = { null }
) = object: VerticalDragHandler() {

	override fun getDebugName() = getDebugName()

	override fun onDragStart(event: TouchEvent.Down) { onDragStart(event) }
	override fun onDragMove(event: TouchEvent.Move) { onDragMove(event) }
	override fun onDragEnd(event: TouchEvent.Up) { onDragEnd(event) }
	override fun onDragCancel() { onDragCancel() }

}
