/*
 * An empty string never starts with a character, but always starts with an empty prefix.
 */
package ic.base.strings.ext

fun String.startsWith(character: Char): Boolean = isNotEmpty() && this[0] == character

fun String.startsWith(prefix: String): Boolean = regionMatches(0, prefix, 0, prefix.length)
