/*
 * Lets code with a Window receiver refer to that same instance by name.
 */
package ic.gui.window.ext

import ic.gui.window.Window

val Window.thisWindow: Window get() = this
