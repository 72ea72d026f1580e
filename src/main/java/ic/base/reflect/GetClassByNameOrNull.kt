package ic.base.reflect

/**
 * The class of this fully qualified name, or null when no such class can be loaded.
 */
fun getClassByNameOrNull(className: String): Class<*>? = try {
    Class.forName(className)
} catch (e: ClassNotFoundException) {
    null
}
