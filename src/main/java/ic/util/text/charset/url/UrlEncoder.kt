/*
 * URL-encodes and URL-decodes strings through the platform charsets engine, using the default HTTP
 * charset unless one is given. Two decoding forms exist: one throws the checked-style parse
 * exception, the other wraps it.
 */
package ic.util.text.charset.url

import ic.base.platform.basePlatform
import ic.base.throwables.UnableToParseException
import ic.util.text.charset.Charset

fun encodeUrl (
	string: String,
	charset: Charset = Charset.defaultHttp
): String {
	return basePlatform.charsetsEngine.encodeUrl(string = string, charset = charset)
}


fun decodeUrlOrThrowUnableToParse (
	string: String,
	charset: Charset = Charset.defaultHttp
): String {
	return basePlatform.charsetsEngine.decodeUrlOrThrowUnableToParse(
		string = string,
		charset = charset
	)
}


/**
 * A parse failure becomes a RuntimeException whose message includes the input string, so callers
 * need not handle UnableToParseException.
 */
inline fun decodeUrl (string: String, charset: Charset = Charset.defaultHttp): String {
	try { return decodeUrlOrThrowUnableToParse(string = string, charset = charset) }
	catch (_: UnableToParseException) { throw RuntimeException("Can't URL-decode: $string") }
}
