/*
 * Factory with the class's name, so `SingleWindowSerializer { ... }` builds one from a lambda.
 */
package ic.gui.window.serial.single

import ic.gui.window.Window

fun SingleWindowSerializer (initWindow: () -> Window): SingleWindowSerializer {

	return object : SingleWindowSerializer() {

		/**
		 * The name here is the lambda parameter, not the overriding method, so this call does not
		 * recurse.
		 */
		override fun initWindow(): Window = initWindow.invoke()
	}
}
