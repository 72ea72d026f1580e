package ic.base.strings.ext.parse

/**
 * The number written in this string, e.g. "12.5", or null when it is not one.
 */
fun String.parseFloat32OrNull(): Float? = try {
    trim().toFloat()
} catch (e: NumberFormatException) {
    null
}
