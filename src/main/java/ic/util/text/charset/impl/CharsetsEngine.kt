/*
 * Declares conversion between text and bytes, and URL encoding, in a given Charset, for a platform
 * to implement.
 */
package ic.util.text.charset.impl

import ic.base.throwables.UnableToParseException
import ic.util.text.charset.Charset

interface CharsetsEngine {

	fun byteArrayToString(byteArray: ByteArray, charset: Charset): String

	fun stringToByteArray(string: String, charset: Charset): ByteArray

	fun encodeUrl(string: String, charset: Charset): String

	/**
	 * Throws UnableToParseException for text that is not valid URL encoding.
	 */
	@Throws(UnableToParseException::class)
	fun decodeUrlOrThrowUnableToParse(string: String, charset: Charset): String

}
