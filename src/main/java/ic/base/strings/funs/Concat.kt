/*
 * Joins a string array into one string through a TextBuffer, with the separator (empty by default)
 * added via andDoInBetween; the Char overload converts it and delegates.
 */
package ic.base.strings.funs

import ic.base.kfunctions.ext.andDoInBetween
import ic.text.TextBuffer

internal fun concat(strings: Array<String>, separator: Char): String {
    return concat(strings = strings, separator = separator.toString())
}

inline fun concat(strings: Array<String>, separator: String = String()): String {
    val textBuffer = TextBuffer()
    strings.forEach(
        { string: String -> textBuffer.write(string) }.andDoInBetween { textBuffer.write(separator) }
    )
    return textBuffer.toString()
}
