/*
 * Does charset work with the JDK: java.nio charsets for bytes, and URLEncoder and URLDecoder for
 * form-style URL encoding.
 */
package ic.util.text.charset.impl

import ic.base.throwables.UnableToParseException
import ic.util.text.charset.Charset
import java.net.URLDecoder
import java.net.URLEncoder

object JvmCharsetsEngine : CharsetsEngine {

	/**
	 * The charset is looked up by jvmName on every use.
	 */
	private val Charset.javaCharset get() = java.nio.charset.Charset.forName(jvmName)

	override fun byteArrayToString(byteArray: ByteArray, charset: Charset) = String(byteArray, charset.javaCharset)

	override fun stringToByteArray(string: String, charset: Charset) = string.toByteArray(charset.javaCharset)

	/**
	 * Form encoding turns a space into "+", not "%20".
	 */
	override fun encodeUrl(string: String, charset: Charset): String = URLEncoder.encode(string, charset.jvmName)

	@Throws(UnableToParseException::class)
	override fun decodeUrlOrThrowUnableToParse(string: String, charset: Charset): String = try {
		URLDecoder.decode(string, charset.jvmName)
	} catch (e: IllegalArgumentException) {
		throw UnableToParseException
	}

}
