/*
 * Reduces a phone number to its digits, keeping a leading plus sign if the input starts with one;
 * spaces, parentheses, dashes and every other non-digit are dropped.
 */
package ic.util.text.phonenumber

import ic.base.escape.skip.Skip
import ic.base.strings.ext.startsWith
import ic.text.TextBuffer

fun removeSpacesFromPhoneNumber (phoneNumber: String) : String {

    // For example, "+1 (555) 010-2" gives "+15550102", while "8 800 555" gives "8800555".
    return if (phoneNumber.startsWith('+')) {
        val string = StringBuilder("+")
        val buffer = TextBuffer()
        for (character in phoneNumber) {
            // A Skip thrown while appending only drops that character.
            try {
                if (character.isDigit()) buffer.putCharacter(character)
            } catch (escape: Skip) {}
        }
        string.append(buffer.toString()).toString()
    }
    
    else {
        val buffer = TextBuffer()
        for (character in phoneNumber) {
            try {
                if (character.isDigit()) buffer.putCharacter(character)
            } catch (escape: Skip) {}
        }
        buffer.toString()
    }
    
}
