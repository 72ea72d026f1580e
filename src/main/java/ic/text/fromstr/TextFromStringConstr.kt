package ic.text.fromstr

import ic.text.Text

/**
 * The characters of the string as a Text.
 */
fun TextFromString(string: String): TextFromString {
	val givenString = string
	return object : TextFromString() {
		override val string get() = givenString
	}
}

fun Text.Companion.TextFromString(string: String): TextFromString = ic.text.fromstr.TextFromString(string)
