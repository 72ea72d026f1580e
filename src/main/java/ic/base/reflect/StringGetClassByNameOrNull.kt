package ic.base.reflect

/**
 * The class that this string names, or null when no such class can be loaded.
 */
fun String.getClassByNameOrNull(): Class<*>? = getClassByNameOrNull(className = this)
