/*
 * Builds a Color from a CSS hex string through the shared ARGB parser, either throwing
 * UnableToParseException or rethrowing a runtime variant.
 */
package ic.graphics.color.ext

import ic.base.throwables.UnableToParseException
import ic.graphics.color.Color
import ic.graphics.color.funs.parseColorArgbFromCssOrThrow

@Throws(UnableToParseException::class)
fun Color.Companion.fromCssOrThrowUnableToParse (cssString : String) : Color =
    Color(parseColorArgbFromCssOrThrow(cssString))


fun Color.Companion.fromCss (cssString : String) : Color =

    try {
        fromCssOrThrowUnableToParse(cssString)
    } catch (unableToParse: UnableToParseException) {
        // Rethrows as UnableToParseException.Runtime and puts the rejected input in the message.
        throw UnableToParseException.Runtime("cssString: $cssString")
    }
