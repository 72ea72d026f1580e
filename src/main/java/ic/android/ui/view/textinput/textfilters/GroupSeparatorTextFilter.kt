/*
 * Reformats text-field input into separated groups. get receives the previous and proposed text,
 * strips every separator, rejects input longer than the sum of groupSizes by returning the old
 * text, and re-inserts separators at group boundaries. Subclasses supply the separator character
 * and the group sizes.
 */
package ic.android.ui.view.textinput.textfilters

import ic.base.escape.skip.Skip
import ic.ifaces.getter.getter2.Getter2
import ic.ifaces.mutable.Mutable
import ic.struct.list.List
import ic.struct.list.ext.reduce.sum.sum
import ic.text.TextBuffer
import ic.util.log.globalLogger
import ic.util.log.LogLevel

abstract class GroupSeparatorTextFilter() : Getter2<String, String, String> {

    protected abstract val separator: Char
    protected abstract val groupSizes: List<Int>

    override fun get(oldValue: String, newValue: String): String {

        // The sum of all group sizes is the most characters the field accepts.
        val digitCount = groupSizes.sum()
        val digits = TextBuffer()
        for (charIndex in 0 until newValue.length) {
            val character = newValue[charIndex]
            try {
                // Any character other than the separator is kept, not only digits. If adding a
                // character throws Skip, only that character is dropped.
                if (character != separator) digits.putCharacter(character)
            }
            catch (ignored: Skip) {}
        }

        val digitsString = digits.toString()

        // For example, with groupSizes [3, 3], "1234567" has seven characters, more than six, so
        // the edit is refused.
        if (digitsString.length > digitCount) return oldValue

        val result = StringBuilder()

        var groupIndex = 0
        var elementsCountInGroup = 0
        for (digit in digitsString) {
            // A separator goes in only before a character that starts a new group, never at the
            // end. With [3, 3] and "12345", the result is "123 45".
            if (elementsCountInGroup >= groupSizes[groupIndex]) {
                result.append(separator)
                groupIndex += 1
                elementsCountInGroup = 0
            }
            result.append(digit)
            elementsCountInGroup += 1
        }

        val logger = globalLogger
        // The message string is built only when debug logging is on.
        if (logger.isLogLevelEnabled(LogLevel.Debug)) {
            val message = "oldValue: $oldValue, newValue: $newValue, result: $result"
            // The logger must implement Mutable; the cast throws otherwise. Its mutex is always
            // released, even if logging throws.
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(LogLevel.Debug, "GroupSeparatorTextFilter", message)
            } finally {
                mutex.release()
            }
        }

        return result.toString()
    }

}
