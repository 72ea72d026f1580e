package ic.app

/**
 * Throws NullPointerException when read before the start set it.
 */
var runtimeApp: App
	get() = runtimeAppOrNull!!
	set(value) { runtimeAppOrNull = value }
