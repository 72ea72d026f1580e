package ic.util.url

import ic.base.throwables.UnableToParseException
import java.net.URI
import java.net.URISyntaxException

/**
 * An absolute URL, such as a link the app is opened with.
 */
class Url private constructor (private val uri: URI) {

	val scheme: String get() = uri.scheme

	val host: String? get() = uri.host

	val path: String? get() = uri.path

	override fun equals(other: Any?) = other is Url && other.uri == uri

	override fun hashCode() = uri.hashCode()

	override fun toString() = uri.toString()

	companion object {

		/**
		 * Throws UnableToParseException for a malformed or relative URL.
		 */
		@Throws(UnableToParseException::class)
		fun parseOrThrowUnableToParse(string: String): Url {
			val uri = try { URI(string) } catch (e: URISyntaxException) { throw UnableToParseException }
			if (uri.scheme == null) throw UnableToParseException
			return Url(uri)
		}

	}

}
