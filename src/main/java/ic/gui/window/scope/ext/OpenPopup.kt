/*
 * Opens the popup in this window scope and returns the popup itself, so closing the result closes
 * that popup.
 */
package ic.gui.window.scope.ext

import ic.gui.popup.Popup
import ic.gui.window.scope.WindowScope
import ic.ifaces.lifecycle.closeable.Closeable

fun WindowScope.openPopup(popup: Popup): Closeable {
	popup.open(this)
	return popup
}
