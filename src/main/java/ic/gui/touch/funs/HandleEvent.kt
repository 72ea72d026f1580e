/*
 * Routes a touch event to handle by its type; Up and Cancel end the touch, so after either one the
 * caller is always told to forget it.
 */
package ic.gui.touch.funs

import ic.gui.touch.TouchDirective
import ic.gui.touch.TouchEvent
import ic.gui.touch.TouchHandler

fun TouchHandler.handle (event: TouchEvent): TouchDirective {

	return when (event) {

		is TouchEvent.Down -> handle(event)

		is TouchEvent.Move -> handle(event)

		is TouchEvent.Up -> {
			handle(event)
			TouchDirective.Forget
		}

		is TouchEvent.Cancel -> {
			handle(event)
			TouchDirective.Forget
		}

	}
}
