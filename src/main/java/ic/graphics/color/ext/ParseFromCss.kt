/*
 * Uppercases a hex color, with an optional leading #, and parses it into a Color; the OrNull
 * variant turns a parse failure into null.
 */
package ic.graphics.color.ext

import ic.base.strings.ext.startsWith
import ic.base.throwables.UnableToParseException
import ic.graphics.color.Color
import ic.util.text.numbers.hex.parseInt32FromHexStringOrThrow

@Throws(UnableToParseException::class)
fun Color.Companion.parseFromCssOrThrow (cssString: String) : Color {

    var string = cssString.uppercase()

    if (string.startsWith('#')) string = string.substring(1)
    // Six digits carry no alpha, so FF is put in front: "#336699" becomes "FF336699", fully
    // opaque.
    if (string.length == 6) string = "FF$string"
    // Any other length, such as the shorthand "#FFF", is rejected; eight digits are read alpha
    // first, as AARRGGBB.
    if (string.length != 8) throw UnableToParseException

    val argb = string.parseInt32FromHexStringOrThrow()

    return Color(argb)
}


fun Color.Companion.parseFromCssOrNull (cssString: String): Color? {
    try {
        return parseFromCssOrThrow(cssString)
    } catch (e: UnableToParseException) {
        return null
    }
}
