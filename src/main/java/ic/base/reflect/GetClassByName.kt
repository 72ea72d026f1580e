package ic.base.reflect

/**
 * The class that this string names; a missing class is a fault.
 */
fun String.getClassByName(): Class<*> =
    getClassByNameOrNull(className = this) ?: throw RuntimeException("className: $this")
