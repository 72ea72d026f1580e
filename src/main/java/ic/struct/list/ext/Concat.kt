package ic.struct.list.ext

import ic.struct.list.List

/**
 * The items' strings joined, with separator between neighbours only: a, b, c with ", " give
 * "a, b, c".
 */
infix fun List<*>.concat(separator: String): String {
	val string = StringBuilder()
	for (index in 0L until length) {
		if (index != 0L) string.append(separator)
		string.append(this[index])
	}
	return string.toString()
}

infix fun List<*>.concat(separator: Char) = concat(separator.toString())

fun List<*>.concat() = concat("")
