package ic.util.text.phonenumber

/**
 * Groups a normalized number as "+380 67 123 45 67". With addSpaceAfterPrefix, a bare prefix
 * gets a trailing space, so typing goes on after it; without, it stays bare for erasing.
 */
fun addSpacesToPhoneNumber (input: String, addSpaceAfterPrefix: Boolean): String {
	val digits = input.filter { it.isDigit() }
	val groupSizes = intArrayOf(3, 2, 3, 2, 2)
	val result = StringBuilder("+")
	var start = 0
	for ((index, size) in groupSizes.withIndex()) {
		if (start >= digits.length) break
		if (index > 0) result.append(' ')
		val end = minOf(start + size, digits.length)
		result.append(digits, start, end)
		start = end
	}
	if (start < digits.length) result.append(digits, start, digits.length)
	if (addSpaceAfterPrefix && digits.length == groupSizes[0]) result.append(' ')
	return result.toString()
}
