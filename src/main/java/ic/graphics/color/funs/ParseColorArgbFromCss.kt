/*
 * Turns a CSS hex string into a packed ARGB Int, with the leading # optional and six-digit input
 * made opaque. The three entry points differ only on failure: the first throws the checked
 * exception, the second rethrows it as a runtime variant naming the input, and the third returns
 * null.
 */
package ic.graphics.color.funs

import ic.base.throwables.UnableToParseException
import ic.util.text.numbers.hex.parseInt32FromHexStringOrThrow

@Throws(UnableToParseException::class)
fun parseColorArgbFromCssOrThrow (cssString: String): Int {

    var string = cssString

    if (string.startsWith('#')) string = string.substring(1)
    if (string.length == 6) string = "ff$string"
    // The length is checked after stripping #, so "#AARRGGBB" and "AARRGGBB" are both accepted.
    if (string.length != 8) throw UnableToParseException

    val argb = string.parseInt32FromHexStringOrThrow()

    return argb
}


fun parseColorArgbFromCss(cssString: String): Int {
    return try {
        parseColorArgbFromCssOrThrow(cssString)
    } catch (exception: UnableToParseException) {
        throw UnableToParseException.Runtime("cssString: $cssString")
    }
}


fun parseColorArgbFromCssOrNull (cssString: String?): Int? {
    return try {
        // A null input returns null at once, without parsing.
        parseColorArgbFromCssOrThrow(cssString ?: return null)
    } catch (e: UnableToParseException) {
        null
    }
}
