/*
 * Gives Popup code a named reference to the popup it extends.
 */
package ic.gui.popup.ext

import ic.gui.popup.Popup

/**
 * Returns the receiver itself, so inside nested lambdas this name still means the popup.
 */
internal val Popup.thisPopup get() = this
