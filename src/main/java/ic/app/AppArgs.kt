package ic.app

/**
 * The arguments the program was started with, null when it was started without any.
 */
var appArgs: String? = null
