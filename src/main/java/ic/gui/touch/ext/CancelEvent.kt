/*
 * Builds a Cancel event that carries the same touch id as the given event.
 */
package ic.gui.touch.ext

import ic.gui.touch.TouchEvent

inline val TouchEvent.cancelEvent get() = TouchEvent.Cancel(
	touchId
)
