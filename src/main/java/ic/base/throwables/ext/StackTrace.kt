/*
 * Renders a throwable as a leading newline, then its message line if present, then its stack
 * trace; also offered wrapped as text.
 */
package ic.base.throwables.ext

import ic.text.fromstr.TextFromString

val Throwable.stackTraceAsString: String get() {
    return buildString {
        append('\n')
        append(message?.plus('\n') ?: "")
        append(stackTraceToString())
    }
}

val Throwable.stackTraceAsText: TextFromString get() = TextFromString(stackTraceAsString)
