package ic.util.mimetype

/**
 * name is the form HTTP's Content-Type takes.
 */
class MimeType private constructor (val name: String) {

	override fun toString() = name

	companion object {

		val html = MimeType("text/html")

		val json = MimeType("application/json")

		val JPEG = MimeType("image/jpeg")

	}

}
