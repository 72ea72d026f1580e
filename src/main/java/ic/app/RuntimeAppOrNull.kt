package ic.app

/**
 * The app this process runs, null until it is set at the start.
 */
var runtimeAppOrNull: App? = null
