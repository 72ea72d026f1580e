/*
 * Answers every touch-down with TouchDirective.Screen.AndForget, while the move, up and cancel
 * callbacks throw RuntimeException, so this handler relies on receiving no further events after
 * the down.
 */
package ic.gui.touch.screen

import ic.gui.touch.TouchDirective
import ic.gui.touch.TouchEvent
import ic.gui.touch.TouchHandler

internal object ScreeningTouchHandler : TouchHandler() {

	override fun onDown(event: TouchEvent.Down): TouchDirective = TouchDirective.Screen.AndForget

	override fun onMove(event: TouchEvent.Move): TouchDirective = throw RuntimeException()

	override fun onUp(event: TouchEvent.Up): TouchDirective = throw RuntimeException()

	override fun onCancel(event: TouchEvent.Cancel) { throw RuntimeException() }

}
