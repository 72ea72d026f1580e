package ic.util.text.numbers.hex

import ic.base.throwables.UnableToParseException

/**
 * Up to 8 hex digits of either case, read as the bits of an Int: "ff000000" is negative.
 */
@Throws(UnableToParseException::class)
fun String.parseInt32FromHexStringOrThrow(): Int {
	if (isEmpty() || length > 8) throw UnableToParseException
	return (toLongOrNull(16) ?: throw UnableToParseException).toInt()
}
