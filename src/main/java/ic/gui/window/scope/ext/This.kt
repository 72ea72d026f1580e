/*
 * Lets code with a WindowScope receiver refer to that same scope by name.
 */
package ic.gui.window.scope.ext

import ic.gui.window.scope.WindowScope

val WindowScope.thisWindowScope: WindowScope get() = this
